package com.obverio.team;

public final class ConnectionCheckTask implements Runnable {
    public final ServerListClickListener this$1;

    public ConnectionCheckTask(ServerListClickListener serverListClickListener) {
        this$1 = serverListClickListener;
    }

    @Override
    public void run() {
        // pendingReconnect is checked when the task runs, so clearing it before then skips the
        // reconnect.
        if (this$1.mainActivity.pendingReconnect) {
            MainActivity.reconnect(this$1.mainActivity, false);
        }
    }
}
