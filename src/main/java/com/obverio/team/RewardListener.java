/*
 * Runs when the user earns the reward from a shown rewarded ad. It shows the boosted toast and
 * saves SUPER mode with the IS_CONNECTION_ON_SUPER flag. It then hides the wait overlay and
 * connects on the MainActivity reached through showTask.host.loadCallback.listener.
 */
package com.obverio.team;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import data.ConnectionMode;
import data.PrefsStore;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import secure.vetra.free.vpn.R;

public final class RewardListener implements OnUserEarnedRewardListener {
    public final ShowLoadedRewardedAdTask showTask;

    public RewardListener(ShowLoadedRewardedAdTask showTask) {
        this.showTask = showTask;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        Log.d("TAG", "The user earned the reward.");
        Toast.makeText(MainApplication.appContext, MainApplication.getLocalizedString(R.string.connectionBoosted), Toast.LENGTH_LONG).show();
        PrefsStore.putString("IS_CONNECTION_ON_SUPER", "true");
        PrefsStore.saveMode(ConnectionMode.SUPER);
        showTask.host.loadCallback.listener.mainActivity.lytWait.setVisibility(View.GONE);
        showTask.host.loadCallback.listener.mainActivity.connectAfterAd();
    }
}
