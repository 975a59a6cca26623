package unnamed;

import java.util.Hashtable;

/**
 * Hashtable type that Storage returns for stored tables.
 */
public class PropertyTable extends Hashtable {
    public PropertyTable() {
    }
}
