package h8;

/** Stand-in for the VPN core's notification settings: a the name shown, b the icon. */
public final class a_2 {
    public static String a;
    public static int b;
}
