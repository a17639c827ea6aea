package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The standard method codec: a call is the method name and its arguments, a reply envelope is
 * 0 and the result, or 1 and the error code, message and details, all in the standard message
 * codec's format.
 */
public final class oy0 {

    public ByteBuffer encodeMethodCall(xb0 call) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        yk1.a.writeValue(stream, call.q);
        yk1.a.writeValue(stream, call.r);
        return ByteBuffer.wrap(stream.toByteArray());
    }

    /** Decodes a method call: q is the method name, r the arguments. */
    public xb0 i(ByteBuffer message) {
        message.order(ByteOrder.LITTLE_ENDIAN);
        Object method = yk1.a.readValue(message);
        Object arguments = yk1.a.readValue(message);
        if (!(method instanceof String) || message.hasRemaining()) {
            throw new IllegalArgumentException("Method call corrupted");
        }
        return new xb0(method, arguments);
    }

    /** The success envelope of a result. */
    public ByteBuffer b(Object result) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(0);
        yk1.a.writeValue(stream, result);
        return ByteBuffer.wrap(stream.toByteArray());
    }

    /** The error envelope. */
    public ByteBuffer f(String errorCode, String errorMessage, Object errorDetails) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(1);
        yk1.a.writeValue(stream, errorCode);
        yk1.a.writeValue(stream, errorMessage);
        yk1.a.writeValue(stream, errorDetails);
        return ByteBuffer.wrap(stream.toByteArray());
    }
}
