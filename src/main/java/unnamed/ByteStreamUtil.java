package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;

public abstract class ByteStreamUtil {

    static {
        new BufferSizePolicy();
    }

    /**
     * Joins the bytes in the input chunks to create a single array holding the first
     * {@code length} bytes.
     */
    public static byte[] joinChunks(ArrayDeque<byte[]> chunks, int length) {
        if (chunks.isEmpty()) {
            return new byte[0];
        }
        byte[] firstChunk = chunks.remove();
        // The first chunk is returned itself, not copied, when its size matches exactly.
        if (firstChunk.length == length) {
            return firstChunk;
        }
        // copyOf pads or truncates to length. If the first chunk is longer than length, remaining
        // goes negative and the loop is skipped.
        byte[] result = Arrays.copyOf(firstChunk, length);
        int remaining = length - firstChunk.length;
        while (remaining > 0) {
            byte[] chunk = chunks.remove();
            int copyLength = Math.min(remaining, chunk.length);
            System.arraycopy(chunk, 0, result, length - remaining, copyLength);
            remaining -= copyLength;
        }
        return result;
    }

    /**
     * Implementation of InputStream#readAllBytes.
     *
     * @param source The InputStream to get bytes from.
     * @return A byte array with the entire contents of the given stream.
     */
    public static byte[] readAllBytes(InputStream source) throws IOException {
        ArrayDeque<byte[]> chunks = new ArrayDeque<>(20);
        // highestOneBit(0) is 0, so the first buffer is 128 bytes.
        int bufferSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));
        int start = 0;
        // 2147483639 is Integer.MAX_VALUE - 8, the most this method will return.
        while (start < 2147483639) {
            int bufferRemaining = Math.min(bufferSize, 2147483639 - start);
            byte[] part = new byte[bufferRemaining];
            chunks.add(part);
            int partStart = 0;
            while (partStart < bufferRemaining) {
                int bytesRead = source.read(part, partStart, bufferRemaining - partStart);
                if (bytesRead == -1) {
                    return joinChunks(chunks, start);
                }
                partStart += bytesRead;
                start += bytesRead;
            }
            // Chunks grow fast while small, then double.
            long longSize = (long) bufferSize * (bufferSize < 4096 ? 4 : 2);
            bufferSize = MiscUtil.saturatedCast(longSize);
        }
        // At the cap, reading one more byte shows whether the stream had data left.
        if (source.read() != -1) {
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        }
        return joinChunks(chunks, 2147483639);
    }
}
