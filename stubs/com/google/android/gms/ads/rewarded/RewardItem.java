package com.google.android.gms.ads.rewarded;

/** Stand-in for the ads SDK's reward item; the app reads none of it. */
public interface RewardItem {
}
