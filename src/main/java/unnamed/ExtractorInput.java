package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

/**
 * Extractor input over a DataReader that starts at position s of a stream of length b (-1 when unknown).
 * Bytes peeked ahead of the read position are kept in t (v of them), so that u can be set back
 * to 0 and another extractor can peek the same bytes from the start.
 */
public final class ExtractorInput {
    final DataReader a;
    final long b;
    /** The read position in the stream. */
    public long s;
    byte[] t = new byte[4096];
    /** The peek position, counted from s. */
    public int u;
    int v;

    public ExtractorInput(DataReader reader, long position, long length) {
        this.a = reader;
        this.s = position;
        this.b = length;
    }

    /**
     * Moves the peek position length bytes on. Returns false when the input ends right at the peek
     * position and allowEnd is set; an end anywhere else throws EOFException.
     */
    public boolean h(int length, boolean allowEnd) throws IOException {
        int end = u + length;
        if (end > t.length) {
            t = Arrays.copyOf(t, Math.max(end, t.length * 2));
        }
        while (v < end) {
            int read = a.read(t, v, end - v);
            if (read == -1) {
                if (allowEnd && v == u) {
                    return false;
                }
                throw new EOFException();
            }
            v += read;
        }
        u = end;
        return true;
    }

    /** Peeks length bytes into target at offset, as h does. */
    public boolean g(byte[] target, int offset, int length, boolean allowEnd) throws IOException {
        if (!h(length, allowEnd)) {
            return false;
        }
        System.arraycopy(t, u - length, target, offset, length);
        return true;
    }
}
