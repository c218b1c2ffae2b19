package com.obverio.team;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import data.PrefsStore;

import secure.vetra.free.vpn.R;

/**
 * Every path hides lytWait. A dismissal or a failure to show clears rewardedAd, so the next boost
 * click loads a new one. A failure to show also stores IS_CONNECTION_ON_SUPER as "true" and
 * applies it, despite the error toast.
 */
public final class RewardAdFullScreenCallback extends FullScreenContentCallback {
    public final ShowRewardedAdTask showTask;

    public RewardAdFullScreenCallback(ShowRewardedAdTask showRewardedAdTask) {
        showTask = showRewardedAdTask;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        showTask.delayTask.listener.mainActivity.rewardedAd = null;
        Log.d("MyActivity", "onAdDismissedFullScreenContent");
        showTask.delayTask.listener.mainActivity.lytWait.setVisibility(View.GONE);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("MyActivity", "onAdFailedToShowFullScreenContent");
        showTask.delayTask.listener.mainActivity.rewardedAd = null;
        Toast.makeText(MainApplication.appContext, MainApplication.getLocalizedString(R.string.connectionBoostedError), Toast.LENGTH_LONG).show();
        PrefsStore.init(MainApplication.appContext);
        PrefsStore.putString("IS_CONNECTION_ON_SUPER", "true");
        showTask.delayTask.listener.mainActivity.applySuperConnection();
        showTask.delayTask.listener.mainActivity.lytWait.setVisibility(View.GONE);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("MyActivity", "onAdShowedFullScreenContent");
        showTask.delayTask.listener.mainActivity.lytWait.setVisibility(View.GONE);
    }
}
