package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connection;

/**
 * Quiet close helper.
 */
public class StreamUtil {
    /**
     * Closes an InputStream, OutputStream or Connection, ignoring null and any error.
     */
    public static void cleanup(Object o) {
        if(o == null) {
            return;
        }
        try {
            if(o instanceof InputStream) {
                ((InputStream)o).close();
            } else if(o instanceof OutputStream) {
                ((OutputStream)o).close();
            } else if(o instanceof Connection) {
                ((Connection)o).close();
            }
        } catch(Throwable ignore) {
        }
    }
}
