/*
 * A read-only event made by filling a Builder and calling build. The Builder's metadata and times
 * are public fields, while name and payload go through setters.
 */
package app.model;

import java.util.Map;

/** A logged event; code is null when the event has none. */
public final class LoggedEvent {
    public final String name;
    public final Payload payload;
    public final long eventMillis;
    public final long uptimeMillis;
    public final Integer code;
    public final Map metadata;

    /**
     * Each builder field is copied as it is: metadata keeps the builder's map reference, and
     * fields never set stay null or 0.
     */
    private LoggedEvent(Builder b) {
        this.name = b.name;
        this.payload = b.payload;
        this.eventMillis = b.eventMillis;
        this.uptimeMillis = b.uptimeMillis;
        this.code = b.code;
        this.metadata = b.metadata;
    }

    public static final class Builder {
        public Map metadata;
        public long eventMillis;
        public long uptimeMillis;
        public Integer code;
        private String name;
        private Payload payload;

        public void setName(String name) {
            this.name = name;
        }

        public void setPayload(Payload payload) {
            this.payload = payload;
        }

        /**
         * Each call makes a new event from the builder's current values, so one builder can make
         * several events.
         */
        public LoggedEvent build() {
            return new LoggedEvent(this);
        }
    }
}
