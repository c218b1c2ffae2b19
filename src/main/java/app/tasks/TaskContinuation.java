package app.tasks;

/** Runs when a task finishes. */
public interface TaskContinuation {
    Object onTaskComplete(TaskResult task);
}
