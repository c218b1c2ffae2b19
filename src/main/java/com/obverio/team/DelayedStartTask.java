package com.obverio.team;

/** Starts the connection again, 100 ms after a server change stopped it. */
public final class DelayedStartTask implements Runnable {
    public final ServerListClickListener this$1;

    public DelayedStartTask(ServerListClickListener serverListClickListener) {
        this$1 = serverListClickListener;
    }

    @Override
    public void run() {
        this$1.mainActivity.startConnection();
    }
}
