package com.obverio.team;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import java.util.Locale;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

    public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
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
        public void onAdFailedToLoad(LoadAdError adError) {
            String message = adError.getMessage();
            Log.i("MyActivity", message);
            loader.activity.interstitialAd = null;
            loader.activity.interstitialLoading = false;
            if (loader.activity.lytWait.getVisibility() == View.VISIBLE) {
                new Handler().postDelayed(new HideLoadingRunnable(this), 100);
            }
            String msg = String.format(Locale.US, "domain: %s, code: %d, message: %s", adError.getDomain(), adError.getCode(), message);
        }

        /**
         * Stores the ad, clears the loading flag, and shows it on the activity right away. An ad
         * that loads after the wait ran out is dropped: the ticker has already hidden the overlay
         * and connected.
         */
        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            loader.activity.interstitialLoading = false;
            Log.i("MyActivity", "onAdLoaded");
            if (loader.activity.lytWait.getVisibility() != View.VISIBLE) return;
            loader.activity.interstitialAd = interstitialAd;

            if (interstitialAd != null) {
                try {
                    // A failure to attach the listener is ignored, so the ad is still shown.
                    interstitialAd.setOnPaidEventListener(new InterstitialPaidEventListener(this));
                } catch (Exception e) {
                }
                interstitialAd.show(loader.activity);
            }

            interstitialAd.setFullScreenContentCallback(new InterstitialAdCallback(this));

        }
    }
