/*
 * Self-reposting tick that advances the boost wait bar while the wait overlay is visible. It
 * closes the overlay once the count passes 100, and resets the bar if something else hid the
 * overlay first.
 */
package com.obverio.team;

import android.os.Handler;
import android.view.View;

public final class ProgressTickTask implements Runnable {
    public final BoostClickListener listener;
    public final Handler handler;
    public final int[] progress;
    public final int stepDelay;

    public ProgressTickTask(BoostClickListener boostClickListener, int[] progress, Handler handler, int stepDelay) {
        this.listener = boostClickListener;
        this.progress = progress;
        this.handler = handler;
        this.stepDelay = stepDelay;
    }

    @Override
    public void run() {
        if (listener.mainActivity.lytWait.getVisibility() == View.VISIBLE) {
            // Starting from 1, the count reaches 100 after 99 ticks, one more tick moves it to
            // 101, and the next one hides the overlay. That makes 100 delays, or 15 s with a
            // stepDelay of 150.
            if (progress[0] < 100) {
                progress[0] = progress[0] + 1;
                listener.mainActivity.progressWait.setProgress(progress[0]);
                handler.postDelayed(this, stepDelay);
            } else if (progress[0] == 100) {
                progress[0] = progress[0] + 1;
                handler.postDelayed(this, stepDelay);
            } else if (progress[0] == 101) {
                listener.mainActivity.lytWait.setVisibility(View.GONE);
                listener.mainActivity.progressWait.setProgress(0);
            }
        } else {
            listener.mainActivity.progressWait.setProgress(0);
        }
    }
}
