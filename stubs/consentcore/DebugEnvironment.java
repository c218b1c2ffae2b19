package consentcore;

import android.os.Build;

/** Stand-in for the consent SDK's debug check: an emulator build counts as a debug environment. */
public final class DebugEnvironment {
    public static boolean isActive() {
        return Build.FINGERPRINT.startsWith("generic");
    }
}
