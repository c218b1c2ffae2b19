package workers;

import android.app.Activity;

import java.util.HashMap;

import app.license.AddressFetchHandler;
import com.google.android.gms.internal.ads.dm;
import network.RequestTask;

/**
 * Asks the backend at the address for the current address list, on a worker thread. The first try
 * (attempt 0) hands a failure on too, so the handler tries once more from the resolved address.
 */
public final class AddressWorker implements Runnable {
    public final String address;
    public final Activity activity;
    public final int attempt;

    public AddressWorker(String address, Activity activity, dm holder, int attempt) {
        this.address = address;
        this.activity = activity;
        this.attempt = attempt;
    }

    @Override
    public void run() {
        HashMap params = new HashMap();
        params.put("action", "app_address");
        AddressFetchHandler handler = new AddressFetchHandler(new String[]{address}, activity);
        new RequestTask(activity, response -> {
            if (response.success || attempt == 0) {
                handler.onResponse(response);
            }
        }, address, params).run();
    }
}
