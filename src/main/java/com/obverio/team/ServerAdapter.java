/*
 * Shows a JSONArray of servers in a RecyclerView, one built-in single-text row per server, and
 * hands the tapped server's JSON object to a SelectionListener. The row count and contents are
 * read from the array each time, so changes to it show once the adapter is notified.
 */
package com.obverio.team;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

/** The server list: a row a server with its name; a tap hands the server to the listener. */
public final class ServerAdapter extends RecyclerView.Adapter<ServerAdapter.Row> {
    public final Context context;
    public final JSONArray servers;
    public final SelectionListener listener;

    public ServerAdapter(Context context, Activity activity, JSONArray servers, SelectionListener listener) {
        this.context = context;
        this.servers = servers;
        this.listener = listener;
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        // simple_list_item_1 is a single TextView, which is why onBindViewHolder casts itemView.
        return new Row(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        JSONObject server = servers.optJSONObject(position);
        ((TextView) row.itemView).setText(server.optString("name"));
        // The click listener is replaced on every bind, so a recycled row reports the server it
        // shows now, not the one it showed first.
        row.itemView.setOnClickListener(view -> listener.onServerSelected(server));
    }

    @Override
    public int getItemCount() {
        return servers.length();
    }

    public interface SelectionListener {
        void onServerSelected(JSONObject server);
    }

    public static final class Row extends RecyclerView.ViewHolder {
        public Row(View view) {
            super(view);
        }
    }
}
