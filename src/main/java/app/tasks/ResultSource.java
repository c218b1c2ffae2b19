package app.tasks;

/** Receives a task's outcome: a result or an exception. */
public final class ResultSource {
    public volatile Object result;
    public volatile Exception exception;

    public void setResult(Object result) {
        this.result = result;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }
}
