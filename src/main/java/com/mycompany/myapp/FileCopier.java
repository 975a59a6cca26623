package com.mycompany.myapp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.FileStorage;
import unnamed.MessageDialog;
import unnamed.StreamUtil;

public class FileCopier {

    /**
     * Copies source into destination, starting skip bytes in. Errors show a dialog, and nothing is
     * returned.
     */
    public void copyFromOffset(String source, long skip, String destination)
    {
        FileStorage fs = FileStorage.getInstance();
    	 
        InputStream in = null;
        OutputStream out = null;
        try
        {
          
            out = fs.openOutputStream(destination);
            in = fs.openInputStream(source);
            System.out.println("a");
            try
            {
                copySkipping(in, out, skip);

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
       
    }

    public void copySkipping(InputStream in_second, OutputStream out, long skip) throws IOException {
        int numRead=0;
        byte[] buf = new byte[1024];
        // Both log lines print the skip offset.
        System.out.println("File size is :"+skip);
        // Bytes before the offset are discarded. The remaining bytes are copied in chunks of up to
        // 1024 until read returns -1.
        // skip may pass over fewer bytes than asked, so a byte is read and the rest skipped again
        // until the offset is reached or the stream ends.
        long left = skip;
        while(left > 0 && in_second.read() > -1)
        {
            left -= 1 + in_second.skip(left - 1);
        }
         while((numRead = in_second.read(buf)) > -1)
         {
             out.write(buf, 0, numRead);
         }

        System.out.println("Original size :"+skip);
    }
}
