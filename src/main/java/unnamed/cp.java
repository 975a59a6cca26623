package unnamed;

import java.util.Hashtable;

/** Alias of UIManager. */
public class cp extends UIManager {
    protected cp() {
    }

    public static cp b() {
        return (cp) getInstance();
    }

    public void b(Hashtable t) {
        setThemeProps(t);
    }
}
