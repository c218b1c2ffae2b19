package receiver;

/** The same receiver, registered the pre-Android 13 way. */
public final class ConnectionInfoLegacyReceiver extends ConnectionInfoReceiver {
}
