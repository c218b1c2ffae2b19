/*
 * Runs the ad step before a connection. It reads the ad unit code from ServerConfig.settings and
 * counts the attempt. With a code longer than one character it shows the wait overlay, requests
 * consent, loads an interstitial and ticks a progress bar; otherwise, or on any exception, it
 * hides the overlay and connects at once. The overlay's visibility is the state shared with the
 * load and show callbacks: they act only while it is visible, and the ticker stops once it is
 * hidden.
 */
package com.obverio.team;

import android.content.Context;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import ads.ConsentLoadCallback;
import data.ServerConfig;

import secure.vetra.free.vpn.R;

public final class InterstitialLoader implements Runnable {
    public final MainActivity activity;

    public InterstitialLoader(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        try
        {
            activity.admobCode = ServerConfig.settings.getString("admob_dc");

            // Counted on every run, including runs that skip the ad.
            MainApplication.incrementAddCount();

            if (activity.admobCode.length() > 1)
            {
                activity.txtWaitDesc.setText(MainApplication.getLocalizedString(R.string.WaitDescDc));
                activity.lytWait.setVisibility(View.VISIBLE);
                activity.progressWait.setProgress(0);

                Context context = activity.getApplicationContext();
                if (ConsentManager.instance == null) {
                    ConsentManager.instance = new ConsentManager(context);
                }
                ConsentManager manager = ConsentManager.instance;
                activity.consentManager = manager;

                manager.requestConsent(
                        activity,
                        new ConsentLoadCallback(this)
                );
                activity.adRequestPending = false;

                // Falls back to 15000 ms when admob_waittime is missing or not an int.
                int adWaitTime = 15000;
                try
                {
                    adWaitTime = ServerConfig.settings.getInt("admob_waittime");
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                // The wait is split into 100 ticks; for example 15000 / 100 gives 150 ms per tick.
                // Integer division makes a wait under 100 ms tick with no delay.
                final int step = adWaitTime/100;

                // The timestamped key is kept in the static MainActivity.checkKey and written as
                // true with commit, which writes synchronously.
                String checkKey = MainActivity.checkKey = "check" + System.currentTimeMillis();
                PreferenceManager.getDefaultSharedPreferences(MainApplication.appContext).edit().putBoolean(checkKey, true).commit();
                final Handler handler = new Handler();
                // An array so the anonymous ticker can change the count, since captured locals
                // must be effectively final.
                final int[] progress = {1};

                if (!activity.interstitialLoading && activity.interstitialAd == null)
                {
                    activity.interstitialLoading = true;
                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(activity, activity.admobCode, adRequest, new InterstitialLoadCallback(this));
                    // Advances the wait progress until the ad is shown or the wait time runs out
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Trace: progress goes from 1 to 100 over 99 ticks, one more tick
                            // moves it to 101, and the next hides the overlay and connects. The
                            // timeout therefore falls 100 steps after the first run, 15000 ms with
                            // the default wait.
                            if(activity.lytWait.getVisibility() == View.VISIBLE)
                            {
                                if(progress[0] < 100)
                                {
                                    progress[0]++;
                                    activity.progressWait.setProgress(progress[0]);
                                }
                                else if(progress[0] == 100)
                                {
                                    progress[0]++;
                                }
                                else if(progress[0] == 101)
                                {
                                    activity.lytWait.setVisibility(View.GONE);
                                    activity.startConnection();
                                    return;
                                }
                                handler.postDelayed(this, step);
                            }
                            else
                            {
                                // The overlay was hidden by another path, so the bar is reset and
                                // no further tick is posted.
                                activity.progressWait.setProgress(0);
                            }
                        }

                    });
                }
            }
            else
            {
                activity.lytWait.setVisibility(View.GONE);
                activity.startConnection();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            activity.lytWait.setVisibility(View.GONE);
            activity.startConnection();
        }
    }

}
