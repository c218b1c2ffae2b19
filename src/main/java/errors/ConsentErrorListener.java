package errors;

import com.obverio.team.ConsentManager;

import app.consent.ConsentError;

/** A failed consent update ends the request with its error. */
public final class ConsentErrorListener implements w4.j1_2.OnFailed {
    public final ConsentManager.ConsentCallback callback;

    public ConsentErrorListener(ConsentManager.ConsentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(ConsentError error) {
        callback.onConsentResult(error);
    }
}
