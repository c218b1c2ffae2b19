package com.obverio.team;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import java.util.Locale;

    public final class InterstitialLoadCallback extends q3.b_2 {
        public final InterstitialLoader loader;

        public InterstitialLoadCallback(InterstitialLoader loader) {
            this.loader = loader;
        }

        /**
         * Load failed. Clearing the loading flag allows a retry on a later run, and
         * HideLoadingRunnable then connects after 100 ms, unless the wait ran out and the ticker
         * has already hidden the overlay and connected.
         */
        @Override
        public void m(e3.l_2 adError) {
            String message = adError.b;
            Log.i("MyActivity", message);
            loader.activity.interstitialAd = null;
            loader.activity.interstitialLoading = false;
            if (loader.activity.lytWait.getVisibility() == View.VISIBLE) {
                new Handler().postDelayed(new HideLoadingRunnable(this), 100);
            }
            String msg = String.format(Locale.US, "domain: %s, code: %d, message: %s", adError.c, adError.a, message);
        }

        /**
         * Stores the ad, clears the loading flag, and calls f(...) on it with the activity right
         * away. An ad that loads after the wait ran out is dropped: the ticker has already hidden
         * the overlay and connected.
         */
        @Override
        public void p(Object ad) {
            final q3.a_2 interstitialAd = (q3.a_2)ad;
            loader.activity.interstitialLoading = false;
            Log.i("MyActivity", "onAdLoaded");
            if (loader.activity.lytWait.getVisibility() != View.VISIBLE) return;
            loader.activity.interstitialAd = interstitialAd;

            if (interstitialAd != null) {
                try {
                    // A failure to attach the listener is ignored, so f(...) is still called.
                    interstitialAd.e(new InterstitialConnectionListener(this));
                } catch (Exception e) {
                }
                interstitialAd.f(loader.activity);
            }

            interstitialAd.c(new InterstitialAdCallback(this));

        }
    }
