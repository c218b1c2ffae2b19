/*
 * Receives, on the main thread, whether a feedback report's request succeeded.
 */
package feedback;

public interface FeedbackCallback {
    void onResult(FeedbackResult result);
}
