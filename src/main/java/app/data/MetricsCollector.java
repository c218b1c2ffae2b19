package app.data;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.metrics.DroppedEventLog;
import app.metrics.MetricsReport;

/**
 * Reads log_event_dropped rows (log_source, reason, events_dropped_count) into the map of drops
 * per log source, and builds the report from that map.
 */
public final class MetricsCollector implements EventDatabase.Function {
    private final Map<String, List<DroppedEventLog>> dropped;
    private final MetricsReport.Builder builder;

    /** The rows come from the cursor, so the store itself is not read again. */
    public MetricsCollector(EventDatabase database, Map map, MetricsReport.Builder builder) {
        this.dropped = map;
        this.builder = builder;
    }

    @Override
    public Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        while (cursor.moveToNext()) {
            List<DroppedEventLog> list = dropped.get(cursor.getString(0));
            if (list == null) {
                list = new ArrayList<>();
                dropped.put(cursor.getString(0), list);
            }
            list.add(new DroppedEventLog(DroppedEventLog.DropReason.valueOf(cursor.getString(1)), cursor.getLong(2)));
        }
        builder.droppedEvents.putAll(dropped);
        return builder.build();
    }
}
