package e3;

/** Stand-in for the ads SDK's paid-event value: a the value in micros, b the currency code. */
public final class h_2 {
    public final long a;
    public final String b;

    public h_2(long valueMicros, String currencyCode) {
        this.a = valueMicros;
        this.b = currencyCode;
    }
}
