package com.obverio.team;

import android.util.Log;

import com.google.android.gms.ads.rewarded.RewardedAd;

public final class ShowLoadedRewardedAdTask implements Runnable {
    public final AdHost host;

    public ShowLoadedRewardedAdTask(AdHost host) {
        this.host = host;
    }

    /**
     * The callback is attached before the ad is shown. With no ad loaded it only logs
     * and leaves the loading view as it is.
     */
    @Override
    public void run() {
        RewardedAd rewardedAd =
                host.loadCallback.listener.mainActivity.rewardedAd;
        if (rewardedAd != null) {

            rewardedAd.setFullScreenContentCallback(new RewardedAdCallback(this));
            MainActivity activity = host.loadCallback.listener.mainActivity;
            activity.rewardedAd.show(activity, new RewardListener(this));
        } else {
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
        }
    }
}
