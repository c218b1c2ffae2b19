package com.obverio.team;

/** Runs 500 ms after a rewarded ad has loaded: shows it through RewardedAdLoader. */
public final class AdHost implements Runnable {
    public final RewardAdLoadCallback holder;

    public AdHost(RewardAdLoadCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        new RewardedAdLoader(this).run();
    }

    /** Whether a rewarded ad is loaded and not yet shown. */
    public Object readStatus() {
        return holder.listener.mainActivity.rewardedAd != null;
    }
}
