package app.tasks;

/** A finished task: its result when it succeeded, else the exception it failed with, if any. */
public final class TaskResult {
    private final boolean successful;
    private final Object result;
    private final Exception exception;

    public TaskResult(boolean successful, Object result, Exception exception) {
        this.successful = successful;
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public Object getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
