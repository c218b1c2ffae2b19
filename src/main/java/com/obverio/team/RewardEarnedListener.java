package com.obverio.team;

import android.util.Log;
import android.widget.Toast;

import data.PrefsStore;
import e3.o;

import secure.vetra.free.vpn.R;

public final class RewardEarnedListener implements o {
    public final ShowRewardedAdTask this$2;

    public RewardEarnedListener(ShowRewardedAdTask showRewardedAdTask) {
        this$2 = showRewardedAdTask;
    }

    /**
     * This is the only path that shows the boosted toast. It stores IS_CONNECTION_ON_SUPER as
     * "true", hides the wait overlay and applies the super connection.
     */
    @Override
    public void c() {
        Log.d("TAG", "The user earned the reward.");
        Toast.makeText(MainApplication.appContext, MainApplication.getLocalizedString(R.string.connectionBoosted), 1).show();
        PrefsStore.putString("IS_CONNECTION_ON_SUPER", "true");
        PrefsStore.init(MainApplication.appContext);
        this$2.this$1.this$1.mainActivity.lytWait.setVisibility(8);
        MainActivity mainActivity = this$2.this$1.this$1.mainActivity;
        mainActivity.applySuperConnection();
    }
}
