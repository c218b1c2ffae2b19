package consentcore;

import android.content.Context;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;

/** Stand-in for the consent SDK's test-device id: the MD5 of the Android id, in upper-case hex. */
public final class DeviceHash {
    public static String of(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(androidId).getBytes("UTF-8"));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }
}
