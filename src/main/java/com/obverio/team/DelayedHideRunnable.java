/*
 * Posted 100 ms after an interstitial fails to show: hides the activity's wait overlay, then
 * starts the connection.
 */
package com.obverio.team;

import android.view.View;

    public final class DelayedHideRunnable implements Runnable {
        public final InterstitialAdCallback callback;

        public DelayedHideRunnable(InterstitialAdCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.owner.loader.activity.lytWait.setVisibility(View.GONE);
            callback.owner.loader.activity.startConnection();
        }
    }
