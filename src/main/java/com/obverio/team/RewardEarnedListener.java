/*
 * Called when the user earns the reward from a shown rewarded ad. It shows the boosted toast,
 * stores IS_CONNECTION_ON_SUPER as "true", hides the wait overlay and applies the super connection
 * on MainActivity, which it reaches through the show task chain.
 */
package com.obverio.team;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import data.PrefsStore;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import secure.vetra.free.vpn.R;

public final class RewardEarnedListener implements OnUserEarnedRewardListener {
    public final ShowRewardedAdTask showTask;

    public RewardEarnedListener(ShowRewardedAdTask showRewardedAdTask) {
        showTask = showRewardedAdTask;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        Log.d("TAG", "The user earned the reward.");
        Toast.makeText(MainApplication.appContext, MainApplication.getLocalizedString(R.string.connectionBoosted), Toast.LENGTH_LONG).show();
        PrefsStore.putString("IS_CONNECTION_ON_SUPER", "true");
        PrefsStore.init(MainApplication.appContext);
        // Hiding the overlay also stops ProgressTickTask, which resets the bar on its next tick
        // and does not repost.
        showTask.delayTask.listener.mainActivity.lytWait.setVisibility(View.GONE);
        showTask.delayTask.listener.mainActivity.applySuperConnection();
    }
}
