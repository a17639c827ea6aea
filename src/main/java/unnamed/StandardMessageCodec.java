/*
 * Turns Java values into bytes for Flutter platform channels and back again. writeValue recurses
 * through lists and maps, writing a type byte and then the payload, and readValue walks the same
 * layout in a ByteBuffer. encodeMessage and decodeMessage handle one top-level value, while the
 * method codec calls writeValue and readValue directly to put several values in one message. Only
 * null, Boolean, Integer, Long, Double, CharSequence, byte arrays, lists and maps are supported.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The standard message codec: Flutter's binary format. Each value is a type byte followed by its
 * data in little-endian order; sizes take one byte below 254, else 254 and two bytes, else 255 and
 * four bytes; doubles are aligned to 8 bytes from the start of the message.
 */
public final class StandardMessageCodec {
    /**
     * Shared instance. The class keeps no per-call state, so one object can serve every caller.
     */
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();

    /**
     * Type tags written as the first byte of each value. readValue rejects any tag outside this
     * set as corrupted.
     */
    private static final byte NULL = 0, TRUE = 1, FALSE = 2, INT = 3, LONG = 4, DOUBLE = 6, STRING = 7,
            BYTE_ARRAY = 8, LIST = 12, MAP = 13;

    /** Encodes one value into a buffer ready to read; null stays null. */
    public ByteBuffer encodeMessage(Object message) {
        if (message == null) {
            return null;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        writeValue(stream, message);
        // The written bytes become the whole buffer, with its position at 0 and ready to read.
        return ByteBuffer.wrap(stream.toByteArray());
    }

    /** Decodes one value that must fill the whole message; null stays null. */
    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        // Sets the byte order on the caller's own buffer, because the multi-byte reads in
        // readValue depend on it.
        message.order(ByteOrder.LITTLE_ENDIAN);
        Object value = readValue(message);
        // Leftover bytes mean the message held more than one value or was badly framed, so it is
        // rejected rather than partly accepted.
        if (message.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        return value;
    }

    public void writeValue(ByteArrayOutputStream stream, Object value) {
        if (value == null) {
            stream.write(NULL);
        } else if (value instanceof Boolean) {
            // A boolean is a single tag byte with no payload.
            stream.write((Boolean) value ? TRUE : FALSE);
        } else if (value instanceof Integer) {
            stream.write(INT);
            // An Integer is written as INT with four bytes and a Long as LONG with eight, so the
            // Java type survives the round trip. For example, 258 becomes 03 02 01 00 00.
            writeLittleEndian(stream, (Integer) value, 4);
        } else if (value instanceof Long) {
            stream.write(LONG);
            writeLittleEndian(stream, (Long) value, 8);
        } else if (value instanceof Double) {
            stream.write(DOUBLE);
            // Pads with zeros until the stream length is a multiple of 8. For example, a list
            // holding one double writes the list tag, the size and the DOUBLE tag (3 bytes), then
            // five zeros, so the 8 value bytes start at offset 8.
            while (stream.size() % 8 != 0) {
                stream.write(0);
            }
            writeLittleEndian(stream, Double.doubleToLongBits((Double) value), 8);
        } else if (value instanceof CharSequence) {
            stream.write(STRING);
            // A CharSequence goes through toString and is sent as UTF-8 with a byte-count prefix,
            // so the size counts bytes, not characters. "é" has size 2.
            writeBytes(stream, value.toString().getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof byte[]) {
            stream.write(BYTE_ARRAY);
            writeBytes(stream, (byte[]) value);
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            stream.write(LIST);
            // Lists and maps write their element count and then each element recursively. A map
            // writes the key and then the value of each entry, in the map's iteration order.
            writeSize(stream, list.size());
            for (Object item : list) {
                writeValue(stream, item);
            }
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            stream.write(MAP);
            writeSize(stream, map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                writeValue(stream, entry.getKey());
                writeValue(stream, entry.getValue());
            }
        } else {
            // An unsupported type aborts the whole encoding. The partly written stream is local
            // and is dropped with the exception.
            throw new IllegalArgumentException("Unsupported value: '" + value + "' of type '" + value.getClass() + "'");
        }
    }

    /** Reads one value at the buffer's position; the buffer must be in little-endian order. */
    public Object readValue(ByteBuffer buffer) {
        // Reading the tag advances the position, and an empty buffer throws
        // BufferUnderflowException.
        byte type = buffer.get();
        switch (type) {
            case NULL:
                return null;
            case TRUE:
                return true;
            case FALSE:
                return false;
            case INT:
                return buffer.getInt();
            case LONG:
                return buffer.getLong();
            case DOUBLE:
                // Skips the writer's padding, counting from position 0 of the buffer just as the
                // writer counted from the start of its stream.
                while (buffer.position() % 8 != 0) {
                    buffer.get();
                }
                return buffer.getDouble();
            case STRING:
                return new String(readBytes(buffer), StandardCharsets.UTF_8);
            case BYTE_ARRAY:
                return readBytes(buffer);
            case LIST: {
                int size = readSize(buffer);
                // The declared size sets the initial capacity, and then each element is read
                // recursively in turn.
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(readValue(buffer));
                }
                return list;
            }
            case MAP: {
                int size = readSize(buffer);
                // A HashMap does not keep the sender's entry order, and if a key appears twice in
                // the message only its last value is kept.
                Map<Object, Object> map = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    // The key is read before the value because Java evaluates method arguments
                    // from left to right.
                    map.put(readValue(buffer), readValue(buffer));
                }
                return map;
            }
            default:
                throw new IllegalArgumentException("Message corrupted");
        }
    }

    private static void writeLittleEndian(ByteArrayOutputStream stream, long value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            // Writes the low byte first. ByteArrayOutputStream.write keeps only the low 8 bits of
            // its int, so no masking is needed; with 2 bytes, 0x1234 is written as 0x34 then 0x12.
            stream.write((int) (value >>> (8 * i)));
        }
    }

    private static void writeSize(ByteArrayOutputStream stream, int size) {
        // Sizes 0 to 253 fit in one byte, because 254 and 255 are reserved as markers. For
        // example, 300 becomes 254, 0x2C, 0x01, and 70000 becomes 255 followed by four bytes.
        if (size < 254) {
            stream.write(size);
        } else if (size <= 0xffff) {
            stream.write(254);
            writeLittleEndian(stream, size, 2);
        } else {
            stream.write(255);
            writeLittleEndian(stream, size, 4);
        }
    }

    private static void writeBytes(ByteArrayOutputStream stream, byte[] bytes) {
        writeSize(stream, bytes.length);
        stream.write(bytes, 0, bytes.length);
    }

    private static int readSize(ByteBuffer buffer) {
        int first = buffer.get() & 0xff;
        if (first < 254) {
            return first;
        }
        // getChar reads the two-byte form as unsigned, so sizes up to 65535 come back positive;
        // the four-byte form is read with getInt.
        return first == 254 ? buffer.getChar() : buffer.getInt();
    }

    private static byte[] readBytes(ByteBuffer buffer) {
        byte[] bytes = new byte[readSize(buffer)];
        // Copies exactly size bytes, and a buffer with fewer bytes left throws
        // BufferUnderflowException.
        buffer.get(bytes);
        return bytes;
    }
}
