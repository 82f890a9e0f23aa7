/*
 * Keeps string, int and long values under string keys in two parallel Vectors and mirrors them
 * into a single RMS record. The constructor loads that record at once. The put methods change only
 * memory, and nothing reaches storage until save() rewrites the whole record. The record holds a
 * sequence of key, type tag and value, ended by the key "eof", which load() reads back in the same
 * order. Separately, the static encode() percent-escapes the bytes of a string for use in a URL.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Persistent storage manager for keeping key-value pairs between app restarts
 * Uses javax.microedition.rms to implement storage
 */
public class PersistentStore {

    /**
     * Encode a string such that it is safe for use in a URL.
     * Reserved characters are percent-escaped.
     *
     * @param s the string to encode
     * @return encoded string
     */
    public static String encode(String s) {
        // Uses the device's microedition.encoding property; when that is unset, encodeWithCharset
        // falls back to UTF-8.
        return encodeWithCharset(s, System.getProperty("microedition.encoding"));
    }

    private static String encodeWithCharset(String s, String charset) {
        if (s == null) {
            throw new IllegalArgumentException("String must not be null");
        }

        if (charset == null) {
            charset = "UTF-8";
        }

        ByteArrayInputStream in;

        // If the charset name is not supported, the platform's default encoding is used instead.
        try {
            in = new ByteArrayInputStream(s.getBytes(charset));
        } catch (UnsupportedEncodingException ex) {
            in = new ByteArrayInputStream(s.getBytes());
        }

        int i = in.read();

        StringBuffer out = new StringBuffer();
        while (i >= 0) {
            // Letters, digits and . - * _ pass through unchanged; for example "a b/c" becomes
            // "a%20b%2Fc".
            if (((i >= 'a') && (i <= 'z')) ||
                    ((i >= 'A') && (i <= 'Z')) ||
                    ((i >= '0') && (i <= '9')) ||
                    (i == '.') || (i == '-') ||
                    (i == '*') || (i == '_')) {
                out.append((char) i);
            } else if (i == ' ') {
                out.append("%20");
            } else if (i < 0x80) {
                out.append(toPercentHex(i));
            } else if (i < 0xE0) {
                out.append(toPercentHex(i));
                out.append(toPercentHex(in.read()));
            } else if (i < 0xF0) {
                out.append(toPercentHex(i));
                out.append(toPercentHex(in.read()));
                out.append(toPercentHex(in.read()));
            } else {
                out.append(toPercentHex(i));
                out.append(toPercentHex(in.read()));
                out.append(toPercentHex(in.read()));
                out.append(toPercentHex(in.read()));
            }

            i = in.read();
        }

        return out.toString();
    }

    private static String toPercentHex(int i) {
        // in.read() returns -1 at the end of input, which gives an empty string here, so a
        // multi-byte sequence cut short adds nothing for its missing bytes.
        if (i < 0) {
            return "";
        }
        StringBuffer s = new StringBuffer();
        // Pads to two hex digits: 10 gives %0A and 47 gives %2F.
        s.append((i < 0x10) ? "%0" : "%");
        s.append(Integer.toHexString(i).toUpperCase());
        return s.toString();
    }
    // Name of the record store where the data will be saved
    private String storeName;
    /**
     * Parallel to values: the value for keys[i] is values[i], and put() and load() always grow
     * both together.
     */
    private Vector keys;
    private Vector values;

    private PersistentStore() {
    }

    /**
     * @param storeName Name of the record store where the data will be saved
     */
    public PersistentStore(String storeName) {
        this.storeName = storeName;
        // Initialise the vectors
        keys = new Vector(5);
        values = new Vector(5);
        // Loading happens during construction, so the getters see stored data right away.
        load();
    }

