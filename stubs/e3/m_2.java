package e3;

import android.content.Context;

/** Stand-in for the ads SDK's start: it only records that the SDK was started. */
public final class m_2 {
    public static boolean started;

    public static void a(Context context) {
        started = true;
    }
}
