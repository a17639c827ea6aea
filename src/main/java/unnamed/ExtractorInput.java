/*
 * Lets several extractors inspect the start of a stream without consuming it. advancePeekPosition
 * pulls bytes from the reader into a growing peek buffer, and peekFully copies them out. Bytes
 * already buffered are not read from the reader again, so setting u back to 0 replays them from
 * the buffer. The read position s is stored but nothing here moves it.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

/**
 * Extractor input over a DataReader that starts at position s of a stream of the given length (-1
 * when unknown). Bytes peeked ahead of the read position are kept in peekBuffer, so that u can be
 * set back to 0 and another extractor can peek the same bytes from the start.
 */
public final class ExtractorInput {
    final DataReader reader;
    final long length;
    /** The read position in the stream. */
    public long s;
    /**
     * Starts at 4096 bytes and grows on demand; indices 0 up to peekBufferLength hold valid bytes.
     */
    byte[] peekBuffer = new byte[4096];
    /** The peek position, counted from s. */
    public int u;
    /**
     * Count of valid bytes in peekBuffer; after a successful advance it is at least u.
     */
    int peekBufferLength;

    public ExtractorInput(DataReader reader, long position, long length) {
        this.reader = reader;
        this.s = position;
        this.length = length;
    }

    /**
     * Moves the peek position length bytes on. Returns false when the input ends right at the peek
     * position and allowEnd is set; an end anywhere else throws EOFException.
     */
    public boolean advancePeekPosition(int length, boolean allowEnd) throws IOException {
        int end = u + length;
        if (end > peekBuffer.length) {
            // Grows to end or to double the current size, whichever is larger. For example, 4096
            // bytes with end 5000 grow to 8192.
            peekBuffer = Arrays.copyOf(peekBuffer, Math.max(end, peekBuffer.length * 2));
        }
        // Reads only the bytes not yet buffered, so a peek that stays behind peekBufferLength
        // makes no read at all.
        while (peekBufferLength < end) {
            int read = reader.read(peekBuffer, peekBufferLength, end - peekBufferLength);
            if (read == -1) {
                // The input may end before any of the requested bytes. If some were read and then
                // the input ends, that is an error even with allowEnd set.
                if (allowEnd && peekBufferLength == u) {
                    return false;
                }
                throw new EOFException();
            }
            peekBufferLength += read;
        }
        u = end;
        return true;
    }

    /** Peeks length bytes into target at offset, as advancePeekPosition does. */
    public boolean peekFully(byte[] target, int offset, int length, boolean allowEnd) throws IOException {
        if (!advancePeekPosition(length, allowEnd)) {
            return false;
        }
        // The requested bytes are the last length bytes before the new peek position.
        System.arraycopy(peekBuffer, u - length, target, offset, length);
        return true;
    }
}
