package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Stand-in for the ads SDK's full-screen ads, shared by the interstitial and the rewarded ad. No
 * network: a unit id of the form "ca-app-pub-<digits>/<digits>" loads, any other fails with code 1.
 * Every answer is posted to the main looper, so a callback set right after show() still gets it.
 */
public abstract class FullScreenAd {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    public FullScreenContentCallback callback;
    public OnPaidEventListener paidListener;
    public boolean shown;

    public static <T extends FullScreenAd> void load(String unitId, T ad, AdLoadCallback<T> loadCallback) {
        if (unitId != null && unitId.matches("ca-app-pub-\\d+/\\d+")) {
            MAIN.post(() -> loadCallback.onAdLoaded(ad));
        } else {
            MAIN.post(() -> loadCallback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id: " + unitId, "com.google.android.gms.ads")));
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidListener = listener;
    }

    /** Shows the ad once; a second show, or a show on a finishing activity, fails. */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        MAIN.post(() -> {
            if (shown || activity == null || activity.isFinishing()) {
                if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
                return;
            }
            shown = true;
            if (callback != null) callback.onAdShowedFullScreenContent();
            if (paidListener != null) paidListener.onPaidEvent(new AdValue(0L, "USD"));
            if (rewardListener != null) rewardListener.onUserEarnedReward(new RewardItem() { });
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
