package ui;

import android.view.View;

import com.obverio.team.Settings;

import data.PrefsStore;

/** Stores the kill switch; the Settings screen gives it the index 1, its only switch of this kind. */
public final class SwitchClickListener implements View.OnClickListener {
    public final Settings settings;

    public SwitchClickListener(int index, Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        PrefsStore.putString("KillSwitch", String.valueOf(settings.killSwitch.isChecked()));
    }
}
