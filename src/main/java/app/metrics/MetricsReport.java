/*
 * Keeps an unmodifiable snapshot of the dropped-event lists per log source, taken from the map in
 * a mutable Builder.
 */
package app.metrics;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The dropped events per log source. */
public final class MetricsReport {
    public final Map<String, List<DroppedEventLog>> droppedEvents;

    private MetricsReport(Map<String, List<DroppedEventLog>> droppedEvents) {
        // The map is copied, so later changes to the builder don't reach the report, but the lists
        // inside it are shared.
        this.droppedEvents = Collections.unmodifiableMap(new HashMap<>(droppedEvents));
    }

    public static final class Builder {
        public final Map<String, List<DroppedEventLog>> droppedEvents = new HashMap<>();

        public MetricsReport build() {
            return new MetricsReport(droppedEvents);
        }
    }
}
