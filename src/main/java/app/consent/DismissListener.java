package app.consent;

/** Gets the end of a consent form flow: null, or the error that ended it. */
public interface DismissListener {
    void onDismissed(ConsentError error);
}
