package com.obverio.team;

import android.view.View;

/** Takes taps on the Contact screen's "other" panel, so that they don't reach what is under it. */
public final class ContactMainOtherClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
    }
}
