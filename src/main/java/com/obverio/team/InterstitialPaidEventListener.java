package com.obverio.team;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

public final class InterstitialPaidEventListener implements OnPaidEventListener {

    public final InterstitialLoadCallback owner;

    public InterstitialPaidEventListener(InterstitialLoadCallback owner) {
        this.owner = owner;
    }

    /**
     * Same as RewardPaidEventListener, reached through the interstitial load callback. The time is
     * in seconds.
     */
    @Override
    public void onPaidEvent(AdValue adValue) {
        owner.loader.activity.adValue = adValue.getCurrencyCode() + " " + adValue.getValueMicros();
        owner.loader.activity.adValueTime = System.currentTimeMillis() / 1000;
    }
}
