package callbacks;

import android.app.Activity;

import app.consent.ConsentError;
import app.consent.ConsentFormLoader;
import app.consent.DismissListener;

/**
 * Shows a loaded consent form on the activity and hands its dismissal to the listener. The index
 * names the flow; the form flow is the only one here.
 */
public final class IndexedCallback implements ConsentFormLoader.LoadListener, ConsentFormLoader.FormCallback {
    public final Activity activity;
    public final DismissListener listener;

    public IndexedCallback(int index, Activity activity, DismissListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onLoaded(consentcore.LoadedForm form) {
        form.show(activity, this);
    }

    @Override
    public void onFormReady(ConsentError result) {
        listener.onDismissed(result);
    }
}
