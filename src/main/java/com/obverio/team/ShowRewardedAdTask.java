package com.obverio.team;

import android.util.Log;

public final class ShowRewardedAdTask implements Runnable {
    public final RewardAdDelayTask delayTask;

    public ShowRewardedAdTask(RewardAdDelayTask delayTask) {
        this.delayTask = delayTask;
    }

    /**
     * With no stored object this only logs, and the wait overlay stays as it is. The full-screen
     * callback is attached before e is called.
     */
    @Override
    public void run() {
        y3.b_2 rewardedAd = delayTask.listener.mainActivity.rewardedAd;
        if (rewardedAd == null) {
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
            return;
        }
        rewardedAd.c(new RewardAdFullScreenCallback(this));
        MainActivity mainActivity = delayTask.listener.mainActivity;
        mainActivity.rewardedAd.e(mainActivity, new RewardEarnedListener(this));
    }
}
