package app.analytics;

import java.util.ArrayList;
import java.util.List;

import app.events.ListenerRegistrar;

/** A registrar whose delegate may still be a PendingRegistrar; pending keeps listeners added meanwhile. */
public final class DeferredRegistrar {
    public ListenerRegistrar delegate;
    public final List pending = new ArrayList();

    public DeferredRegistrar(ListenerRegistrar delegate) {
        this.delegate = delegate;
    }
}
