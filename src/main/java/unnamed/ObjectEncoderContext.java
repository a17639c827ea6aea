package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

/**
 * Writes fields to a stream in the protobuf wire format. Objects are encoded by the encoder
 * registered for their exact class as nested, length-delimited messages; an object whose class has
 * a value encoder is written by it as one plain value of its field; objects with neither go to the
 * fallback.
 */
public final class ObjectEncoderContext {
    private static final int VARINT = 0;
    private static final int FIXED64 = 1;
    private static final int LENGTH_DELIMITED = 2;
    private static final int FIXED32 = 5;
    private static final ObjectEncoder MAP_ENTRY_ENCODER = new MapEntryEncoder(1);

    private final OutputStream out;
    private final Map objectEncoders;
    private final Map valueEncoders;
    private final ObjectEncoder fallback;
    /** Set while a value encoder writes: every value it adds goes to this one field. */
    private final MapEntryFields valueField;

    public ObjectEncoderContext(OutputStream out, Map objectEncoders, Map valueEncoders, ObjectEncoder fallback) {
        this(out, objectEncoders, valueEncoders, fallback, null);
    }

    private ObjectEncoderContext(OutputStream out, Map objectEncoders, Map valueEncoders, ObjectEncoder fallback,
                                 MapEntryFields valueField) {
        this.out = out;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallback = fallback;
        this.valueField = valueField;
    }

    /**
     * Writes the value as the field. A null writes nothing, a collection writes each element as
     * the field, and a map writes each entry as a nested key/value message.
     */
    public void add(MapEntryFields field, Object value) throws IOException {
        if (value == null) {
            return;
        }
        if (valueField != null) {
            field = valueField;
        }
        if (value instanceof CharSequence) {
            writeBytes(field, value.toString().getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof byte[]) {
            writeBytes(field, (byte[]) value);
        } else if (value instanceof Collection) {
            for (Object element : (Collection) value) {
                add(field, element);
            }
        } else if (value instanceof Map) {
            for (Object entry : ((Map) value).entrySet()) {
                writeNested(field, MAP_ENTRY_ENCODER, entry);
            }
        } else if (value instanceof Double) {
            writeTag(field, FIXED64);
            writeFixed(Double.doubleToRawLongBits((Double) value), 8);
        } else if (value instanceof Float) {
            writeTag(field, FIXED32);
            writeFixed(Float.floatToRawIntBits((Float) value), 4);
        } else if (value instanceof Number) {
            // Negative ints are sign-extended to ten bytes, as protobuf writes int32.
            writeTag(field, VARINT);
            writeVarint(((Number) value).longValue());
        } else if (value instanceof Boolean) {
            writeTag(field, VARINT);
            writeVarint((Boolean) value ? 1 : 0);
        } else if (valueEncoders.containsKey(value.getClass())) {
            ((ObjectEncoder) valueEncoders.get(value.getClass()))
                    .encode(value, new ObjectEncoderContext(out, objectEncoders, valueEncoders, fallback, field));
        } else {
            ObjectEncoder encoder = (ObjectEncoder) objectEncoders.get(value.getClass());
            writeNested(field, encoder != null ? encoder : fallback, value);
        }
    }

    private void writeNested(MapEntryFields field, ObjectEncoder encoder, Object value) throws IOException {
        ByteArrayOutputStream nested = new ByteArrayOutputStream();
        encoder.encode(value, new ObjectEncoderContext(nested, objectEncoders, valueEncoders, fallback));
        writeBytes(field, nested.toByteArray());
    }

    private void writeBytes(MapEntryFields field, byte[] bytes) throws IOException {
        writeTag(field, LENGTH_DELIMITED);
        writeVarint(bytes.length);
        out.write(bytes);
    }

    private void writeTag(MapEntryFields field, int wireType) throws IOException {
        writeVarint(((long) field.tag << 3) | wireType);
    }

    private void writeVarint(long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            out.write((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
    }

    private void writeFixed(long value, int size) throws IOException {
        for (int i = 0; i < size; i++) {
            out.write((int) (value >>> (8 * i)));
        }
    }
}
