package com.obverio.team;

import e3.n_2;

public final class InterstitialConnectionListener implements n_2 {

    public final InterstitialLoadCallback owner;

    public InterstitialConnectionListener(InterstitialLoadCallback owner) {
        this.owner = owner;
    }

    /**
     * Same as ConnectionInfoListener, reached through the interstitial load callback. The time is
     * in seconds.
     */
    @Override
    public void a(e3.h_2 connectionInfo) {
        owner.loader.activity.connectionInfo = connectionInfo.b + " " + connectionInfo.a;
        owner.loader.activity.connectionInfoTime = System.currentTimeMillis() / 1000;
    }
}
