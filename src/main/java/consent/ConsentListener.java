package consent;

import com.google.android.ump.ConsentInformation;
import com.obverio.team.ConsentManager;
import com.obverio.team.MainActivity;

import app.consent.ConsentFormLoader;

/** After a consent update, shows the consent form when one is required, then ends the request. */
public final class ConsentListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final MainActivity activity;
    public final ConsentManager.ConsentCallback callback;

    public ConsentListener(MainActivity activity, ConsentManager.ConsentCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        ConsentFormLoader.load(activity, callback::onConsentResult);
    }
}
