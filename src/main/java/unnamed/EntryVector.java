package unnamed;

/**
 * Readable name of the entry vector; Storage returns stored vectors as this class.
 */
public class EntryVector extends ef {
    public EntryVector() {
    }
}
