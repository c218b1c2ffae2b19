package com.obverio.team;

/** Runs 500 ms after a rewarded ad has loaded: shows it through ShowLoadedRewardedAdTask. */
public final class AdHost implements Runnable {
    public final RewardAdLoadCallback loadCallback;

    public AdHost(RewardAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void run() {
        new ShowLoadedRewardedAdTask(this).run();
    }

    /** Whether a rewarded ad is loaded and not yet shown. */
    public Object readStatus() {
        return loadCallback.listener.mainActivity.rewardedAd != null;
    }
}
