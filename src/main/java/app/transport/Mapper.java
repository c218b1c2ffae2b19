package app.transport;

/** Turns one value into another, such as a message into its bytes. */
public interface Mapper {
    Object apply(Object obj);
}
