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

    FileStorage() {
    }

    public static FileStorage getInstance() {
        if(instance == null) {
            instance = new s();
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
            StreamUtil.cleanup(fc);
        }
    }

    public boolean isDirectory(String path) {
        FileConnection fc = null;
        try {
            fc = open(path, Connector.READ);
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

    public InputStream openInputStream(String path) throws IOException {
        FileConnection fc = open(path, Connector.READ);
        try {
            return new ConnectionInputStream(fc.openInputStream(), fc);
        } catch(IOException e) {
            StreamUtil.cleanup(fc);
            throw e;
        } catch(RuntimeException e) {
            StreamUtil.cleanup(fc);
            throw e;
        }
    }

    /**
     * Opens a file for writing, creating it or truncating it when it exists.
     */
    public OutputStream openOutputStream(String path) throws IOException {
        FileConnection fc = open(path, Connector.READ_WRITE);
        try {
            if(fc.exists()) {
                fc.truncate(0);
            } else {
                fc.create();
            }
            return new ConnectionOutputStream(fc.openOutputStream(), fc);
        } catch(IOException e) {
            StreamUtil.cleanup(fc);
            throw e;
        } catch(RuntimeException e) {
            StreamUtil.cleanup(fc);
            throw e;
        }
    }

    /**
     * Closes the connection together with the stream.
     */
    static class ConnectionInputStream extends InputStream {
        private final InputStream in;
        private final FileConnection fc;

        ConnectionInputStream(InputStream in, FileConnection fc) {
            this.in = in;
            this.fc = fc;
        }

        public int read() throws IOException {
            return in.read();
        }

        public int read(byte[] b, int off, int len) throws IOException {
            return in.read(b, off, len);
        }

        /**
         * Skips as many bytes as asked unless the end comes first.
         */
        public long skip(long n) throws IOException {
            long done = 0;
            while(done < n) {
                long k = in.skip(n - done);
                if(k <= 0) {
                    if(in.read() < 0) {
                        break;
                    }
                    k = 1;
                }
                done += k;
            }
            return done;
        }

        public int available() throws IOException {
            return in.available();
        }

        public void close() throws IOException {
            try {
                in.close();
            } finally {
                StreamUtil.cleanup(fc);
            }
        }
    }

    static class ConnectionOutputStream extends OutputStream {
        private final OutputStream out;
        private final FileConnection fc;

        ConnectionOutputStream(OutputStream out, FileConnection fc) {
            this.out = out;
            this.fc = fc;
        }

        public void write(int b) throws IOException {
            out.write(b);
        }

        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
        }

        public void flush() throws IOException {
            out.flush();
        }

        public void close() throws IOException {
            try {
                out.close();
            } finally {
                StreamUtil.cleanup(fc);
            }
        }
    }
}
