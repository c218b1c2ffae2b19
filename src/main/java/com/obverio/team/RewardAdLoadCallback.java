/*
 * Receives the outcome of the rewarded ad load started by BoostClickListener. On failure it grants
 * the boost anyway and hides the wait overlay. On success it stores the ad on MainActivity for the
 * show step. Both paths clear isRewardAdLoading so that a later tap can act again.
 */
package com.obverio.team;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import data.PrefsStore;

import secure.vetra.free.vpn.R;

public final class RewardAdLoadCallback extends RewardedAdLoadCallback {
    public final BoostClickListener listener;

    public RewardAdLoadCallback(BoostClickListener boostClickListener) {
        listener = boostClickListener;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Log.d("MyActivity", error.getMessage());
        // Clearing both the ad and the loading flag lets the next boost tap start a fresh load.
        listener.mainActivity.rewardedAd = null;
        listener.mainActivity.isRewardAdLoading = false;
        Toast.makeText(MainApplication.appContext, MainApplication.getLocalizedString(R.string.connectionBoostedError), Toast.LENGTH_LONG).show();
        PrefsStore.init(MainApplication.appContext);
        PrefsStore.putString("IS_CONNECTION_ON_SUPER", "true");
        listener.mainActivity.applySuperConnection();
        listener.mainActivity.lytWait.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        // A failure to attach the listener is ignored, so the ad is still stored and AdHost still runs after 500
        // ms.
        try {
            rewardedAd.setOnPaidEventListener(new RewardPaidEventListener(this));
        } catch (Exception ignored) {
        }
        // Kept on MainActivity, where a later boost tap finds it and shows it through
        // RewardAdDelayTask instead of loading again.
        listener.mainActivity.rewardedAd = rewardedAd;
        Log.d("MyActivity", "onAdLoaded");
        listener.mainActivity.isRewardAdLoading = false;
        new Handler().postDelayed(new AdHost(this), 500);
    }
}
