package app.data;

import android.content.Context;

/** What a web view load needs: a timeout in milliseconds, a context and a URL. */
public final class ContextualConfig {
    /** The config used when none is built: no timeout (0), no context, no URL. */
    public static ContextualConfig defaultValue = new ContextualConfig(0, null, null);

    public final int timeout;
    public final Context context;
    public final String url;

    public ContextualConfig(int timeout, Context context, String url) {
        this.timeout = timeout;
        this.context = context;
        this.url = url;
    }
}
