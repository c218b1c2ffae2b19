package consentcore;

import app.consent.ConsentError;

/** Stand-in for the consent SDK's internal failure, turned into the error the app sees. */
public final class ConsentFailure {
    public final String message;
    public final int code;

    public ConsentFailure(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public ConsentError toError() {
        return new ConsentError(code, message);
    }
}
