package app.messaging;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;

/**
 * Applies queued topic operations, "S!topic" to subscribe and "U!topic" to unsubscribe, in one
 * sync on the main thread.
 */
public final class TopicSync {
    public final Store store = new Store();
    public final Set<String> topics = new HashSet<>();
    public boolean syncScheduled;

    /** Marks a sync as scheduled and runs it on the main thread after delay milliseconds. */
    public synchronized void scheduleSync(long delay) {
        syncScheduled = true;
        new Handler(Looper.getMainLooper()).postDelayed(this::sync, delay);
    }

    private void sync() {
        String op;
        while ((op = store.pollOperation()) != null) {
            if (op.startsWith("U!")) {
                topics.remove(op.substring(2));
            } else if (op.startsWith("S!")) {
                topics.add(op.substring(2));
            }
        }
        synchronized (this) {
            syncScheduled = false;
        }
    }

    /** The pending topic operations, oldest first. */
    public static final class Store {
        private final Queue<String> operations = new ArrayDeque<>();

        public synchronized void addOperation(String op) {
            operations.add(op);
        }

        public synchronized String peekOperation() {
            return operations.peek();
        }

        synchronized String pollOperation() {
            return operations.poll();
        }
    }
}
