package e3;

/** Stand-in for the ads SDK's load error: a code, b message, c domain. */
public final class l_2 {
    public final int a;
    public final String b;
    public final String c;

    public l_2(int code, String message, String domain) {
        this.a = code;
        this.b = message;
        this.c = domain;
    }
}
