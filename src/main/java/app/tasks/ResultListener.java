package app.tasks;

/** Receives the outcome of a sync. */
public interface ResultListener {
    void onSyncResult(Object obj);
}
