/*
 * Saves and loads values by key in MIDP record stores, one store per key, each named with an s_
 * prefix. writeObject turns the value into bytes with writeValue, replaces any old store and adds
 * a single record. readObject reads that record back through readValue. Each value is a type byte
 * followed by its data, nested for Vectors and Hashtables. Failures are printed and swallowed:
 * readObject then returns null, and writeObject leaves whatever state the failure reached.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Key-value store over RMS: one record store per key, holding one record with the serialized
 * value. Supported values: String, Boolean, Vector and Hashtable (recursively).
 */
public class Storage {
    private static final byte TYPE_NULL = 0;
    private static final byte TYPE_STRING = 1;
    private static final byte TYPE_BOOLEAN = 2;
    private static final byte TYPE_VECTOR = 3;
    private static final byte TYPE_HASHTABLE = 4;

    private static Storage instance;

    public static Storage getInstance() {
        if(instance == null) {
            instance = new Storage();
        }
        return instance;
    }

    private static String storeName(String key) {
        return "s_" + key;
    }

    /**
     * Scans the device's store names; listRecordStores returns null when the suite has no stores.
     */
    public boolean exists(String key) {
        String name = storeName(key);
        String[] stores = RecordStore.listRecordStores();
        if(stores == null) {
            return false;
        }
        for(int i = 0; i < stores.length; i++) {
            if(name.equals(stores[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null for a missing key, a stored null and any read error alike.
     */
    public Object readObject(String key) {
        if(!exists(key)) {
            return null;
        }
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(storeName(key), false);
            // writeObject makes each store anew with its one record
            byte[] data = rs.getRecord(1);
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            return readValue(in);
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            close(rs);
        }
    }

    public void writeObject(String key, Object o) {
        RecordStore rs = null;
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bo);
            writeValue(out, o);
            out.flush();
            byte[] data = bo.toByteArray();
            String name = storeName(key);
            // Deleting first means the new store holds only the fresh record.
            if(exists(key)) {
                try {
                    RecordStore.deleteRecordStore(name);
                } catch(RecordStoreException ignore) {
                }
            }
            rs = RecordStore.openRecordStore(name, true);
            rs.addRecord(data, 0, data.length);
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            close(rs);
        }
    }

    /**
     * Close failures are ignored so that they never replace the result of the read or write.
     */
    private static void close(RecordStore rs) {
        if(rs != null) {
            try {
                rs.closeRecordStore();
            } catch(Exception ignore) {
            }
        }
    }

    /**
     * A String is written as tag 1 and then writeUTF, a 2-byte length plus modified UTF-8, so "ab"
     * becomes 01 00 02 61 62. Vectors and Hashtables write an int count and then, recursively,
     * each element, or each key followed by its value.
     */
    private static void writeValue(DataOutputStream out, Object o) throws IOException {
        if(o == null) {
            out.writeByte(TYPE_NULL);
        } else if(o instanceof String) {
            out.writeByte(TYPE_STRING);
            out.writeUTF((String)o);
        } else if(o instanceof Boolean) {
            out.writeByte(TYPE_BOOLEAN);
            out.writeBoolean(((Boolean)o).booleanValue());
        } else if(o instanceof Vector) {
            Vector v = (Vector)o;
            out.writeByte(TYPE_VECTOR);
            out.writeInt(v.size());
            for(int i = 0; i < v.size(); i++) {
                writeValue(out, v.elementAt(i));
            }
        } else if(o instanceof Hashtable) {
            Hashtable h = (Hashtable)o;
            out.writeByte(TYPE_HASHTABLE);
            out.writeInt(h.size());
            Enumeration e = h.keys();
            while(e.hasMoreElements()) {
                Object k = e.nextElement();
                writeValue(out, k);
                writeValue(out, h.get(k));
            }
        } else {
            // unknown types are kept as their text
            out.writeByte(TYPE_STRING);
            // These read back as String, not as their own type.
            out.writeUTF(o.toString());
        }
    }

    private static Object readValue(DataInputStream in) throws IOException {
        byte type = in.readByte();
        switch(type) {
            case TYPE_NULL:
                return null;
            case TYPE_STRING:
                return in.readUTF();
            case TYPE_BOOLEAN:
                // Returns the shared Boolean constants rather than new objects.
                return in.readBoolean() ? Boolean.TRUE : Boolean.FALSE;
            case TYPE_VECTOR: {
                int n = in.readInt();
                // Read-back types differ from the written ones: Vectors come back as EntryVector
                // and Hashtables as PropertyTable.
                EntryVector v = new EntryVector();
                for(int i = 0; i < n; i++) {
                    v.addElement(readValue(in));
                }
                return v;
            }
            case TYPE_HASHTABLE: {
                int n = in.readInt();
                PropertyTable h = new PropertyTable();
                for(int i = 0; i < n; i++) {
                    Object k = readValue(in);
                    Object val = readValue(in);
                    // Hashtable rejects null keys and values, so pairs with either side null are
                    // dropped, which leaves fewer entries than the stored count.
                    if(k != null && val != null) {
                        h.put(k, val);
                    }
                }
                return h;
            }
            default:
                // An unknown tag throws here; readObject catches it and returns null.
                throw new IOException("Unknown type " + type);
        }
    }
}
