package app.encoding;

import java.io.IOException;
import java.io.OutputStream;

import app.reporting.ProtoMessage;

/** Writes a message to a stream. */
public interface MessageEncoder {
    void encode(ProtoMessage message, OutputStream out) throws IOException;
}
