/*
 * Posted 100 ms after an interstitial fails to load while the wait overlay is visible: hides it,
 * then starts the connection.
 */
package com.obverio.team;

import android.view.View;

    public final class HideLoadingRunnable implements Runnable {
        public final InterstitialLoadCallback callback;

        public HideLoadingRunnable(InterstitialLoadCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.loader.activity.lytWait.setVisibility(View.GONE);
            callback.loader.activity.startConnection();
        }
    }
