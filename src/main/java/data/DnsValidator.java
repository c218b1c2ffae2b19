package data;

public final class DnsValidator {
    /** Four dotted numbers from 0 to 255, e.g. "8.8.4.4". */
    public static boolean isValid(String address) {
        return address.matches("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");
    }
}
