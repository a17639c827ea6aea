/*
 * Frames method calls and replies for platform channels on top of StandardMessageCodec. A call is
 * two values in a row. A reply starts with a status byte, 0 for success or 1 for error, and the
 * values follow it. Every buffer returned wraps a new byte array with its position at 0.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The standard method codec: a call is the method name and its arguments, a reply envelope is
 * 0 and the result, or 1 and the error code, message and details, all in the standard message
 * codec's format.
 */
public final class StandardMethodCodec {

    public ByteBuffer encodeMethodCall(MethodCall call) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Writes the name first and then the arguments, the order in which the decoder reads them.
        StandardMessageCodec.INSTANCE.writeValue(stream, call.q);
        StandardMessageCodec.INSTANCE.writeValue(stream, call.r);
        return ByteBuffer.wrap(stream.toByteArray());
    }

    /** Decodes a method call: q is the method name, r the arguments. */
    public MethodCall i(ByteBuffer message) {
        // Decoding changes the byte order and position of the buffer that was passed in.
        message.order(ByteOrder.LITTLE_ENDIAN);
        Object method = StandardMessageCodec.INSTANCE.readValue(message);
        Object arguments = StandardMessageCodec.INSTANCE.readValue(message);
        // Checked after both reads, so leftover bytes reject the call, and so does a null or
        // non-string name.
        if (!(method instanceof String) || message.hasRemaining()) {
            throw new IllegalArgumentException("Method call corrupted");
        }
        return new MethodCall(method, arguments);
    }

    /** The success envelope of a result. */
    public ByteBuffer b(Object result) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The status byte is written raw, before any codec value, so the alignment of doubles
        // inside the result counts this byte as well.
        stream.write(0);
        StandardMessageCodec.INSTANCE.writeValue(stream, result);
        return ByteBuffer.wrap(stream.toByteArray());
    }

    /** The error envelope. */
    public ByteBuffer f(String errorCode, String errorMessage, Object errorDetails) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(1);
        // The code, message and details always follow in this order, and a null message or null
        // details is written as the NULL tag.
        StandardMessageCodec.INSTANCE.writeValue(stream, errorCode);
        StandardMessageCodec.INSTANCE.writeValue(stream, errorMessage);
        StandardMessageCodec.INSTANCE.writeValue(stream, errorDetails);
        return ByteBuffer.wrap(stream.toByteArray());
    }
}
