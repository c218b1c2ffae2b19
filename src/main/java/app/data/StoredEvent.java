package app.data;

import app.model.DeliveryContext;
import app.model.LoggedEvent;

/** An event read back from the store, with its row id. */
public final class StoredEvent {
    public final long id;
    public final DeliveryContext context;
    public final LoggedEvent event;

    public StoredEvent(long id, DeliveryContext context, LoggedEvent event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }
}
