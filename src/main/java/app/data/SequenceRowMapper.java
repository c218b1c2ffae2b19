/*
 * Reads the first column of a cursor's first row and pairs it with a fixed event id in a
 * TimeRange.
 */
package app.data;

import android.database.Cursor;

import app.metrics.TimeRange;

public final class SequenceRowMapper implements EventDatabase.Function {

    public final long eventId;

    @Override public final Object apply(Object cursorObj) {
        Cursor cursor = (Cursor) cursorObj;
        // Assumes the query returns at least one row. Only that row is read.
        cursor.moveToNext();
        long seqNumber = cursor.getLong(0);
        // The sequence value goes first in the constructor and the stored event id second.
        TimeRange seqObj = new TimeRange(seqNumber, eventId);
        return seqObj;
    }

    public SequenceRowMapper(long eventId) {
        this.eventId = eventId;
    }
}
