package com.obverio.team;

import static android.os.Looper.getMainLooper;
import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.test.platform.app.InstrumentationRegistry;
import data.*;
import java.time.Duration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import server.BackendServer;

/** The Settings, Contact Us and About Us screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private BackendServer server;

    @Before public void setUp() throws Exception {
        server = new BackendServer(0, AppHarness.data());
        AppHarness.prepare(server);
        // Set directly because the screens read it, and AppHarness.prepare left it null.
        ServerConfig.settings = AppHarness.data().getJSONObject("result");
        ServerConfig.settings.getJSONObject("server_setting_details").put("default_first_dns", "9.9.9.9").put("default_second_dns", "4.4.4.4");
    }

    @After public void tearDown() {
        server.stop();
    }

    /** Builds a screen; it is current while made, as the main screen is when it opens one. */
    private <T extends AppCompatActivity> T open(Class<T> type) {
        var controller = Robolectric.buildActivity(type);
        // Set before setup(), so that code running in onCreate already finds this screen current.
        MainApplication.currentActivity = controller.get();
        return controller.setup().get();
    }

    private String sent(int i) {
        String s = "";
        // Seven fields, each followed by a comma. For example, the slow button alone gives
        // "true,false,false,false,false,,,", because message and email come back empty.
        for (String key : "slow stable ads servers crash message email".split(" ")) s += server.feedback.get(i).get(key) + ",";
        return s;
    }

    private static String dns(Settings s) {
        return s.primaryDnsEdit.getText() + " " + s.secondaryDnsEdit.getText();
    }

    private static void fieldsOn(Settings s, boolean on) {
        // The four states are joined into one string. For example, on == false expects
        // "falsefalsefalsefalse".
        assertEquals(("" + on).repeat(4), "" + s.saveButton.isEnabled() + s.resetButton.isEnabled() + s.primaryDnsEdit.isFocusable() + s.secondaryDnsEdit.isFocusable());
    }

    @Test public void dnsFieldsShowSavedElseServerValuesUntilReset() {
        // With nothing saved, the fields show the server defaults.
        assertEquals("9.9.9.9 4.4.4.4", dns(open(Settings.class)));
        PrefsStore.editor.putString("FirstCustomDNS", "1.0.0.1").putString("SecondCustomDNS", "1.0.0.2").apply();
        var s = open(Settings.class);
        assertEquals("1.0.0.1 1.0.0.2", dns(s));
        s.resetButton.performClick();
        assertEquals("9.9.9.9 4.4.4.4", dns(s));
        // Reset also removes every stored entry, not just the two DNS keys.
        assertTrue(PrefsStore.prefs.getAll().isEmpty());
    }

    @Test public void saveStoresValidFieldsOnly() {
        PrefsStore.putString("SecondCustomDNS", "4.4.2.2");
        var s = open(Settings.class);
        s.primaryDnsEdit.setText("10.0.0.1");
        s.primaryDnsEdit.append("a");
        s.secondaryDnsEdit.setText("256.1.1.1");
        s.saveButton.performClick();
        assertEquals("New DNS saved", ShadowToast.getTextOfLatestToast());
        assertEquals("10.0.0.1 4.4.2.2", dns(open(Settings.class)));
    }

    @Test public void dnsSwitchTurnsTheFieldsOnAndOff() {
        // Touch mode is needed so that a tap, not a programmatic request, is what focuses the
        // field below.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        var s = open(Settings.class);
        fieldsOn(s, false);
        s.dnsSwitch.performClick();
        fieldsOn(s, true);
        // A tap on the field in the same visit gives it focus.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            s.primaryDnsEdit.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        assertTrue(s.primaryDnsEdit.isInTouchMode() && s.primaryDnsEdit.isFocused());
        // Reopening shows the switch state stays on; turning it off stores "false".
        s = open(Settings.class);
        fieldsOn(s, true);
        s.dnsSwitch.performClick();
        fieldsOn(s, false);
        assertEquals("false", PrefsStore.getString("dnsSwitch", null));
    }

    @Test public void killSwitchIsStored() {
        open(Settings.class).killSwitch.performClick();
        assertEquals("true", PrefsStore.getString("KillSwitch", null));
        assertTrue(open(Settings.class).killSwitch.isChecked());
    }

    @Test public void eachCategoryPostsItsFlag() throws Exception {
        var c = open(ContactUS.class);
        View[] buttons = {c.m_btnSlow, c.m_btnStable, c.m_btnAds, c.m_btnServers, c.m_btnCrashs};
        for (int i = 0; i < 5; i++) {
            buttons[i].performClick();
            // Copied into a local because the lambda needs an effectively final value.
            int posts = i + 1;
            // Each tap adds one post, so the count reaches i + 1 before its record is read.
            AppHarness.idleUntil(() -> server.feedback.size() == posts);
            String[] flags = "false false false false false".split(" ");
            flags[i] = "true";
            assertEquals(String.join(",", flags) + ",,,", sent(i));
        }
    }

    @Test public void waitBarThenSuccessDialog() throws Exception {
        var c = open(ContactUS.class);
        c.m_btnAds.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one second, the progress bar has moved and the success dialog is still hidden.
        assertTrue(c.m_prgbrWait.getProgress() > 1 && c.m_lytSuccessDialog.getVisibility() == GONE);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After three seconds in all, the wait panel is gone and the success dialog shows.
        assertEquals(GONE + " " + VISIBLE, c.m_lytWait.getVisibility() + " " + c.m_lytSuccessDialog.getVisibility());
        AppHarness.idleUntil(() -> server.feedback.size() == 1);
    }

    @Test public void sendNeeds32CharactersAndAnEmail() throws Exception {
        var c = open(ContactUS.class);
        c.m_btnOther.performClick();
        c.m_edtEmail.setText("me@mail.co");
        c.m_edtMessage.setText("x".repeat(31));
        // 31 characters keep send disabled and show the warning; one more character, 32 in all,
        // enables it.
        assertTrue(!c.m_btnSend.isEnabled() && c.m_txtCharWarning.getVisibility() == VISIBLE);
        c.m_edtMessage.append("!");
        assertTrue(c.m_btnSend.isEnabled() && c.m_txtCharWarning.getVisibility() == GONE);
        c.m_btnSend.performClick();
        AppHarness.idleUntil(() -> server.feedback.size() == 1);
        assertEquals("false,false,false,false,false," + "x".repeat(31) + "!,me@mail.co,", sent(0));
        for (String bad : new String[] {"me@mailcom", "memail.com", "e@mail.co"}) {
            c.m_edtEmail.setText(bad);
            // Each of these addresses disables send again.
            assertFalse(bad, c.m_btnSend.isEnabled());
        }
    }

    @Test public void backClosesDialogThenPanelThenScreen() {
        var c = open(ContactUS.class);
        c.m_btnOther.performClick();
        c.m_lytSuccessDialog.setVisibility(VISIBLE);
        // Each back press closes one layer: the dialog first, then the other panel, and only then
        // the screen.
        c.onBackPressed();
        assertTrue(c.m_lytSuccessDialog.getVisibility() == GONE && c.m_rytMainOther.getVisibility() == VISIBLE);
        c.onBackPressed();
        assertTrue(c.m_rytMainOther.getVisibility() == GONE && !c.isFinishing());
        c.onBackPressed();
        assertTrue(c.isFinishing());
    }

    @Test public void channelOpensTelegram() {
        var a = open(AboutUs.class);
        a.m_btnTelegram.performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://t.me/vetravpn", view.getAction() + " " + view.getDataString());
    }

    @Test public void missingChannelShowsNotAvailable() {
        // Without the channel value, the button shows a toast instead of starting an activity.
        ServerConfig.settings.remove("telegram_channel");
        var a = open(AboutUs.class);
        a.m_btnTelegram.performClick();
        assertEquals("Not available", ShadowToast.getTextOfLatestToast());
    }
}
