package com.mycompany.myapp;

import java.io.InputStream;

import unnamed.FileStorage;
import unnamed.MessageDialog;

public class ResourceLoader {
    FileStorage fileStore;
    String []resourceNames;
    String label = "";
    byte []data = null;
    int dataLength = -1;
    InputStream in;
    public ResourceLoader(){
        fileStore = FileStorage.getInstance();
        
    }
    
    /**
     * For a directory, returns the entry count and fills resourceNames. For a file, returns the
     * byte count and fills data. Stays -1 if an exception occurs before a size is set.
     */
    public int loadResource(String name){
        int size = -1;
        try{
            
            if(fileStore.isDirectory(name)){
               resourceNames = fileStore.listFiles(name);
                size = resourceNames.length;
            }else{
                 in = fileStore.openInputStream(name);
                 
                 size = (int)fileStore.getLength(name);
                 data = new byte[size];
                 in.read(data,0 , size);
                 // Null marks that the file branch ran.
                 resourceNames = null;
                 size = data.length;
                 in.close();
            } 
           
            
        }catch(Exception ex){
            MessageDialog.show("Error", ex.getMessage(), null, null);
        }finally{
            try{
                 in.close();
            }catch(Exception ex){
                
            }
        }
        return size;
    }
}
