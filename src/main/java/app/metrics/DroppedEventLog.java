package app.metrics;

/** How many events of a log source were dropped, and why. */
public final class DroppedEventLog {
    public enum DropReason { MESSAGE_TOO_OLD, MAX_RETRIES_REACHED }

    public final DropReason reason;
    public final long count;

    public DroppedEventLog(DropReason reason, long count) {
        this.reason = reason;
        this.count = count;
    }
}
