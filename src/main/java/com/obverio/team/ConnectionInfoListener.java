package com.obverio.team;

import e3.n_2;

public final class ConnectionInfoListener implements n_2 {
    
    public final RewardAdLoadCallback owner;

    public ConnectionInfoListener(RewardAdLoadCallback owner) {
        this.owner = owner;
    }

    /**
     * Stores "b a" of the info as text, with the time in whole seconds since the epoch.
     */
    @Override
    public void a(e3.h_2 connectionInfo) {
        owner.listener.mainActivity.connectionInfo = connectionInfo.b + " " + connectionInfo.a;
        owner.listener.mainActivity.connectionInfoTime = System.currentTimeMillis() / 1000;
    }
}
