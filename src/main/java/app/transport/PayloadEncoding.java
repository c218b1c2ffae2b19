package app.transport;

/** The name of a payload's encoding, such as "proto". */
public final class PayloadEncoding {
    public final String name;

    public PayloadEncoding(String name) {
        this.name = name;
    }
}
