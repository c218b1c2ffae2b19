package app.listeners;

import android.util.Log;

import app.consent.ConsentError;
import app.consent.DismissListener;

/** Ends the privacy options flow; an error is only logged. */
public final class FormDismissHandler implements DismissListener {
    @Override
    public void onDismissed(ConsentError error) {
        if (error != null) {
            Log.w("MyActivity", String.format("%s: %s", error.code, error.message));
        }
    }
}
