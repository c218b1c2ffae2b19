/*
 * Returns ContextualConfig.defaultValue from every get call. One shared instance is kept in
 * Holder.
 */
package app.data;

import app.di.ValueSupplier;

public final class SingletonSupplier implements ValueSupplier {
    @Override
    public final Object get() {
        return ContextualConfig.defaultValue;
    }

    public static final class Holder {
        /**
         * Created when Holder is first used, following the JVM's lazy class initialization.
         */
        public static final SingletonSupplier INSTANCE = new SingletonSupplier();
    }
}
