/*
 * Writes the first file and then the second into the target through FileStorage streams, and
 * returns the target's stored length. One output stream stays open across both copies and is
 * closed last, while each input is closed in its own finally right after its copy. Read failures
 * show a dialog instead of propagating.
 */
package com.mycompany.myapp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.FileStorage;
import unnamed.MessageDialog;
import unnamed.StreamUtil;

public class FileMerger
{

    // Merge the first file and append the second in the third file
    public long mergeFiles(String firstPath, String secondPath, String targetPath)
    {
    	 FileStorage fs = FileStorage.getInstance();
    	 
        InputStream in = null, in_second = null;
        OutputStream out = null;
        try
        {
          
            out = fs.openOutputStream(targetPath);
            in = fs.openInputStream(firstPath);
            System.out.println("a");
            // A failed copy of the first file is reported but not rethrown, so the method still
            // goes on to append the second file.
            try
            {	
                copyStream(in, out);
                
            }
            catch(IOException ioe)
            {
                MessageDialog.show("Error", "Unable to read the file now due to lack of rights.. Please try again changin the rights",
                    "Ok", null);
            }
            
            finally
            {
                //Cleanup
                StreamUtil.cleanup(in);
                
            }
            System.out.println("b");
        // Now the second file
        in_second = fs.openInputStream(secondPath);
        try
        {System.out.println("c");
            copyStream(in_second, out);
        }
        catch(IOException ioe)
        {
            MessageDialog.show("Error", "Unable to read the file now due to lack of rights.. Please try again changin the rights",
                "Ok", null);
        }
        
        finally
        {
            //Cleanup
            StreamUtil.cleanup(in_second);
            
        }
        }
        catch(IOException ioe)
        {
            MessageDialog.show("Error", "Unable to read the file now. Please try again",
                "Ok", null);
        }
        finally
        {
            StreamUtil.cleanup(out);
        }
        
        // Read after the finally has closed the output, and also after a reported error, so it
        // gives whatever bytes reached the target.
        return fs.getLength(targetPath);
    }

    public void copyStream(InputStream in, OutputStream out) throws IOException {
        int numRead=0;
        byte[] buf = new byte[1024];
         // Only -1 ends the loop; for a 2500-byte input the reads return 1024, 1024 and 452 before
         // -1.
         while((numRead = in.read(buf)) > -1)
         {
             out.write(buf, 0, numRead);
         }
    }
}
