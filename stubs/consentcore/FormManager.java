package consentcore;

import java.util.concurrent.atomic.AtomicReference;

/** Stand-in for the consent SDK's form manager: the form waiting to be shown and its builder. */
public final class FormManager {
    public final AtomicReference<FormSpec> pendingForm = new AtomicReference<>();
    public final Factory builderFactory = FormBuilder::new;

    public interface Factory {
        FormBuilder create();
    }
}
