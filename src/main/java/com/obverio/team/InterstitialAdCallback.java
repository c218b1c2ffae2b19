/*
 * Reacts to the full-screen events of a shown interstitial, reaching MainActivity through
 * owner.loader.activity. Dismissal and failure to show both clear the stored ad and, 100 ms later,
 * hide the wait overlay and start the connection. Showing the ad, a click and an impression only
 * hide the overlay.
 */
package com.obverio.team;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

    public final class InterstitialAdCallback extends FullScreenContentCallback {
        public final InterstitialLoadCallback owner;

        public InterstitialAdCallback(InterstitialLoadCallback owner) {
            this.owner = owner;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // Clearing the field lets InterstitialLoader start a new load on a later run, since it
            // loads only while no ad is stored.
            owner.loader.activity.interstitialAd = null;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    owner.loader.activity.lytWait.setVisibility(View.GONE);
                    owner.loader.activity.startConnection();
                }
            }, 100);
            Log.d("TAG", "The ad was dismissed.");
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            owner.loader.activity.interstitialAd = null;
            new Handler().postDelayed(new DelayedHideRunnable(this), 100);
            Log.d("TAG", "The ad failed to show.");
        }

        @Override
        public void onAdClicked() {
            owner.loader.activity.lytWait.setVisibility(View.GONE);
        }

        @Override
        public void onAdImpression() {
            owner.loader.activity.lytWait.setVisibility(View.GONE);
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Unlike a click or an impression, a shown ad hides the overlay after a 100 ms delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    owner.loader.activity.lytWait.setVisibility(View.GONE);
                }
            }, 100);
            Log.d("TAG", "The ad was shown.");
        }
    }
