/*
 * Holds the replaceable encoder used for ProtoMessage objects. By default it writes each field in
 * protobuf wire format: a Number as wire type 0 with a varint, and a String or byte array as wire
 * type 2 with a length prefix.
 */
package app.messaging;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.encoding.MessageEncoder;
import app.reporting.ProtoMessage;

/** The encoder messages are written with; by default the protobuf wire format. */
public final class EncoderRegistry {
    public static MessageEncoder encoder = EncoderRegistry::writeFields;

    private EncoderRegistry() {
    }

    // Each field in number order: a varint key (number << 3 | wire type), then the value.
    private static void writeFields(ProtoMessage message, OutputStream out) throws IOException {
        for (Map.Entry<Integer, Object> field : message.fields.entrySet()) {
            Object value = field.getValue();
            if (value instanceof Number) {
                // Wire type 0 leaves the low three bits zero, so field 1 gets the key 0x08.
                writeVarint(out, (long) field.getKey() << 3);
                writeVarint(out, ((Number) value).longValue());
            } else {
                byte[] bytes = value instanceof String ? ((String) value).getBytes(StandardCharsets.UTF_8) : (byte[]) value;
                // A String is written as its UTF-8 bytes, so the length prefix counts bytes, not
                // chars.
                writeVarint(out, (long) field.getKey() << 3 | 2);
                writeVarint(out, bytes.length);
                out.write(bytes);
            }
        }
    }

    private static void writeVarint(OutputStream out, long value) throws IOException {
        // Seven bits go in each byte, low bits first, and every byte but the last has its high bit
        // set, so 300 becomes 0xAC 0x02. The unsigned shift lets a negative long end after ten
        // bytes.
        while ((value & ~0x7FL) != 0) {
            out.write((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
    }
}
