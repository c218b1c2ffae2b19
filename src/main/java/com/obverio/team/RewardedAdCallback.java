/*
 * Handles the full-screen events of the rewarded ad that ShowLoadedRewardedAdTask shows, reaching
 * MainActivity through showTask.host.loadCallback.listener. Dismissal and failure to show both
 * clear the stored ad, save SUPER mode with the IS_CONNECTION_ON_SUPER flag and call
 * connectAfterAd. They differ in the toast text and in whether the overlay is hidden before or
 * after connecting. Showing the ad only hides the overlay.
 */
package com.obverio.team;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import data.ConnectionMode;
import data.PrefsStore;

import secure.vetra.free.vpn.R;

public final class RewardedAdCallback extends FullScreenContentCallback {
    public final ShowLoadedRewardedAdTask showTask;

    public RewardedAdCallback(ShowLoadedRewardedAdTask showTask) {
        this.showTask = showTask;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // With the field cleared, ShowLoadedRewardedAdTask only logs on a later run until another
        // ad is stored.
        showTask.host.loadCallback.listener.mainActivity.rewardedAd = null;
        Log.d("MyActivity", "onAdDismissedFullScreenContent");
        Toast.makeText(MainApplication.appContext, MainApplication.getLocalizedString(R.string.connectionBoosted), Toast.LENGTH_LONG).show();
        PrefsStore.putString("IS_CONNECTION_ON_SUPER", "true");
        PrefsStore.saveMode(ConnectionMode.SUPER);
        showTask.host.loadCallback.listener.mainActivity.lytWait.setVisibility(View.GONE);
        showTask.host.loadCallback.listener.mainActivity.connectAfterAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        showTask.host.loadCallback.listener.mainActivity.rewardedAd = null;
        Log.d("MyActivity", "onAdFailedToShowFullScreenContent");
        // A failed show still saves SUPER mode, with the error toast instead of the boosted one.
        Toast.makeText(MainApplication.appContext, MainApplication.getLocalizedString(R.string.connectionBoostedError), Toast.LENGTH_LONG).show();
        PrefsStore.saveMode(ConnectionMode.SUPER);
        PrefsStore.putString("IS_CONNECTION_ON_SUPER", "true");
        showTask.host.loadCallback.listener.mainActivity.connectAfterAd();
        showTask.host.loadCallback.listener.mainActivity.lytWait.setVisibility(View.GONE);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        showTask.host.loadCallback.listener.mainActivity.lytWait.setVisibility(View.GONE);
        Log.d("MyActivity", "onAdShowedFullScreenContent");
    }
}
