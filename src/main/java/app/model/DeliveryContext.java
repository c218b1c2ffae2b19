package app.model;

/** The delivery that read events belong to; the store hands it on with each event unchanged. */
public final class DeliveryContext {
}
