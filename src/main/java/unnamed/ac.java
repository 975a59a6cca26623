package unnamed;

/**
 * Short alias of Storage.
 */
public class ac extends Storage {
    public ac() {
    }

    public boolean d(String key) {
        return exists(key);
    }

    public void a(String key, Object o) {
        writeObject(key, o);
    }

    public Object c_4(String key) {
        return readObject(key);
    }
}
