package errors;

import app.consent.ConsentError;
import app.consent.DismissListener;

/** Hands a consent form's failure to the flow's listener. */
public final class ErrorForwarder {
    public final DismissListener listener;

    public ErrorForwarder(DismissListener listener) {
        this.listener = listener;
    }

    public void forward(ConsentError error) {
        listener.onDismissed(error);
    }
}
