package feedback;

/** Whether the backend took the feedback. */
public final class FeedbackResult {
    public final boolean success;

    public FeedbackResult(boolean success) {
        this.success = success;
    }
}
