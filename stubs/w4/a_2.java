package w4;

import android.content.Context;

/** Stand-in for the consent SDK's entry point: a(context).b() gives the consent information. */
public final class a_2 {
    private final Context context;

    private a_2(Context context) {
        this.context = context;
    }

    public static a_2 a(Context context) {
        return new a_2(context.getApplicationContext());
    }

    public j1_2 b() {
        return new j1_2(context);
    }
}
