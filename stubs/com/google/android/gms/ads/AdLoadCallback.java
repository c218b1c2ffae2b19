package com.google.android.gms.ads;

/** Stand-in for the ads SDK's load callback. */
public abstract class AdLoadCallback<AdT> {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded(AdT ad) {
    }
}
