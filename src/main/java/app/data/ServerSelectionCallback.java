/*
 * Stores one owner object and casts it to the type each interface method expects. It handles a
 * country lookup response by saving the country and passing success or failure to a
 * CountryCheckCallback, and groups metadata rows into sets keyed by id. It also passes content
 * committed by an input method on to a view, and switches the selected server, restarting an
 * active connection. Its last method copies a task's result into a TaskCompletionSource.
 */
package app.data;

import android.content.ClipData;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.obverio.team.MainActivity;
import com.obverio.team.ConnectionCheckTask;
import com.obverio.team.DelayedStartTask;
import com.obverio.team.ServerAdapter;
import com.obverio.team.ServerListClickListener;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import app.net.CountryLookup;
import data.PrefsStore;
import data.SelectedServer;
import data.ServerConfig;
import network.ResponseListener;
import network.ServerResponse;

public final class ServerSelectionCallback implements EventDatabase.Function, Continuation, ResponseListener, InputConnectionCompat.OnCommitContentListener, ServerAdapter.SelectionListener {
    public final Object owner;

    @Override public void onResponse(ServerResponse result) {
        CountryLookup.Callback callback = (CountryLookup.Callback) this.owner;
        if (result.success) {
            JSONObject body = result.body;
            try {
                // The query field is read only to require that it exists. If it is missing,
                // getString throws and the lookup is handled as a failure.
                body.getString("query");
                // The country is saved in ServerConfig.userCountry and also persisted under
                // user_country before the blocked-list check runs.
                PrefsStore.putString("user_country", ServerConfig.userCountry = body.getString("country"));
                ((CountryCheckCallback) callback).onCountryChecked(true);
                return;
            } catch (Exception e) {
                // On any parse error the saved country is cleared to empty, and then false is
                // reported below.
                ServerConfig.userCountry = "";
            }
        }
        ((CountryCheckCallback) callback).onCountryChecked(false);
    }

    @Override public final Object apply(Object obj) {
        Map map = (Map) this.owner;
        Cursor cursor = (Cursor) obj;
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            // The long id is boxed to Long, so the map must be keyed by Long. For example, rows
            // (7,a,x) and (7,b,y) give one entry for 7 holding both Metadata values.
            Set set = (Set) map.get(id);
            if (set == null) {
                set = new HashSet();
                map.put(id, set);
            }
            set.add(new EventDatabase.Metadata(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }

    @Override public boolean onCommitContent(InputContentInfoCompat content, int flags, Bundle bundle) {
        View view = (View) this.owner;
        // Before Android 7.1, or without the read-grant flag, no permission is requested and the
        // extras stay as passed, possibly null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                content.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                // If the permission request fails, the content is not delivered and false is
                // returned.
                return false;
            }
            InputContentInfo inputContentInfo = (InputContentInfo) content.unwrap();
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                // The caller's bundle is copied, so adding the extra never changes it.
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        ClipData clipData = new ClipData(content.getDescription(), new ClipData.Item(content.getContentUri()));
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD);
        builder.setLinkUri(content.getLinkUri());
        builder.setExtras(bundle);
        // performReceiveContent returns whatever the view did not consume. A null result means all
        // of it was taken, and that is reported as true.
        return ViewCompat.performReceiveContent(view, builder.build()) == null;
    }

    @Override public void onServerSelected(JSONObject server) {
        ServerListClickListener listener = (ServerListClickListener) this.owner;
        JSONObject current = SelectedServer.current;
        MainActivity mainActivity = listener.mainActivity;
        // The comparison is by reference, so an equal but separate JSONObject counts as a new
        // selection and is saved again.
        if (server != current) {
            PrefsStore.putString("selected_server", server.toString());
            SelectedServer.current = server;
            mainActivity.showSelectedServer();
            // The running connection is stopped and restarted only when connectionState is 101.
            if (MainActivity.connectionState == 101) {
                mainActivity.connectionActive = false;
                mainActivity.stopConnection();
                mainActivity.pendingReconnect = true;
                new Handler().postDelayed(new DelayedStartTask(listener), 100);
                // shorter delay when Wi-Fi is connected
                int delay = ((ConnectivityManager) mainActivity.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected() ? 1200 : 3900;
                // The check always follows the restart task posted at 100 ms, coming 1100 or 3800
                // ms after it. Both handlers use the calling thread's looper.
                new Handler().postDelayed(new ConnectionCheckTask(listener), delay);
            }
        }
        // The list is hidden even when the same server is picked again.
        mainActivity.lytServerList.setVisibility(View.GONE);
    }

    @Override public Object then(Task task) {
        TaskCompletionSource source = (TaskCompletionSource) this.owner;
        // The result is copied only on success. A failure without an exception leaves the source
        // pending.
        if (task.isSuccessful()) {
            source.setResult(task.getResult());
        } else if (task.getException() != null) {
            source.setException(task.getException());
        }
        return null;
    }

    public ServerSelectionCallback(Object obj) {
        this.owner = obj;
    }
}
