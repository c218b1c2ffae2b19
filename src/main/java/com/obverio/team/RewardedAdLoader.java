package com.obverio.team;

import android.util.Log;

public final class RewardedAdLoader implements Runnable {
    public final AdHost host;

    public RewardedAdLoader(AdHost host) {
        this.host = host;
    }

    /**
     * The callback is attached before e(...) is called on the ad. With no ad loaded it only logs
     * and leaves the loading view as it is.
     */
    @Override
    public void run() {
        y3.b_2 rewardedInterstitialAd =
                host.holder.listener.mainActivity.rewardedAd;
        if (rewardedInterstitialAd != null) {

            rewardedInterstitialAd.c(new RewardedAdCallback(this));
            MainActivity activity = host.holder.listener.mainActivity;
            activity.rewardedAd.e(activity, new RewardListener(this));
        } else {
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
        }
    }
}
