package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** An audio processor, one link of a processing chain. */
public interface za {
    /** The empty buffer: what a processor holds before it has output. */
    ByteBuffer a = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());
}
