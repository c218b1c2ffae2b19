/*
 * Logs any error from the interstitial's consent request, then calls MainActivity.initializeAds
 * when the activity's consent information allows ad requests.
 */
package ads;

import android.util.Log;

import com.obverio.team.ConsentManager;
import com.obverio.team.InterstitialLoader;
import com.obverio.team.MainActivity;

import app.consent.ConsentError;

/** Ends the interstitial's consent request: the ads start once they may be requested. */
public final class ConsentLoadCallback implements ConsentManager.ConsentCallback {
    public final InterstitialLoader loader;

    public ConsentLoadCallback(InterstitialLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onConsentResult(ConsentError error) {
        if (error != null) {
            Log.w("MyActivity", String.format("%s: %s", error.code, error.message));
        }
        // This runs whether or not an error came, so consent given earlier can still start the
        // ads.
        if (loader.activity.consentManager.consentInformation.canRequestAds()) {
            MainActivity.initializeAds(loader.activity);
        }
    }
}
