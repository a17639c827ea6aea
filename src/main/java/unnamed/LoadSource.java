package unnamed;

import java.io.Closeable;

/** A source of bytes that a load reads: open, read to the end, close. */
public interface LoadSource extends Closeable {
    /** Opens the data that spec names. */
    void open(LoadSpec spec) throws DataReadException;

    /** Reads up to length bytes into buffer at offset; returns the count, or -1 at the end. */
    int read(byte[] buffer, int offset, int length) throws DataReadException;
}
