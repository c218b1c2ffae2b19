package com.google.android.gms.ads.rewarded;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

/** Stand-in for the ads SDK's rewarded ad. */
public final class RewardedAd extends FullScreenAd {
    /**
     * Ignores context and request, unlike the real SDK.
     */
    public static void load(Context context, String unitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        load(unitId, new RewardedAd(), loadCallback);
    }
}
