/*
 * Pairs a field name with its protobuf field number, both final. KEY and VALUE carry tags 1 and 2,
 * the numbers protobuf uses inside a map entry.
 */
package unnamed;

/** A field of an encoded message: its name and its protobuf tag. */
public final class MapEntryFields {
    /** The key and value fields of a map entry. */
    public static final MapEntryFields KEY = new MapEntryFields("key", 1);
    public static final MapEntryFields VALUE = new MapEntryFields("value", 2);

    public final String name;
    public final int tag;

    public MapEntryFields(String name, int tag) {
        this.name = name;
        this.tag = tag;
    }
}
