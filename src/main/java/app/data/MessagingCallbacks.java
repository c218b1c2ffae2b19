package app.data;

import android.database.Cursor;

import com.google.firebase.messaging.FirebaseMessaging;
import com.obverio.team.AdHost;
import com.obverio.team.MainActivity;

import java.util.concurrent.ExecutorService;

import app.analytics.DeferredRegistrar;
import app.crash.CrashUtils;
import app.events.Listener;
import app.events.ListenerRegistrar;
import app.events.PendingRegistrar;
import app.license.AppDataCallback;
import app.messaging.TopicSync;
import app.metrics.DroppedEventLog;
import app.sync.SyncGuard;
import app.tasks.ResultListener;
import app.tasks.ResultSource;
import app.tasks.TaskContinuation;
import app.tasks.TaskResult;

/**
 * Each method casts owner to a different type, so only the methods matching the constructor
 * argument work.
 */
public final class MessagingCallbacks implements EventDatabase.Function, TaskContinuation, AppDataCallback, SyncGuard.Section, ListenerRegistrar, ResultListener {
    public final Object owner;

    @Override public void onSyncResult(Object obj) {
        boolean flag;
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.owner;
        TopicSync topicSync = (TopicSync) obj;
        com.google.firebase.messaging.a_2 shared = FirebaseMessaging.m;
        // Nothing happens unless firebaseMessaging.e() returns true and an operation is queued.
        if (firebaseMessaging.e()) {
            if (topicSync.store.peekOperation() != null) {
                flag = true;
            } else {
                flag = false;
            }
            if (flag) {
                // syncScheduled is read under topicSync's lock, so a sync that is already
                // scheduled is not scheduled twice.
                synchronized (topicSync) {
                    flag = topicSync.syncScheduled;
                }
                if (flag) {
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
            // Every row is recorded as dropped for MAX_RETRIES_REACHED, with column 0 as the int
            // and column 1 as the string.
            eventDatabase.recordDroppedEvent(cursor.getInt(0), DroppedEventLog.DropReason.MAX_RETRIES_REACHED, cursor.getString(1));
        }
        return null;
    }

    @Override public void onReady() {
        MainActivity mainActivity = (MainActivity) this.owner;
        boolean running = MainActivity.isRunning;
        mainActivity.refresh();
    }

    @Override public Object getStatus() {
        // owner must be an AdHost here.
        return ((AdHost) this.owner).readStatus();
    }

    @Override public Object onTaskComplete(TaskResult task) {
        ResultSource source = (ResultSource) this.owner;
        ExecutorService executor = CrashUtils.taskExecutor;
        if (task.isSuccessful()) {
            source.setResult(task.getResult());
        } else if (task.getException() != null) {
            source.setException(task.getException());
        }
        return null;
    }

    @Override public void addListener(Listener listener) {
        DeferredRegistrar registrar = (DeferredRegistrar) this.owner;
        // Holding the registrar's lock keeps the pending check and the add on the same delegate.
        synchronized (registrar) {
            // listeners added before the real registrar exists are kept for later
            if (registrar.delegate instanceof PendingRegistrar) {
                // Pending listeners are also passed to the delegate below, not only stored.
                registrar.pending.add(listener);
            }
            registrar.delegate.addListener(listener);
        }
    }

    public MessagingCallbacks(Object obj) {
        this.owner = obj;
    }
}
