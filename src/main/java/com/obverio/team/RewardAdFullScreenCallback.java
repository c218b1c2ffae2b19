package com.obverio.team;

import android.util.Log;
import android.widget.Toast;

import data.PrefsStore;

import secure.vetra.free.vpn.R;

/**
 * Every path hides lytWait. k and n clear rewardedAd, so the next boost click loads a new one. n
 * also stores IS_CONNECTION_ON_SUPER as "true" and applies it, despite the error toast.
 */
public final class RewardAdFullScreenCallback extends androidx.activity.result.c_2 {
    public final ShowRewardedAdTask this$2;

    public RewardAdFullScreenCallback(ShowRewardedAdTask showRewardedAdTask) {
        this$2 = showRewardedAdTask;
    }

    @Override
    public void k() {
        this$2.this$1.this$1.mainActivity.rewardedAd = null;
        Log.d("MyActivity", "onAdDismissedFullScreenContent");
        this$2.this$1.this$1.mainActivity.lytWait.setVisibility(8);
    }

    @Override
    public void n() {
        Log.d("MyActivity", "onAdFailedToShowFullScreenContent");
        this$2.this$1.this$1.mainActivity.rewardedAd = null;
        Toast.makeText(MainApplication.appContext, MainApplication.getLocalizedString(R.string.connectionBoostedError), 1).show();
        PrefsStore.init(MainApplication.appContext);
        PrefsStore.putString("IS_CONNECTION_ON_SUPER", "true");
        this$2.this$1.this$1.mainActivity.applySuperConnection();
        this$2.this$1.this$1.mainActivity.lytWait.setVisibility(8);
    }

    @Override
    public void q() {
        Log.d("MyActivity", "onAdShowedFullScreenContent");
        this$2.this$1.this$1.mainActivity.lytWait.setVisibility(8);
    }
}
