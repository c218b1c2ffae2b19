/*
 * Opens the server list: each tap builds a new ServerAdapter over ServerConfig.servers and shows
 * lytServerList.
 */
package com.obverio.team;

import app.data.ServerSelectionCallback;
import data.ServerConfig;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ServerListClickListener implements View.OnClickListener {
    public final MainActivity mainActivity;
    public final RecyclerView recyclerView;

    public ServerListClickListener(MainActivity mainActivity, RecyclerView recyclerView) {
        this.mainActivity = mainActivity;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onClick(View view) {
        // Because each tap builds a fresh adapter, the list reflects ServerConfig.servers as it is
        // at that moment. Selections go to ServerSelectionCallback, which holds this listener.
        this.recyclerView.setAdapter(new ServerAdapter(MainApplication.appContext, MainApplication.currentActivity, ServerConfig.servers, new ServerSelectionCallback(this)));
        this.mainActivity.lytServerList.setVisibility(View.VISIBLE);
    }
}
