package consent;

import com.obverio.team.ConsentManager;
import com.obverio.team.MainActivity;

import app.consent.ConsentFormLoader;

/** After a consent update, shows the consent form when one is required, then ends the request. */
public final class ConsentListener implements w4.j1_2.OnUpdated {
    public final MainActivity activity;
    public final ConsentManager.ConsentCallback callback;

    public ConsentListener(MainActivity activity, ConsentManager.ConsentCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void a() {
        ConsentFormLoader.load(activity, callback::onConsentResult);
    }
}