    /**
     * Save all stored key-value pairs to the record store
     */
    public void save() {
        RecordStore recordStore = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream(2048);
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            // Entries are written last to first, so a later load() holds them in reverse order;
            // lookups go by key, so the order does not change what the getters return.
            for (int i = keys.size() - 1; i >= 0; --i) {
                String key = keys.elementAt(i).toString();
                Object value = values.elementAt(i);
                // A null value, which only putString(key, null) can store, is left out together
                // with its key.
                if (value == null) {
                    continue;
                }
                dos.writeUTF(key);
                if (value instanceof String) {
                    dos.writeUTF("string");
                    dos.writeUTF(value.toString());
                } else if (value instanceof Integer) {
                    dos.writeUTF("integer");
                    dos.writeInt(((Integer) value).intValue());
                } else if (value instanceof Long) {
                    dos.writeUTF("long");
                    dos.writeLong(((Long) value).longValue());
                }
            }
            // This terminator key is what ends the read loop in load().
            dos.writeUTF("eof");
            // Open the record store and write the data as its single record
            recordStore = RecordStore.openRecordStore(storeName, true);
            byte[] dataArray = baos.toByteArray();
            // A new store gets one record; otherwise the first enumerated record is overwritten,
            // so the store keeps exactly one record, which load() requires.
            if (recordStore.getNumRecords() == 0) {
                recordStore.addRecord(dataArray, 0, dataArray.length);
            } else {
                RecordEnumeration re = recordStore.enumerateRecords(null, null, false);
                recordStore.setRecord(re.nextRecordId(), dataArray, 0, dataArray.length);
            }
        } catch (IOException ex) {
        } catch (RecordStoreException rse) {
        } finally {
            // IO and record-store errors are swallowed; whenever the store was opened, it is still
            // closed here.
            if (recordStore != null) {
                try {
                    recordStore.closeRecordStore();
                } catch (RecordStoreException ex1) {
                }
            }
        }
    }

    public void putInt(String key, int value) {
        put(key, (new Integer(value)));
    }

    public void putLong(String key, long value) {
        put(key, (new Long(value)));
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    /**
     * Returns null for a missing key; a key holding an Integer or Long makes the cast throw
     * ClassCastException.
     */
    public String getString(String key) {
        return (String) get(key);
    }

    /**
     * Returns Integer.MIN_VALUE when the key is absent or its value is null; a key holding a
     * String or Long makes the cast throw ClassCastException.
     */
    public int getInt(String key) {
        Object found = get(key);
        if (found != null) {
            return ((Integer) found).intValue();
        } else {
            return Integer.MIN_VALUE;
        }
    }

    /**
     * Returns Long.MIN_VALUE when nothing is stored; a key holding another type makes the cast
     * throw.
     */
    public long getLong(String key) {
        Object found = get(key);
        if (found != null) {
            return ((Long) found).longValue();
        } else {
            return Long.MIN_VALUE;
        }
    }

    /**
     * Counts keys with null values as well, even though save() skips those.
     */
    public int size() {
        return keys.size();
    }

    /**
     * Load the stored key-value pairs from the record store
     */
    void load() {
        RecordStore recordStore = null;
        try {
            recordStore = RecordStore.openRecordStore(storeName, true);
            // Reads only when exactly one record exists; an empty store, or one with several
            // records, leaves both vectors empty.
            if (recordStore.getNumRecords() == 1) {
                RecordEnumeration re = recordStore.enumerateRecords(null, null, false);
                byte[] data = recordStore.getRecord(re.nextRecordId());
                DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
                String key;
                // Reads triples until the key "eof". Entries with an unknown type tag are not
                // added. A truncated record raises an IOException that is caught below, and the
                // entries read before it are kept.
                while (!(key = dis.readUTF()).equals("eof")) {
                    String type = dis.readUTF();
                    if (type.equals("string")) {
                        keys.addElement(key);
                        values.addElement(dis.readUTF());
                    } else if (type.equals("integer")) {
                        keys.addElement(key);
                        values.addElement((new Integer(dis.readInt())));
                    } else if (type.equals("long")) {
                        keys.addElement(key);
                        values.addElement((new Long(dis.readLong())));
                    }
                }
            }
        } catch (IOException ex) {
        } catch (RecordStoreException rse) {
        } finally {
            if (recordStore != null) {
                try {
                    recordStore.closeRecordStore();
                } catch (RecordStoreException ex) {
                }
            }
        }
    }

    /**
     * Places an object into the store using the key
     */
    private void put(String key, Object value) {
        // indexOf compares keys with equals, so an existing key has its value replaced in place;
        // put() therefore never adds a duplicate key.
        int location;
        if ((location = keys.indexOf(key)) != -1) {
            values.setElementAt(value, location);
        } else {
            keys.addElement(key);
            values.addElement(value);
        }
    }

    /**
     * Retrieves an object from the store using the key
     */
    private Object get(String key) {
        // Returns null both for a missing key and for a key whose stored value is null.
        int location;
        if ((location = keys.indexOf(key)) != -1) {
            return values.elementAt(location);
        } else {
            return null;
        }
    }
}
