package unnamed;

/** Bytes a, read from position b up to limit c. */
public final class ParsableByteArray {
    public final byte[] a;
    public int b;
    public int c;

    public ParsableByteArray(byte[] data) {
        this.a = data;
        this.c = data.length;
    }

    /** The bytes left to read. */
    public int a() {
        return c - b;
    }
}
