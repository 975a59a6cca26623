package unnamed;

import java.io.IOException;

/**
 * Short alias of FileStorage; the FileStorage singleton is an instance of this class.
 */
public class s extends FileStorage {
    s() {
    }

    public static s a() {
        return (s)FileStorage.getInstance();
    }

    public String[] d() {
        return getRoots();
    }

    public String[] a(String path) throws IOException {
        return listFiles(path);
    }

    public char a_2() {
        return getFileSeparator();
    }

    public boolean c(String path) {
        return isDirectory(path);
    }
}
