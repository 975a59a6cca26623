package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Theme resource file, plain text (ISO-8859-1), one entry a line:
 * <pre>
 * # comment (also blank lines are skipped)
 * theme &lt;name&gt;        starts a theme; several themes may follow each other
 * key=value             entry of the current theme, e.g. fgColor=000000
 * </pre>
 * Colour values are 6 hex digits (RRGGBB). Keys UIManager reads: fgColor, bgColor, selFgColor,
 * selBgColor, titleFgColor, titleBgColor, softFgColor, softBgColor.
 */
public class Resources {
    final Vector names = new Vector();
    final Hashtable themes = new Hashtable();

    private Resources() {
    }

    public static Resources open(String path) throws IOException {
        Resources r = new Resources();
        r.load(path);
        return r;
    }

    void load(String path) throws IOException {
        InputStream in = Resources.class.getResourceAsStream(path);
        if (in == null) {
            throw new IOException("Resource not found: " + path);
        }
        StringBuffer b = new StringBuffer();
        try {
            int c;
            while ((c = in.read()) >= 0) {
                b.append((char) c);
            }
        } finally {
            in.close();
        }
        Hashtable cur = null;
        String all = b.toString();
        int start = 0;
        while (start < all.length()) {
            int end = all.indexOf('\n', start);
            if (end < 0) {
                end = all.length();
            }
            String line = all.substring(start, end).trim();
            start = end + 1;
            if (line.length() == 0 || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("theme ")) {
                String name = line.substring(6).trim();
                cur = new Hashtable();
                names.addElement(name);
                themes.put(name, cur);
            } else {
                int eq = line.indexOf('=');
                if (eq > 0 && cur != null) {
                    cur.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
        }
        if (names.size() == 0) {
            throw new IOException("No theme in " + path);
        }
    }

    public String[] getThemeResourceNames() {
        String[] r = new String[names.size()];
        names.copyInto(r);
        return r;
    }

    public Hashtable getTheme(String name) {
        return (Hashtable) themes.get(name);
    }
}
