/*
 * Turns the rows of an event query into StoredEvent objects and appends them to a list the caller
 * supplies. For each row it builds a LoggedEvent from fixed column positions. The payload comes
 * either from the row itself or from chunks in the event_payloads table, read in sequence_num
 * order and joined. Every StoredEvent gets the same DeliveryContext, and apply always returns
 * null, so the list is the only output.
 */
package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.model.DeliveryContext;
import app.model.LoggedEvent;
import app.model.Payload;
import app.transport.PayloadEncoding;

public final class EventRowMapper implements EventDatabase.Function {

    public final EventDatabase database;
    public final List<StoredEvent> events;
    public final DeliveryContext context;

    @Override public final Object apply(Object cursorObj) {
        Cursor cursor = (Cursor) cursorObj;
        while (cursor.moveToNext()) {
            // Column 0 is the event id. It keys the chunk lookup and is stored in the StoredEvent.
            long eventId = cursor.getLong(0);
            // column 7 tells whether the payload is stored inline or in chunks in event_payloads
            boolean inline = cursor.getInt(7) != 0;
            LoggedEvent.Builder builder = new LoggedEvent.Builder();
            // Metadata starts as a new empty map for each event.
            builder.metadata = new HashMap();
            builder.setName(cursor.getString(1));
            builder.eventMillis = cursor.getLong(2);
            builder.uptimeMillis = cursor.getLong(3);
            if (inline) {
                String encodingName = cursor.getString(4);
                // A null encoding column falls back to EventDatabase.defaultEncoding.
                PayloadEncoding encoding = encodingName == null ? EventDatabase.defaultEncoding : new PayloadEncoding(encodingName);
                Payload payload = new Payload(encoding, cursor.getBlob(5));
                builder.setPayload(payload);
            } else {
                String encodingName = cursor.getString(4);
                PayloadEncoding encoding = encodingName == null ? EventDatabase.defaultEncoding : new PayloadEncoding(encodingName);
                // The chunk query runs on the same database while the outer cursor is still being
                // iterated.
                SQLiteDatabase sqlite = database.getDatabase();
                Cursor rawCursor = sqlite.query(
                                "event_payloads",
                                new String[]{"bytes"},
                                "event_id = ?",
                                new String[]{String.valueOf(eventId)},
                                null, null,
                                "sequence_num");
                byte[] payload;
                try {
                    // Works in two passes: first it collects the chunks and sums their lengths,
                    // then it copies each chunk at a running offset. For example, chunks of 3 and
                    // 5 bytes give an 8-byte array, with the second chunk copied at offset 3. If
                    // there are no chunk rows, the payload is an empty array.
                    List<byte[]> allBytes = new ArrayList<>();
                    int totalLength = 0;
                    while (rawCursor.moveToNext()) {
                        byte[] byteArray = rawCursor.getBlob(0);
                        allBytes.add(byteArray);
                        totalLength += byteArray.length;
                    }
                    payload = new byte[totalLength];
                    int offset = 0;
                    for (int i = 0; i < allBytes.size(); i++) {
                        byte[] b = allBytes.get(i);
                        System.arraycopy(b, 0, payload, offset, b.length);
                        offset += b.length;
                    }
                } finally {
                    // Closing in finally releases the chunk cursor even when reading a blob
                    // throws.
                    rawCursor.close();
                }
                Payload remotePayload = new Payload(encoding, payload);
                builder.setPayload(remotePayload);
            }
            // Column 6 may be null. In that case code is left at whatever value the builder starts
            // with.
            if (!cursor.isNull(6)) {
                builder.code = cursor.getInt(6);
            }
            LoggedEvent event = builder.build();
            StoredEvent storedEvent = new StoredEvent(eventId, context, event);
            events.add(storedEvent);
        }
        return null;
    }

    /**
     * The list is stored by reference, so apply fills the caller's own list.
     */
    public EventRowMapper(EventDatabase db, ArrayList<StoredEvent> list, DeliveryContext context) {
        this.database = db;
        this.events = list;
        this.context = context;
    }
}
