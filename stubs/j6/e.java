package j6;

import app.consent.ConsentConfig;

/** Stand-in for the consent SDK's request: it carries the consent config (a). */
public final class e {
    public final ConsentConfig a;

    public e(a_2 builder) {
        this.a = builder.a;
    }

    public static final class a_2 {
        public ConsentConfig a;
    }
}
