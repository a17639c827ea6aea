package unnamed;

import java.io.IOException;

/** Writes an object's fields through the encoder context it is given. */
public interface ObjectEncoder {
    void encode(Object object, Object context) throws IOException;
}
