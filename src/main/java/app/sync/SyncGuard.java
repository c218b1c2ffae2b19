package app.sync;

/** Holds the section type that reports a status under a guard. */
public final class SyncGuard {
    private SyncGuard() {
    }

    public interface Section {
        Object getStatus();
    }
}
