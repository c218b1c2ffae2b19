package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

/** Stand-in for the ads SDK's interstitial ad. */
public final class InterstitialAd extends FullScreenAd {
    /**
     * Ignores context and request, which the real SDK uses.
     */
    public static void load(Context context, String unitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        load(unitId, new InterstitialAd(), loadCallback);
    }

    public void show(Activity activity) {
        show(activity, null);
    }
}
