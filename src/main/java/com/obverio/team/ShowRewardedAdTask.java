package com.obverio.team;

import android.util.Log;

import com.google.android.gms.ads.rewarded.RewardedAd;

public final class ShowRewardedAdTask implements Runnable {
    public final RewardAdDelayTask delayTask;

    public ShowRewardedAdTask(RewardAdDelayTask delayTask) {
        this.delayTask = delayTask;
    }

    /**
     * With no stored object this only logs, and the wait overlay stays as it is. The full-screen
     * callback is attached before the ad is shown.
     */
    @Override
    public void run() {
        RewardedAd rewardedAd = delayTask.listener.mainActivity.rewardedAd;
        if (rewardedAd == null) {
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
            return;
        }
        rewardedAd.setFullScreenContentCallback(new RewardAdFullScreenCallback(this));
        MainActivity mainActivity = delayTask.listener.mainActivity;
        mainActivity.rewardedAd.show(mainActivity, new RewardEarnedListener(this));
    }
}
