package app.events;

/** A listener that a ListenerRegistrar keeps. */
public interface Listener {
}
