package app.events;

/**
 * Stands where the real registrar will be, before it exists. It registers nothing: the
 * DeferredRegistrar holding it keeps the listeners in its pending list.
 */
public final class PendingRegistrar implements ListenerRegistrar {
    @Override
    public void addListener(Listener listener) {
        // Nothing to register with yet.
    }
}
