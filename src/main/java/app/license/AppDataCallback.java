package app.license;

/** Called once the app data is applied and the user's country is not blocked. */
public interface AppDataCallback {
    void onReady();
}
