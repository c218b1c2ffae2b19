/*
 * Handles a tap on the boost control. It reads the rewarded ad unit from server settings, asks
 * ConsentManager for consent, and then does one of two things: it loads a rewarded ad while
 * ProgressTickTask fills the wait bar, or it shows an ad already kept in mainActivity.rewardedAd.
 * RewardAdLoadCallback and RewardAdDelayTask take over from there, and they share state through
 * MainActivity's fields. If anything throws, the boost is granted anyway by storing
 * IS_CONNECTION_ON_SUPER and applying it.
 */
package com.obverio.team;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.data.MainActivityCallbacks;
import data.PrefsStore;
import data.ServerConfig;

import secure.vetra.free.vpn.R;

public final class BoostClickListener implements View.OnClickListener {
    public final MainActivity mainActivity;

    public BoostClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            // The unit id is re-read on every tap. An id of one character or none skips everything
            // below, so beyond the counter bump the tap does nothing visible.
            this.mainActivity.rewardAdUnitId = ServerConfig.settings.getString("admob_reward");
            MainApplication.incrementAddCount();
            if (this.mainActivity.rewardAdUnitId.length() > 1) {
                Context applicationContext = this.mainActivity.getApplicationContext();
                // The manager is created lazily and kept in a static field, so later taps reuse
                // the same one.
                if (ConsentManager.instance == null) {
                    ConsentManager.instance = new ConsentManager(applicationContext);
                }
                this.mainActivity.consentManager = ConsentManager.instance;
                this.mainActivity.consentManager.requestConsent(this.mainActivity, new MainActivityCallbacks(this));
                this.mainActivity.adRequestPending = false;
                int waitTime;
                try {
                    waitTime = ServerConfig.settings.getInt("admob_waittime");
                } catch (Exception exception) {
                    exception.printStackTrace();
                    waitTime = 15000;
                }
                // With the default 15000 ms, each tick waits 150 ms, and ProgressTickTask's 100
                // delays add up to the whole wait time.
                int stepDelay = waitTime / 100;
                Handler handler = new Handler();
                // A one-element array lets ProgressTickTask advance the count across its reposts.
                int[] progress = new int[]{1};
                // A click while loading, or while ads may not be requested, does nothing further.
                // If an ad is already stored, it is shown after 500 ms instead of loading another.
                if (!this.mainActivity.isRewardAdLoading) {
                    if (this.mainActivity.consentManager.consentInformation.canRequestAds()) {
                        if (this.mainActivity.rewardedAd == null) {
                            // Set before loading so that repeat taps are ignored until
                            // RewardAdLoadCallback clears the flag.
                            this.mainActivity.isRewardAdLoading = true;
                            this.mainActivity.txtWaitDesc.setText(MainApplication.getLocalizedString(R.string.WaitDescReward));
                            this.mainActivity.lytWait.setVisibility(View.VISIBLE);
                            this.mainActivity.progressWait.setProgress(0);
                            this.mainActivity.lytBoostDialog.setVisibility(View.GONE);
                            RewardedAd.load(this.mainActivity, this.mainActivity.rewardAdUnitId, new AdRequest.Builder().build(), new RewardAdLoadCallback(this));
                            handler.post(new ProgressTickTask(this, progress, handler, stepDelay));
                        } else {
                            new Handler().postDelayed(new RewardAdDelayTask(this), 500);
                        }
                    }
                }
            }
        } catch (Exception exception) {
            // Any failure above, including a missing setting, still grants the boost and hides the
            // wait overlay.
            exception.printStackTrace();
            Toast.makeText(MainApplication.appContext, MainApplication.getLocalizedString(R.string.connectionBoostedError), Toast.LENGTH_LONG).show();
            PrefsStore.init(MainApplication.appContext);
            PrefsStore.putString("IS_CONNECTION_ON_SUPER", "true");
            this.mainActivity.applySuperConnection();
            this.mainActivity.lytWait.setVisibility(View.GONE);
        }
    }
}
