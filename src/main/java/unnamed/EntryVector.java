package unnamed;

import java.util.Vector;

/**
 * Vector of entries; Storage returns stored vectors as this class.
 */
public class EntryVector extends Vector {
    public EntryVector() {
    }
}
