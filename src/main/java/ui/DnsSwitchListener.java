package ui;

import android.view.View;

import com.obverio.team.Settings;

import data.PrefsStore;

/** Stores the custom DNS switch and turns the DNS fields and buttons on or off with it. */
public final class DnsSwitchListener implements View.OnClickListener {
    public final Settings settings;

    public DnsSwitchListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        boolean on = settings.dnsSwitch.isChecked();
        PrefsStore.putString("dnsSwitch", String.valueOf(on));
        settings.saveButton.setEnabled(on);
        settings.resetButton.setEnabled(on);
        settings.primaryDnsEdit.setFocusable(on);
        settings.secondaryDnsEdit.setFocusable(on);
        settings.primaryDnsEdit.setFocusableInTouchMode(on);
        settings.secondaryDnsEdit.setFocusableInTouchMode(on);
    }
}
