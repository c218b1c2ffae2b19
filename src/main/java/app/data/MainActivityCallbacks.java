/*
 * Each instance wraps a single owner object, and each interface method casts it to the type that
 * method needs, so an instance works only for the callback it was built for. Depending on the
 * method, it shows a toast for a permission result, records cursor rows as dropped events, opens
 * the consent form, initializes ads after a consent update, or counts down a latch when a task
 * finishes.
 */
package app.data;

import android.app.Activity;
import android.database.Cursor;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.obverio.team.ConsentManager;
import com.obverio.team.MainActivity;
import com.obverio.team.BoostClickListener;
import com.obverio.team.MainApplication;

import java.util.concurrent.CountDownLatch;

import app.consent.ConsentError;
import app.consent.ConsentFormListener;
import app.consent.ConsentFormLoader;
import app.listeners.FormDismissHandler;
import app.metrics.DroppedEventLog;

import secure.vetra.free.vpn.R;

public final class MainActivityCallbacks implements EventDatabase.Function, Continuation, ConsentFormListener, ActivityResultCallback, ConsentManager.ConsentCallback {
    /**
     * Its runtime type must match the method that will be called, or the cast there throws
     * ClassCastException.
     */
    public final Object owner;

    @Override public void onActivityResult(Object obj) {
        int textRes;
        MainActivity mainActivity = (MainActivity) this.owner;
        ActivityResult result = (ActivityResult) obj;
        // Any result code other than RESULT_OK, including a cancelled request, shows the
        // not-granted message.
        if (result.getResultCode() == Activity.RESULT_OK) {
            textRes = R.string.PermissionGranted;
        } else {
            textRes = R.string.PermissionNotGranted;
        }
        Toast.makeText(MainApplication.appContext, MainApplication.getLocalizedString(textRes), Toast.LENGTH_SHORT).show();
        // Request code 100 is passed on whatever the result was.
        mainActivity.onPermissionHandled(100);
    }

    @Override public Object apply(Object obj) {
        EventDatabase eventDatabase = (EventDatabase) this.owner;
        Cursor cursor = (Cursor) obj;
        while (cursor.moveToNext()) {
            // Columns 0 and 1 supply the integer and string arguments, and every row is recorded
            // with reason MESSAGE_TOO_OLD. An empty cursor records nothing.
            eventDatabase.recordDroppedEvent(cursor.getInt(0), DroppedEventLog.DropReason.MESSAGE_TOO_OLD, cursor.getString(1));
        }
        return null;
    }

    @Override public void onSettingsOpened() {
        MainActivity mainActivity = (MainActivity) this.owner;
        // A new FormDismissHandler is created on each call.
        ConsentFormLoader.load(mainActivity, new FormDismissHandler());
    }

    @Override public void onConsentResult(ConsentError error) {
        BoostClickListener listener = (BoostClickListener) this.owner;
        // A non-null error is only logged. Ads are still initialized whenever ads may be requested.
        if (error != null) {
            Log.w("MyActivity", String.format("%s: %s", error.code, error.message));
        }
        // The activity is reached through the listener's mainActivity field, not through the owner
        // directly.
        MainActivity mainActivity = listener.mainActivity;
        if (mainActivity.consentManager.consentInformation.canRequestAds()) {
            MainActivity.initializeAds(mainActivity);
        }
    }

    @Override public Object then(Task task) {
        CountDownLatch latch = (CountDownLatch) this.owner;
        // The latch counts down once, whatever the task's outcome, so a thread waiting on it is
        // released on failure too.
        latch.countDown();
        return null;
    }

    public MainActivityCallbacks(Object obj) {
        this.owner = obj;
    }
}
