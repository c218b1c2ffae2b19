package com.obverio.team;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

public final class RewardPaidEventListener implements OnPaidEventListener {
    
    public final RewardAdLoadCallback owner;

    public RewardPaidEventListener(RewardAdLoadCallback owner) {
        this.owner = owner;
    }

    /**
     * Stores the currency code and the value of the paid event as text, with the time in whole
     * seconds since the epoch.
     */
    @Override
    public void onPaidEvent(AdValue adValue) {
        owner.listener.mainActivity.adValue = adValue.getCurrencyCode() + " " + adValue.getValueMicros();
        owner.listener.mainActivity.adValueTime = System.currentTimeMillis() / 1000;
    }
}
