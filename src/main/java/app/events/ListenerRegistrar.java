/*
 * This is a one-method contract; PendingRegistrar implements it by keeping nothing.
 */
package app.events;

/** Takes listeners. */
public interface ListenerRegistrar {
    void addListener(Listener listener);
}
