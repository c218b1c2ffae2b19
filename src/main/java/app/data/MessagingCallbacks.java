/*
 * Each instance stores one owner object and casts it to the type each interface method expects.
 * After messaging setup succeeds, it schedules a topic sync when auto-init is on and work is
 * queued. Its other methods record rows that ran out of retries as dropped events, refresh the
 * main activity, read a status from an AdHost, copy a task's outcome into a TaskCompletionSource,
 * and add listeners to a DeferredRegistrar.
 */
package app.data;

import android.database.Cursor;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;
import com.obverio.team.AdHost;
import com.obverio.team.MainActivity;

import app.analytics.DeferredRegistrar;
import app.events.Listener;
import app.events.ListenerRegistrar;
import app.events.PendingRegistrar;
import app.license.AppDataCallback;
import app.messaging.TopicSync;
import app.metrics.DroppedEventLog;
import app.sync.SyncGuard;

public final class MessagingCallbacks implements EventDatabase.Function, Continuation, AppDataCallback, SyncGuard.Section, ListenerRegistrar, OnSuccessListener {
    public final Object owner;

    @Override public void onSuccess(Object obj) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.owner;
        TopicSync topicSync = (TopicSync) obj;
        // Nothing happens unless auto-init is enabled and an operation is queued.
        if (firebaseMessaging.isAutoInitEnabled()) {
            if (topicSync.store.peekOperation() != null) {
                boolean scheduled;
                // The flag is read while holding the TopicSync monitor. If a sync is already
                // scheduled, no second one is requested.
                synchronized (topicSync) {
                    scheduled = topicSync.syncScheduled;
                }
                if (scheduled) {
                    return;
                }
                topicSync.scheduleSync(0L);
            }
        }
    }

    @Override public Object apply(Object obj) {
        EventDatabase eventDatabase = (EventDatabase) this.owner;
        Cursor cursor = (Cursor) obj;
        while (cursor.moveToNext()) {
            // Columns 0 and 1 supply the integer and string arguments, and each row is recorded
            // with reason MAX_RETRIES_REACHED.
            eventDatabase.recordDroppedEvent(cursor.getInt(0), DroppedEventLog.DropReason.MAX_RETRIES_REACHED, cursor.getString(1));
        }
        return null;
    }

    @Override public void onReady() {
        MainActivity mainActivity = (MainActivity) this.owner;
        mainActivity.refresh();
    }

    @Override public Object getStatus() {
        // The owner must be an AdHost. The value comes straight from readStatus.
        return ((AdHost) this.owner).readStatus();
    }

    @Override public Object then(Task task) {
        TaskCompletionSource source = (TaskCompletionSource) this.owner;
        // If the task failed but carries no exception, the source is left untouched, and its own
        // task does not complete from this call.
        if (task.isSuccessful()) {
            source.setResult(task.getResult());
        } else if (task.getException() != null) {
            source.setException(task.getException());
        }
        return null;
    }

    @Override public void addListener(Listener listener) {
        DeferredRegistrar registrar = (DeferredRegistrar) this.owner;
        // The delegate check and both adds happen under the registrar's monitor.
        synchronized (registrar) {
            // listeners added before the real registrar exists are kept for later
            if (registrar.delegate instanceof PendingRegistrar) {
                registrar.pending.add(listener);
            }
            // The current delegate receives the listener in both cases. While the delegate is a
            // PendingRegistrar, the listener is also kept in pending.
            registrar.delegate.addListener(listener);
        }
    }

    public MessagingCallbacks(Object obj) {
        this.owner = obj;
    }
}
