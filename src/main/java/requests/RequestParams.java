package requests;

import java.util.HashMap;

/** The parameters sent with every app data request. */
public final class RequestParams {
    public static final HashMap shared = new HashMap();
}
