/*
 * Robolectric tests that call each data-layer and helper class directly, with an EventDatabase on
 * the test application's context. The `seen` list collects whatever callbacks deliver. The
 * database tests insert raw rows with SQL and read them back through cursor functions run by
 * EventDatabase.useCursor. The other tests feed Play Services tasks, topic sync, listener
 * registration, committed input content, web view loading and swipe dismissal through the same
 * callback classes.
 */
package app.data;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.core.view.*;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.google.android.gms.internal.ads.*;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.*;
import java.util.concurrent.CountDownLatch;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.analytics.DeferredRegistrar;
import app.events.*;
import app.inject.Provider;
import app.messaging.TopicSync;
import app.metrics.*;
import app.model.*;
import app.reporting.ProtoMessage;
import app.swipe.SwipeDismissHandler;

/** Each data-layer and platform-helper part, called as its caller would. */
@RunWith(RobolectricTestRunner.class)
public class DataPartsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object> seen = new ArrayList<>();
    private final EventDatabase db = new EventDatabase(context);
    private final SQLiteDatabase sql = db.getDatabase();

    @After public void tearDown() {
        db.close();
    }

    /**
     * Runs the query and hands its cursor to the function through EventDatabase.useCursor,
     * returning whatever the function returns.
     */
    private Object run(String query, EventDatabase.Function function) {
        return EventDatabase.useCursor(sql.rawQuery(query, null), function);
    }

    private List<StoredEvent> events() {
        ArrayList<StoredEvent> events = new ArrayList<>();
        // Rows are ordered by _id, so list indexes follow the inserted ids.
        run("SELECT * FROM events ORDER BY _id", new EventRowMapper(db, events, new DeliveryContext()));
        return events;
    }

    @Test public void rowMapperLoadsInlineEvents() {
        // Row 1 has a NULL encoding and row 2 a NULL code, so the test shows how each null is read
        // back.
        sql.execSQL("INSERT INTO events VALUES (1, 'a', 10, 20, NULL, x'0102', 7, 1), (2, 'b', 11, 21, 'json', x'03', NULL, 1)");
        List<StoredEvent> events = events();
        LoggedEvent a = events.get(0).event, b = events.get(1).event;
        // A NULL encoding column maps to the shared default encoding object itself, hence
        // assertSame.
        assertSame(EventDatabase.defaultEncoding, a.payload.encoding);
        assertArrayEquals(new byte[]{1, 2}, a.payload.bytes);
        assertEquals(Integer.valueOf(7), a.code);
        assertEquals("json", b.payload.encoding.name);
        assertNull(b.code);
    }

    @Test public void rowMapperJoinsChunksInSequenceOrder() {
        sql.execSQL("INSERT INTO events VALUES (3, 'c', 1, 2, 'proto', NULL, NULL, 0)");
        // Chunks are inserted out of order, sequence 2 before sequence 1. The mapper must join
        // them by sequence number: 010203 then 0405 gives 1 to 5.
        sql.execSQL("INSERT INTO event_payloads VALUES (3, 2, x'0405'), (3, 1, x'010203')");
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, events().get(0).event.payload.bytes);
    }

    private TimeRange lastSequence(long eventId) {
        // MAX over the event's chunks yields one row, which SequenceRowMapper turns into a
        // TimeRange for that event.
        return (TimeRange) run("SELECT MAX(sequence_num) FROM event_payloads WHERE event_id = " + eventId, new SequenceRowMapper(eventId));
    }

    @Test public void sequenceRowMapperReadsFirstRow() {
        sql.execSQL("INSERT INTO event_payloads VALUES (5, 0, x'00'), (5, 4, x'00')");
        TimeRange range = lastSequence(5);
        // With sequence numbers 0 and 4, the range starts at 4 and ends at 5, one past the
        // highest.
        assertEquals(List.of(4L, 5L), List.of(range.start, range.end));
    }

    @Test public void sequenceRowMapperReadsMissingSequenceAsZero() {
        // Without chunks, MAX returns NULL, which is read as a start of 0.
        assertEquals(0, lastSequence(6).start);
    }

    @Test public void droppedRowsAreCountedPerReason() {
        String rows = "SELECT 2, 'ads'";
        // Each pass adds the row's count of 2 for "ads" under a reason set by the callback class.
        // The two MainActivityCallbacks passes add up to 4 under MESSAGE_TOO_OLD, and the
        // MessagingCallbacks pass gives 2 under MAX_RETRIES_REACHED.
        run(rows, new MainActivityCallbacks(db));
        run(rows, new MainActivityCallbacks(db));
        run(rows, new MessagingCallbacks(db));
        assertEquals("ads MAX_RETRIES_REACHED 2,ads MESSAGE_TOO_OLD 4",
                DatabaseUtils.stringForQuery(sql, "SELECT group_concat(log_source || ' ' || reason || ' ' || events_dropped_count)"
                        + " FROM (SELECT * FROM log_event_dropped ORDER BY 1, 2)", null));
    }

    @Test public void metadataIsGroupedPerEventId() {
        sql.execSQL("INSERT INTO event_metadata VALUES (1, 'k', 'v'), (2, 'k', 'w'), (1, 'j', 'u')");
        Map<Long, Set<EventDatabase.Metadata>> map = new HashMap<>();
        // Given a map, ServerSelectionCallback groups metadata rows into a set per event id, so
        // event 1's two pairs land in one set.
        run("SELECT * FROM event_metadata", new ServerSelectionCallback(map));
        assertEquals(Set.of(new EventDatabase.Metadata("k", "v"), new EventDatabase.Metadata("j", "u")), map.get(1L));
        assertEquals(Set.of(new EventDatabase.Metadata("k", "w")), map.get(2L));
    }

    @Test public void countryCheckCallbackBuildsMetricsReport() {
        db.recordDroppedEvent(3, DroppedEventLog.DropReason.MESSAGE_TOO_OLD, "ads");
        String query = "SELECT log_source, reason, events_dropped_count FROM log_event_dropped";
        // Built with the database, a query, a map and a report builder, CountryCheckCallback runs
        // the query on the given database and returns a report keyed by log source.
        MetricsReport report = (MetricsReport) new CountryCheckCallback(db, query, new HashMap<>(), new MetricsReport.Builder()).apply(sql);
        DroppedEventLog log = report.droppedEvents.get("ads").get(0);
        assertEquals(DroppedEventLog.DropReason.MESSAGE_TOO_OLD, log.reason);
        assertEquals(3, log.count);
    }

    @Test public void eventSerializerEncodesFieldsAndNamesStatus() {
        ProtoMessage message = new ProtoMessage();
        message.fields.put(1, 150);
        message.fields.put(2, "hi");
        // Protobuf wire format: field 1 as a varint is tag 8, and 150 encodes as 0x96 0x01. Field
        // 2 as a string is tag 0x12, then length 2, then the bytes of "hi".
        assertArrayEquals(new byte[]{8, (byte) 0x96, 1, 0x12, 2, 'h', 'i'}, (byte[]) new EventSerializer().apply(message));
        // Status 2 has the name TRANSIENT_ERROR; status 0 has none and gives the string "null".
        assertEquals("TRANSIENT_ERROR", EventSerializer.statusToString(2));
        assertEquals("null", EventSerializer.statusToString(0));
    }

    @Test public void continuationsPassOutcomes() {
        TaskCompletionSource<Object> ok = new TaskCompletionSource<>(), failed = new TaskCompletionSource<>();
        Exception e = new Exception();
        // ServerSelectionCallback copies a successful task's result into its source.
        // MessagingCallbacks copies a failed task's exception. MainActivityCallbacks counts the
        // latch down even when the task failed.
        new ServerSelectionCallback(ok).then(Tasks.forResult("r"));
        new MessagingCallbacks(failed).then(Tasks.forException(e));
        CountDownLatch latch = new CountDownLatch(1);
        new MainActivityCallbacks(latch).then(Tasks.forException(e));
        assertEquals("r", ok.getTask().getResult());
        assertSame(e, failed.getTask().getException());
        assertEquals(0, latch.getCount());
    }

    @Test public void failedTaskWithoutExceptionLeavesSourceAlone() {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        // A canceled task is unsuccessful but has no exception, so nothing is set and the source
        // stays incomplete.
        new ServerSelectionCallback(source).then(Tasks.forCanceled());
        assertFalse(source.getTask().isComplete());
    }

    private boolean syncPosted(boolean scheduled) {
        TopicSync sync = new TopicSync();
        sync.store.addOperation("S!news");
        sync.syncScheduled = scheduled;
        new MessagingCallbacks(new FirebaseMessaging()).onSuccess(sync);
        // Posting counts only if the flag ends up set and the main looper has a queued message.
        // When a sync is already scheduled, nothing is posted, so the looper stays idle.
        return sync.syncScheduled && !shadowOf(Looper.getMainLooper()).isIdle();
    }

    @Test public void syncResultSchedulesTopicSync() {
        assertTrue(syncPosted(false));
    }

    @Test public void syncAlreadyScheduledIsNotScheduledAgain() {
        assertFalse(syncPosted(true));
    }

    @Test public void listenerIsKeptWhileRegistrarPending() {
        DeferredRegistrar registrar = new DeferredRegistrar(new PendingRegistrar());
        Listener listener = new Listener() { };
        // While the wrapped registrar is a PendingRegistrar, added listeners wait in its pending
        // list; with a working registrar, such as seen::add, they pass straight through.
        new MessagingCallbacks(registrar).addListener(listener);
        assertEquals(List.of(listener), registrar.pending);
    }

    @Test public void listenerGoesToRealRegistrar() {
        DeferredRegistrar registrar = new DeferredRegistrar(seen::add);
        new MessagingCallbacks(registrar).addListener(new Listener() { });
        assertTrue(registrar.pending.isEmpty());
        assertEquals(1, seen.size());
    }

    @Test public void committedImageReachesReceiveContentListener() {
        View view = new View(context);
        ViewCompat.setOnReceiveContentListener(view, new String[]{"image/*"}, (v, payload) -> { seen.add(payload); return null; });
        Uri uri = Uri.parse("content://img/1");
        InputContentInfoCompat content = new InputContentInfoCompat(uri, new ClipDescription("img", new String[]{"image/png"}), null);
        // Wrapping the view, ServerSelectionCallback turns the committed image into a
        // ContentInfoCompat for the view's receive-content listener, with the
        // InputContentInfoCompat in its extras. The listener returns null, consuming it, so the
        // commit reports true.
        assertTrue(new ServerSelectionCallback(view).onCommitContent(content, 1, null));
        ContentInfoCompat payload = (ContentInfoCompat) seen.get(0);
        assertEquals(uri, payload.getClip().getItemAt(0).getUri());
        assertTrue(payload.getExtras().containsKey("androidx.core.view.extra.INPUT_CONTENT_INFO"));
    }

    @Test public void webViewLoaderBuildsConfigForwardsParamsAndSorts() {
        WebViewLoader loader = new WebViewLoader((af0) () -> context);
        loader.urlSupplier = (Provider) () -> "https://x";
        loader.timeoutSupplier = (Provider) () -> 5;
        ContextualConfig config = (ContextualConfig) loader.get();
        assertEquals(5, config.timeout);
        assertEquals("https://x", config.url);
        assertSame(ContextualConfig.defaultValue, new SingletonSupplier().get());
        WebViewLoader lists = new WebViewLoader();
        // insertSorted orders entries by the second argument and then the third: b(2,5), c(3,0)
        // and a(2,4) come out as a, b, c.
        lists.insertSorted("b", 2, 5);
        lists.insertSorted("c", 3, 0);
        lists.insertSorted("a", 2, 4);
        assertEquals(List.of("a", "b", "c"), lists.contextSupplier);
        // A successful load passes the owner's parameters to the receiver and then reports
        // success, so `seen` gets "params" then "ok".
        load(true);
        assertEquals(List.of("params", "ok"), seen);
    }

    private void load(boolean loaded) {
        nv0 owner = new nv0();
        owner.a = new yl1();
        owner.a.a = "params";
        jc0 p = new jc0();
        p.receiver = seen::add;
        // c() marks success as "ok", and b records the error's message.
        new WebViewLoader(owner, p, new s80() {
            public void c() { seen.add("ok"); }
            public void b(y81 error) { seen.add(error.getMessage()); }
        }).m("dns", -2, "https://x", loaded);
    }

    @Test public void failedWebViewLoadIsReported() {
        load(false);
        // When the load fails, the error message carries the description, code and failing URL
        // passed to m.
        assertEquals(List.of("Html video Web View failed to load. Error code: -2, Description: dns, Failing URL: https://x"), seen);
    }

    private View dismiss(boolean can, int direction) {
        View view = new View(context);
        view.setLayoutDirection(direction);
        view.layout(0, 0, 100, 10);
        SwipeDismissBehavior behavior = new SwipeDismissBehavior() {
            @Override public boolean canSwipeDismissView(View v) { return can; }
        };
        // perform returns whether the view was dismissed, which must match the behavior's
        // canSwipeDismissView answer.
        behavior.swipeDirection = 0;
        assertEquals(can, new SwipeDismissHandler(behavior).perform(view, null));
        return view;
    }

    @Test public void swipeDismissMovesDismissableViewOnly() {
        View moved = dismiss(true, View.LAYOUT_DIRECTION_LTR);
        // A dismissable view 100 wide is moved by its width, to the right in LTR, and faded to
        // alpha 0; a view that can't be dismissed keeps alpha 1.
        assertEquals(100, moved.getLeft());
        assertEquals(0f, moved.getAlpha(), 0f);
        assertEquals(1f, dismiss(false, View.LAYOUT_DIRECTION_LTR).getAlpha(), 0f);
    }

    @Test public void swipeDismissInRtlMovesToTheLeft() {
        // In RTL the view moves left by its width, to -100.
        assertEquals(-100, dismiss(true, View.LAYOUT_DIRECTION_RTL).getLeft());
    }
}
