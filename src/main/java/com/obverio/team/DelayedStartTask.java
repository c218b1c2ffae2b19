package com.obverio.team;

/** Starts the connection again, 100 ms after a server change stopped it. */
public final class DelayedStartTask implements Runnable {
    public final ServerListClickListener listener;

    public DelayedStartTask(ServerListClickListener serverListClickListener) {
        listener = serverListClickListener;
    }

    @Override
    public void run() {
        listener.mainActivity.startConnection();
    }
}
