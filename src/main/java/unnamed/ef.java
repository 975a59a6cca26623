package unnamed;

import java.util.Vector;

/**
 * Vector of entries; the stored log is read back as one (see EntryVector).
 */
public class ef extends Vector {
    public ef() {
    }
}
