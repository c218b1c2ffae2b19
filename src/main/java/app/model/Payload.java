package app.model;

import app.transport.PayloadEncoding;

/** An event's payload bytes and how they are encoded. */
public final class Payload {
    public final PayloadEncoding encoding;
    public final byte[] bytes;

    public Payload(PayloadEncoding encoding, byte[] bytes) {
        this.encoding = encoding;
        this.bytes = bytes;
    }
}
