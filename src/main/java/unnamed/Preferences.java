package unnamed;

/**
 * Static key-value store kept in Storage under "CN1Preferences"; every put rewrites the whole
 * table.
 */
public class Preferences {
    private static PropertyTable prefs;
    private static PropertyTable getPrefs() {
        // Loaded once on first use, or started empty when nothing is stored; later reads use the
        // in-memory table.
        if(prefs == null) {
            if(Storage.getInstance().exists("CN1Preferences")) {
                prefs = (PropertyTable)Storage.getInstance().readObject("CN1Preferences");
            } else {
                prefs = new PropertyTable();
            }
        }
        return prefs;
    }
    private static void savePrefs() {
        Storage.getInstance().writeObject("CN1Preferences", prefs);
    }
    
    private static void putValue(String key, Object value) {
        // A null value removes the key, so getters then return their default.
        if(value == null) {
            getPrefs().remove(key);
        } else {
            getPrefs().put(key, value);
        }
        savePrefs();
    }
    
    public static void putString(String key, String str) {
        Preferences.putValue(key, str);
    }
    
    public static void putBoolean(String key, boolean b) {
        if(b) {
            Preferences.putValue(key, Boolean.TRUE);
        } else {
            Preferences.putValue(key, Boolean.FALSE);
        }
    }
    
    public static String getString(String key, String def) {
        Object o = getPrefs().get(key);
        if(o == null) {
            return def;
        }
        return o.toString();
    }
    
    public static boolean getBoolean(String key, boolean def) {
        // A key holding a non-Boolean, such as one written by putString, throws ClassCastException
        // here.
        Boolean b = (Boolean)getPrefs().get(key);
        if(b == null) {
            return def;
        }
        return b.booleanValue();
    }
}
