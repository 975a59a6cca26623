/*
 * Process-wide singleton holding the theme colours that each new Style copies. setThemeProps reads
 * each of eight keys from a table and keeps the current value when a key is missing or cannot be
 * parsed, then asks the Display to refresh.
 */
package unnamed;

import java.util.Hashtable;

/**
 * Default look. Theme keys (values are 6 hex digits): fgColor, bgColor, selFgColor, selBgColor,
 * titleFgColor, titleBgColor, softFgColor, softBgColor. New components take these colours.
 */
public class UIManager {
    static UIManager instance;
    public int fgColor = 0x000000, bgColor = 0xFFFFFF, selFgColor = 0xFFFFFF, selBgColor = 0x3366CC;
    public int titleFgColor = 0xFFFFFF, titleBgColor = 0x223366, softFgColor = 0xFFFFFF, softBgColor = 0x223366;

    private UIManager() {
    }

    public static synchronized UIManager getInstance() {
        if (instance == null) {
            instance = new UIManager();
        }
        return instance;
    }

    public void setThemeProps(Hashtable t) {
        fgColor = color(t, "fgColor", fgColor);
        bgColor = color(t, "bgColor", bgColor);
        selFgColor = color(t, "selFgColor", selFgColor);
        selBgColor = color(t, "selBgColor", selBgColor);
        titleFgColor = color(t, "titleFgColor", titleFgColor);
        titleBgColor = color(t, "titleBgColor", titleBgColor);
        softFgColor = color(t, "softFgColor", softFgColor);
        softBgColor = color(t, "softBgColor", softBgColor);
        Display.getInstance().refresh();
    }

    static int color(Hashtable t, String key, int def) {
        // A null table leaves every colour unchanged.
        Object v = t == null ? null : t.get(key);
        if (v == null) {
            return def;
        }
        try {
            // Parsed as hexadecimal, keeping the low 24 bits. "FF0000" and "1FF0000" both give
            // 0xFF0000. A value with a leading "#" fails to parse and returns def.
            return Integer.parseInt(v.toString().trim(), 16) & 0xFFFFFF;
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
