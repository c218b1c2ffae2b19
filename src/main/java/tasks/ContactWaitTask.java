/*
 * Raises the Contact screen's wait bar by one every 20 ms by reposting itself to the handler until
 * it reaches 100. It then hides the wait layout, resets the bar and shows the success layout.
 * Starting from 0, this takes about two seconds.
 */
package tasks;

import android.os.Handler;
import android.view.View;

import com.obverio.team.ContactUS;

/** Advances the Contact screen's wait bar to 100, then hides the wait overlay and shows the success dialog. */
public final class ContactWaitTask implements Runnable {
    public final ContactUS activity;
    /**
     * A one-element array so the same count is read and raised across every repost of this task.
     */
    public final int[] progress;
    public final Handler handler;

    public ContactWaitTask(ContactUS activity, int[] progress, Handler handler) {
        this.activity = activity;
        this.progress = progress;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (progress[0] < 100) {
            activity.m_prgbrWait.setProgress(++progress[0]);
            handler.postDelayed(this, 20);
        } else {
            activity.m_lytWait.setVisibility(View.GONE);
            activity.m_prgbrWait.setProgress(0);
            activity.m_lytSuccessDialog.setVisibility(View.VISIBLE);
        }
    }
}
