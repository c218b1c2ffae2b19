/*
 * Hands a failed consent information update to the consent callback with its error as the result,
 * so the request ends through the same callback that a success uses.
 */
package errors;

import com.google.android.ump.ConsentInformation;
import com.obverio.team.ConsentManager;

import app.consent.ConsentError;

/** A failed consent update ends the request with its error. */
public final class ConsentErrorListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final ConsentManager.ConsentCallback callback;

    public ConsentErrorListener(ConsentManager.ConsentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConsentInfoUpdateFailure(ConsentError error) {
        callback.onConsentResult(error);
    }
}
