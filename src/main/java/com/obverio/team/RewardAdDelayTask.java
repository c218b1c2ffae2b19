package com.obverio.team;

/** Runs 500 ms after a boost click that found a rewarded ad already loaded: shows it. */
public final class RewardAdDelayTask implements Runnable {
    public final BoostClickListener listener;

    public RewardAdDelayTask(BoostClickListener boostClickListener) {
        listener = boostClickListener;
    }

    @Override
    public void run() {
        new ShowRewardedAdTask(this).run();
    }
}
