/*
 * Runnable that calls MainActivity.reconnect with false, but only if the listener's activity still
 * has pendingReconnect set when it runs.
 */
package com.obverio.team;

public final class ConnectionCheckTask implements Runnable {
    public final ServerListClickListener listener;

    public ConnectionCheckTask(ServerListClickListener serverListClickListener) {
        listener = serverListClickListener;
    }

    @Override
    public void run() {
        if (listener.mainActivity.pendingReconnect) {
            MainActivity.reconnect(listener.mainActivity, false);
        }
    }
}
