package app.di;

/** Supplies a value. */
public interface ValueSupplier {
    Object get();
}
