package consentcore;

import android.content.Context;

/**
 * Stand-in for the consent SDK's per-app services: the consent state and the form manager, one of
 * each for the running application. No network and no real form: see LoadedForm.
 */
public final class ConsentServices {
    private static ConsentServices instance;
    private final Context app;
    private final State state = new State();
    private final FormManager formManager = new FormManager();

    public static synchronized ConsentServices from(Context context) {
        if (instance == null || instance.app != context.getApplicationContext()) {
            instance = new ConsentServices(context.getApplicationContext());
        }
        return instance;
    }

    private ConsentServices(Context app) {
        this.app = app;
    }

    public State state() {
        return state;
    }

    public FormManager formManager() {
        return formManager;
    }

    /** Stand-in for the consent state: resolved once consent is not required or has been given. */
    public static final class State {
        public boolean required = true;
        public boolean obtained;

        public boolean isResolved() {
            return !required || obtained;
        }
    }
}
