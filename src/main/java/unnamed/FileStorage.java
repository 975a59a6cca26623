package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

/**
 * File system access over JSR-75 FileConnection. Paths are like "C/folder/file.txt" or root
 * names like "C/", opened as "file:///" + path.
 */
public class FileStorage {
    private static FileStorage instance;

    private FileStorage() {
    }

    public static FileStorage getInstance() {
        if(instance == null) {
            instance = new FileStorage();
        }
        return instance;
    }

    private static FileConnection open(String path, int mode) throws IOException {
        String url = path;
        if(!url.startsWith("file://")) {
            while(url.startsWith("/")) {
                url = url.substring(1);
            }
            url = "file:///" + url;
        }
        return (FileConnection)Connector.open(url, mode);
    }

    /**
     * The file system roots, sorted alphabetically.
     */
    public String[] getRoots() {
        Vector v = new Vector();
        // A failure while listing keeps the roots found so far, or none.
        try {
            Enumeration e = FileSystemRegistry.listRoots();
            while(e.hasMoreElements()) {
                v.addElement(e.nextElement());
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        String[] roots = new String[v.size()];
        v.copyInto(roots);
        sort(roots);
        return roots;
    }

    /**
     * Insertion sort by String.compareTo, which is case-sensitive: "C/" sorts before "a/".
     */
    private static void sort(String[] arr) {
        for(int i = 1; i < arr.length; i++) {
            String cur = arr[i];
            int j = i - 1;
            while(j >= 0 && arr[j].compareTo(cur) > 0) {
                arr[j + 1] = arr[j];
                j--;
            }
            arr[j + 1] = cur;
        }
    }

    /**
     * Entries of a folder; folder names end with '/'.
     */
    public String[] listFiles(String path) throws IOException {
        FileConnection fc = null;
        try {
            fc = open(path, Connector.READ);
            Vector v = new Vector();
            Enumeration e = fc.list();
            while(e.hasMoreElements()) {
                v.addElement(e.nextElement());
            }
            String[] result = new String[v.size()];
            v.copyInto(result);
            return result;
        } finally {
            // The connection is closed even when listing fails.
            StreamUtil.cleanup(fc);
        }
    }

    public boolean isDirectory(String path) {
        FileConnection fc = null;
        try {
            fc = open(path, Connector.READ);
            // A missing path counts as not a folder, and any error also gives false.
            return fc.exists() && fc.isDirectory();
        } catch(Exception e) {
            return false;
        } finally {
            StreamUtil.cleanup(fc);
        }
    }

    public long getLength(String path) {
        FileConnection fc = null;
        try {
            fc = open(path, Connector.READ);
            // Any exception gives -1.
            return fc.fileSize();
        } catch(Exception e) {
            return -1;
        } finally {
            StreamUtil.cleanup(fc);
        }
    }

    public char getFileSeparator() {
        return '/';
    }

    /**
     * The connection is closed at once: its stream keeps it open until the stream is closed.
     */
    public InputStream openInputStream(String path) throws IOException {
        FileConnection fc = open(path, Connector.READ);
        try {
            return fc.openInputStream();
        } finally {
            StreamUtil.cleanup(fc);
        }
    }

    /**
     * Opens a file for writing, creating it or truncating it when it exists.
     */
    public OutputStream openOutputStream(String path) throws IOException {
        FileConnection fc = open(path, Connector.READ_WRITE);
        try {
            if(fc.exists()) {
                // An existing file is cut to zero length so old bytes past the new end do not
                // survive.
                fc.truncate(0);
            } else {
                fc.create();
            }
            return fc.openOutputStream();
        } finally {
            StreamUtil.cleanup(fc);
        }
    }
}
