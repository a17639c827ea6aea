package unnamed;

/** Bytes read from a position up to a limit. */
public final class ParsableByteArray {
    public final byte[] data;
    public int position;
    public int limit;

    public ParsableByteArray(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    /** The bytes left to read. */
    public int a() {
        return limit - position;
    }
}
