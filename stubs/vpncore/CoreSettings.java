package vpncore;

/** Stand-in for the VPN core's notification settings: the name shown and the icon. */
public final class CoreSettings {
    public static String notificationName;
    public static int notificationIcon;
}
