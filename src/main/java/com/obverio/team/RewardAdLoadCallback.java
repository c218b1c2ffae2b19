package com.obverio.team;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import data.PrefsStore;

import secure.vetra.free.vpn.R;

public final class RewardAdLoadCallback extends q3.b_2 {
    public final BoostClickListener listener;

    public RewardAdLoadCallback(BoostClickListener boostClickListener) {
        listener = boostClickListener;
    }

    /**
     * On failure this clears rewardedAd and the loading flag and shows the error toast. It still
     * stores IS_CONNECTION_ON_SUPER as "true" and applies it, the same as the catch path in
     * BoostClickListener.
     */
    @Override
    public void m(e3.l_2 error) {
        Log.d("MyActivity", error.b);
        listener.mainActivity.rewardedAd = null;
        listener.mainActivity.isRewardAdLoading = false;
        Toast.makeText(MainApplication.appContext, MainApplication.getLocalizedString(R.string.connectionBoostedError), Toast.LENGTH_LONG).show();
        PrefsStore.init(MainApplication.appContext);
        PrefsStore.putString("IS_CONNECTION_ON_SUPER", "true");
        listener.mainActivity.applySuperConnection();
        listener.mainActivity.lytWait.setVisibility(View.GONE);
    }

    @Override
    public void p(Object obj) {
        // A failure in d is ignored, so the object is still stored and AdHost still runs after 500
        // ms.
        try {
            ((y3.b_2) obj).d(new ConnectionInfoListener(this));
        } catch (Exception ignored) {
        }
        listener.mainActivity.rewardedAd = (y3.b_2) obj;
        Log.d("MyActivity", "onAdLoaded");
        listener.mainActivity.isRewardAdLoading = false;
        new Handler().postDelayed(new AdHost(this), 500);
    }
}
