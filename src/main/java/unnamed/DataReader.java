package unnamed;

import java.io.IOException;

/** A source of bytes read in order. */
public interface DataReader {
    /** Reads up to length bytes into buffer at offset; returns how many were read, or -1 at the end. */
    int read(byte[] buffer, int offset, int length) throws IOException;
}
