package com.obverio.team;

import android.os.Handler;

/**
 * Advances the wait bar one step per tick while lytWait is visible. Starting from 1, it takes 99
 * visible steps to reach 100, one silent tick to reach 101, and then hides the overlay. With a 150
 * ms step this is about 15 s.
 */
public final class ProgressTickTask implements Runnable {
    public final BoostClickListener this$1;
    public final Handler val$handler;
    public final int[] val$progress;
    public final int val$millisUntilFinishedFixed;

    public ProgressTickTask(BoostClickListener boostClickListener, int[] progress, Handler handler, int stepDelay) {
        this$1 = boostClickListener;
        this.val$progress = progress;
        this.val$handler = handler;
        this.val$millisUntilFinishedFixed = stepDelay;
    }

    @Override
    public void run() {
        if (this$1.mainActivity.lytWait.getVisibility() == 0) {
            int[] progress = this.val$progress;
            if (progress[0] < 100) {
                progress[0] = progress[0] + 1;
                this$1.mainActivity.progressWait.setProgress(progress[0]);
                this.val$handler.postDelayed(this, (long) this.val$millisUntilFinishedFixed);
            } else if (progress[0] == 100) {
                progress[0] = progress[0] + 1;
                this.val$handler.postDelayed(this, (long) this.val$millisUntilFinishedFixed);
            } else if (progress[0] == 101) {
                this$1.mainActivity.lytWait.setVisibility(8);
                this$1.mainActivity.progressWait.setProgress(0);
            }
        } else {
            this$1.mainActivity.progressWait.setProgress(0);
        }
    }
}
