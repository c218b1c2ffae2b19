package e3;

/** Stand-in for the ads SDK's ad request; it carries nothing here. */
public final class f_2 {
    public f_2(a_2 builder) {
    }

    /** Stand-in for the ad request's builder. */
    public static final class a_2 {
    }
}
