package app.consent;

/** Opens the privacy options from the main screen. */
public interface ConsentFormListener {
    void onSettingsOpened();
}
