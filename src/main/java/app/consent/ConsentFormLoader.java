/*
 * Loads and shows a consent form unless consent is already resolved. The listener is the single
 * endpoint. It hears null right away when nothing is needed, or an error when no form exists.
 * Otherwise the form loader reports back through the IndexedCallback and ErrorForwarder that both
 * wrap it.
 */
package app.consent;

import android.app.Activity;

import java.util.Objects;

import callbacks.IndexedCallback;

import consentcore.ConsentFailure;
import consentcore.ConsentServices;
import consentcore.FormManager;
import consentcore.FormSpec;
import consentcore.LoadedForm;
import consentcore.ThreadGuard;

import errors.ErrorForwarder;

public final class ConsentFormLoader {
    public static void load(Activity activity, DismissListener listener) {
        // An already resolved consent state skips all form work and reports success as a null
        // error.
        if (ConsentServices.from(activity).state().isResolved()) {
            listener.onDismissed(null);
            return;
        }
        
        FormManager manager = ConsentServices.from(activity).formManager();
        ThreadGuard.check();
        IndexedCallback consentCallback = new IndexedCallback(11, activity, listener);
        ErrorForwarder errorHandler = new ErrorForwarder(listener);
        Objects.requireNonNull(manager);
        ThreadGuard.check();
        
        FormSpec form = manager.pendingForm.get();
        // With no pending form spec, the listener receives a ConsentFailure with code 3 through
        // the error forwarder instead of a form.
        if (form == null) {
            errorHandler.forward(new ConsentFailure("No available form can be built.", 3).toError());
        } else {
            // The same listener is reached on both paths: through consentCallback when loading
            // succeeds and through errorHandler when it fails.
            manager.builderFactory.create().withSpec(form).build().formProvider.get().load(consentCallback, errorHandler);
        }
    }
    
    public interface FormCallback {
        void onFormReady(ConsentError result);
    }
    
    public interface LoadListener {
        void onLoaded(LoadedForm result);
    }
}
