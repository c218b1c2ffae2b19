package com.obverio.team;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import data.SelectedServer;
import data.ServerConfig;
import server.BackendServer;

/** Starts the app as the launcher does, against the backend stand-in, and waits on the main looper. */
public final class AppHarness {
    public static JSONObject data() throws Exception {
        return BackendServer.readData("stubs/server/backend.json");
    }

    /** Clears what a former test left in static fields, then points the app's settings at the server. */
    public static void prepare(BackendServer server) {
        MainActivity.connectionState = 100;
        ServerConfig.settings = null;
        ServerConfig.servers = new org.json.JSONArray();
        SelectedServer.current = null;
        ConsentManager.instance = null;
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("appAddress2", server.address()).putString("lookupAddress", server.lookupAddress()).commit();
    }

    public static ActivityController<MainActivity> launch(String action) {
        return Robolectric.buildActivity(MainActivity.class, new Intent(action)).setup();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
