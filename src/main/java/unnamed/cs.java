package unnamed;

import java.io.IOException;
import java.util.Hashtable;

/** Alias of Resources. */
public class cs extends Resources {
    protected cs() {
    }

    public static cs a(String path) throws IOException {
        cs r = new cs();
        r.load(path);
        return r;
    }

    public String[] f() {
        return getThemeResourceNames();
    }

    public Hashtable a_2(String name) {
        return getTheme(name);
    }
}
