/*
 * Serializes a ProtoMessage to a byte array with the shared encoder held in EncoderRegistry, and
 * converts integer status codes to readable names.
 */
package app.data;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import app.encoding.MessageEncoder;
import app.messaging.EncoderRegistry;
import app.reporting.ProtoMessage;
import app.transport.Mapper;

public final class EventSerializer implements EventDatabase.Function, Mapper {
    @Override public Object apply(Object obj) {
        ProtoMessage message = (ProtoMessage) obj;
        MessageEncoder encoder = EncoderRegistry.encoder;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            // The output buffer is in memory and is returned whether or not encode completes.
            encoder.encode(message, byteArrayOutputStream);
        } catch (IOException unused) {
            // encoding errors are ignored; whatever was written is returned
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Codes 1 to 4 map to OK, TRANSIENT_ERROR, FATAL_ERROR and INVALID_PAYLOAD. Any other value,
     * including 0 and negatives, returns the four-letter string "null", not a null reference.
     */
    public static String statusToString(int i) {
        if (i == 1) {
            return "OK";
        }
        if (i == 2) {
            return "TRANSIENT_ERROR";
        }
        if (i == 3) {
            return "FATAL_ERROR";
        }
        if (i != 4) {
            return "null";
        }
        return "INVALID_PAYLOAD";
    }
}
