/*
 * Robolectric tests for how the main screen's connect and boost buttons wait for ad consent, load
 * an interstitial or rewarded ad, and then connect. Each test builds its own BackendServer and
 * resets the app's static state through AppHarness.prepare. main() then launches MainActivity and
 * runs the looper until a server is selected. Tests tap buttons and call idle() to advance the
 * main looper clock by one second, so posted consent, ad and connect steps run. Assertions read
 * activity fields, shared preferences, PrefsStore, toasts and log lines under the tag
 * "MyActivity".
 */
package com.obverio.team;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;

import java.time.Duration;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import app.consent.ConsentConfig;
import app.consent.ConsentError;
import app.consent.ConsentFormLoader;
import consentcore.ConsentServices;
import consentcore.DeviceHash;
import consentcore.FormSpec;
import data.PrefsStore;
import data.SelectedServer;
import secure.vetra.free.vpn.R;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AdsConsentTest {
    /**
     * Stopped in tearDown after every test; main() may change its data before launch.
     */
    private BackendServer server;
    /**
     * Set by main(); every helper that finds views or reads consent needs main() to have run
     * first.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Each test reads its own copy of the data, so a field that main() replaces in server.data
        // belongs to this test's server object.
        server = new BackendServer(0, AppHarness.data());
        AppHarness.prepare(server);
        // MobileAds.started is static, so it is cleared here; otherwise a start in an earlier test
        // would satisfy assertTrue(MobileAds.started) in a later one.
        MobileAds.started = false;
        // With a null prepare result, VpnService.prepare asks for no permission, so a connect goes
        // straight on without an activity result.
        ShadowVpnService.setPrepareResult(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The main screen with its data, one app data value changed unless key is null. */
    private void main(String key, String value) throws Exception {
        // For example, key "admob_dc" with value "no-such-unit" makes the interstitial load fail
        // on the next connect.
        if (key != null) server.data.getJSONObject("result").put(key, value);
        activity = AppHarness.launch(Intent.ACTION_MAIN).get();
        // AppHarness.prepare cleared SelectedServer.current, so this waits until the launched
        // screen has fetched the servers and picked one.
        AppHarness.idleUntil(() -> SelectedServer.current != null);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void idle() {
        // Runs every task that falls due within one second of looper time, which covers the
        // delayed consent, ad and connect steps these tests trigger.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private ConsentServices.State consent() {
        // Looked up on each call; tests set its required flag to false to skip the consent form.
        return ConsentServices.from(activity).state();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static boolean logged(String message) {
        // Compares the whole message with equals, so a log line that only contains the text does
        // not count.
        return ShadowLog.getLogsForTag("MyActivity").stream().anyMatch(l -> l.msg.equals(message));
    }

    @Test
    public void interstitialShowsAfterConsentThenConnectsOnEachRun() throws Exception {
        main(null, null);
        click(R.id.btnMainConnect);
        assertEquals(View.VISIBLE, activity.lytWait.getVisibility());
        assertEquals(text(R.string.WaitDescDc), activity.txtWaitDesc.getText().toString());
        idle();
        assertTrue(consent().obtained);
        assertTrue(MobileAds.started);
        assertEquals("USD 0", activity.adValue);
        assertEquals(101, MainActivity.connectionState);
        assertEquals(View.GONE, activity.lytWait.getVisibility());
        click(R.id.btnMainConnect);
        idle();
        click(R.id.btnMainConnect);
        idle();
        assertEquals(101, MainActivity.connectionState);
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(activity).getInt("showaddcount", 0));
    }

    @Test
    public void interstitialLoadedOrFailedAfterTheWaitRanOutDoesNotConnectAgain() throws Exception {
        main(null, null);
        click(R.id.btnMainConnect);
        idle();
        // Broadcasts recorded so far. A late callback that started another connection would add
        // state broadcasts to this count.
        int broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents().size();
        InterstitialAd late = new InterstitialAd();
        // A new loader and callback deliver an ad after the wait has already ended; the ad must be
        // neither shown nor kept.
        new InterstitialLoadCallback(new InterstitialLoader(activity)).onAdLoaded(late);
        idle();
        assertFalse(late.shown);
        assertNull(activity.interstitialAd);
        new InterstitialLoadCallback(new InterstitialLoader(activity)).onAdFailedToLoad(new LoadAdError(3, "No fill.", "late"));
        idle();
        assertEquals(broadcasts, shadowOf(activity.getApplication()).getBroadcastIntents().size());
    }

    @Test
    public void boostLoadsTheRewardedAdThenConnectsInSuperMode() throws Exception {
        main(null, null);
        // Consent is marked not required, so the boost goes straight to the rewarded ad without a
        // form.
        consent().required = false;
        click(R.id.btnMainBoost);
        assertEquals(View.VISIBLE, activity.lytBoostDialog.getVisibility());
        click(R.id.btnBoostDialog);
        assertEquals(text(R.string.WaitDescReward), activity.txtWaitDesc.getText().toString());
        assertEquals(View.GONE, activity.lytBoostDialog.getVisibility());
        idle();
        // The rewarded ad is consumed by showing it, so the field is empty again once the boost
        // has run.
        assertNull(activity.rewardedAd);
        assertEquals("USD 0", activity.adValue);
        assertEquals("SUPER", PrefsStore.getString("connection_mode", null));
        assertEquals("true", PrefsStore.getString("IS_CONNECTION_ON_SUPER", null));
        assertEquals(text(R.string.connectionBoosted), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.lytWait.getVisibility());
        assertEquals(101, MainActivity.connectionState);
    }

    @Test
    public void boostShowsAHeldAdAndRestartsTheLiveConnection() throws Exception {
        main(null, null);
        consent().required = false;
        activity.rewardedAd = new RewardedAd();
        MainActivity.connectionState = 101;
        click(R.id.btnBoostDialog);
        idle();
        assertNull(activity.rewardedAd);
        assertEquals("true", PrefsStore.getString("IS_CONNECTION_ON_SUPER", null));
        assertEquals(text(R.string.connectionBoosted), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.connectionActive);
        assertEquals(101, MainActivity.connectionState);
    }

    @Test
    public void requiredConsentShowsTheFormThenStartsTheAds() throws Exception {
        main(null, null);
        click(R.id.btnBoostDialog);
        // Before the looper runs, the consent form is still pending, so the ads SDK must not have
        // started yet.
        assertFalse(MobileAds.started);
        idle();
        assertTrue(consent().obtained);
        assertNull(ConsentServices.from(activity).formManager().pendingForm.get());
        assertTrue(MobileAds.started);
        assertFalse(activity.isRewardAdLoading);
    }

    @Test
    public void privacyOptionsShowThePendingForm() throws Exception {
        main(null, null);
        // A pending form placed by hand; the privacy button must show it and clear it.
        ConsentServices.from(activity).formManager().pendingForm.set(new FormSpec());
        click(R.id.btnMainPrivacy);
        idle();
        assertTrue(consent().obtained);
        assertNull(ConsentServices.from(activity).formManager().pendingForm.get());
    }

    @Test
    public void failedInterstitialLoadConnectsWithoutAnAd() throws Exception {
        // The invalid interstitial unit is logged, and the connect still finishes without an ad.
        main("admob_dc", "no-such-unit");
        click(R.id.btnMainConnect);
        idle();
        assertTrue(logged("Invalid ad unit id: no-such-unit"));
        assertFalse(activity.interstitialLoading);
        assertEquals(View.GONE, activity.lytWait.getVisibility());
        assertEquals(101, MainActivity.connectionState);
    }

    @Test
    public void failedRewardedLoadShowsTheErrorAndStillAppliesSuper() throws Exception {
        main("admob_reward", "no-such-unit");
        consent().required = false;
        // With state 101 already set, a failed rewarded load still applies super mode and restarts
        // the connection, but shows the error toast.
        MainActivity.connectionState = 101;
        click(R.id.btnBoostDialog);
        idle();
        assertEquals(text(R.string.connectionBoostedError), ShadowToast.getTextOfLatestToast());
        assertEquals("true", PrefsStore.getString("IS_CONNECTION_ON_SUPER", null));
        assertFalse(activity.isRewardAdLoading);
        assertEquals(View.GONE, activity.lytWait.getVisibility());
        assertTrue(activity.connectionActive);
    }

    @Test
    public void consentUpdateWithoutNetworkEndsWithItsErrorAndNoAds() throws Exception {
        main(null, null);
        // A null active network makes the consent update fail; the log line has the form code,
        // colon, message.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(R.id.btnBoostDialog);
        idle();
        assertTrue(logged("2: No network connection."));
        assertFalse(MobileAds.started);
    }

    @Test
    public void formLoaderFailsWithoutAFormAndGivesNullOnceResolved() throws Exception {
        main(null, null);
        // Seeded with a non-null error so that the assertNull below proves the second callback
        // really ran with null.
        ConsentError[] got = {new ConsentError(0, "none")};
        ConsentFormLoader.load(activity, e -> got[0] = e);
        // Read right after load() with no idle, so the callback has run synchronously.
        assertEquals(3, got[0].code);
        assertEquals("No available form can be built.", got[0].message);
        consent().required = false;
        ConsentFormLoader.load(activity, e -> got[0] = e);
        assertNull(got[0]);
    }

    @Test
    public void consentConfigAllowsAdsOnlyForAListedTestDevice() {
        ConsentConfig.Builder builder = new ConsentConfig.Builder(RuntimeEnvironment.getApplication());
        // An unrelated id leaves ads blocked; only adding this device's own DeviceHash allows
        // them.
        builder.testDeviceIds.add("ABCDEF012345");
        assertFalse(builder.build().canRequestAds);
        builder.testDeviceIds.add(DeviceHash.of(RuntimeEnvironment.getApplication()));
        assertTrue(builder.build().canRequestAds);
    }
}
