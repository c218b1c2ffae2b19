package consentcore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.consent.ConsentFormLoader;
import errors.ErrorForwarder;

/**
 * Stand-in for the consent SDK's loaded form. There is no user here: showing the form records the
 * consent as given and reports the dismissal, posted to the main looper.
 */
public final class LoadedForm {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    public final FormSpec spec;

    public LoadedForm(FormSpec spec) {
        this.spec = spec;
    }

    /** Loading can't fail without a network, so errors is never called here. */
    public void load(ConsentFormLoader.LoadListener listener, ErrorForwarder errors) {
        MAIN.post(() -> listener.onLoaded(this));
    }

    public void show(Activity activity, ConsentFormLoader.FormCallback callback) {
        ConsentServices services = ConsentServices.from(activity);
        services.state().obtained = true;
        services.formManager().pendingForm.compareAndSet(spec, null);
        MAIN.post(() -> callback.onFormReady(null));
    }
}
