/*
 * Robolectric tests for the settings the app reads from Firebase Remote Config, as served by the
 * local server through AppDriver. A launch fetches the config, applies the ad settings to
 * AdManager's static flags and stores them in the "AdManager" preferences. A changed "pdf_update"
 * value clears the cached PDF template. An "app_update" above 15 raises an update dialog at most
 * once a day. Each test resets the client's last fetch time so every launch fetches again, and the
 * config values are put back afterwards.
 */
package com.priraren.dainiklottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.priraren.dainiklottery.ui.ChooseActivity;
import com.priraren.dainiklottery.ui.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.config.AppConfig;
import app.main.AdManager;
import app.main.UpdateDialog;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    /**
     * The preferences holding the stored config values and the cached PDF template, both read
     * directly by the assertions.
     */
    final SharedPreferences stored = RuntimeEnvironment.getApplication().getSharedPreferences("AdManager", Context.MODE_PRIVATE);
    final SharedPreferences template = RuntimeEnvironment.getApplication().getSharedPreferences("pdf_file_html", Context.MODE_PRIVATE);

    // The client is one per JVM and fetches at most once a minute: each test fetches afresh.
    @Before
    public void fetchAfresh() {
        ReflectionHelpers.setField(FirebaseRemoteConfig.getInstance(), "lastFetchTime", 0L);
    }

    @After
    public void restoreConfig() {
        // Puts back the values the other tests expect and clears the fetch time again, since the
        // server and the client are shared across tests.
        AppDriver.server().setConfig("pdf_update", "1");
        AppDriver.server().setConfig("app_update", "15");
        fetchAfresh();
    }

    @Test
    public void theServedConfigIsAppliedAndStored() {
        AppDriver app = new AppDriver(SplashActivity.class);
        assertTrue(AdManager.adsEnabled && AdManager.adsReady && AdManager.showInter && AdManager.showOpen);
        assertTrue(stored.getBoolean("show_ads", false));
        assertEquals(10000, stored.getInt("request_delay", 0));
        assertEquals(2, stored.getInt("init_action", 0));
        assertEquals("test-inter-1|test-inter-2", stored.getString("inter_ids", ""));
        assertEquals("1", stored.getString("pdf_update", ""));
        // app_update 15 is not above 15: no update dialog.
        assertEquals(15, stored.getInt("app_update", 0));
        assertNull(app.dialog());
    }

    @Test
    public void aChangedPdfUpdateClearsTheCachedTemplate() {
        // The first launch stores pdf_update "1". A second launch with the same value keeps the
        // stored template.
        new AppDriver(ChooseActivity.class);
        template.edit().putString("pdf", "<html>%s</html>").apply();
        AppConfig.pdfTemplate = "<html>%s</html>";
        fetchAfresh();
        new AppDriver(ChooseActivity.class);
        assertEquals("<html>%s</html>", template.getString("pdf", ""));
        AppConfig.pdfTemplate = "<html>%s</html>";
        // Changing the value to "2" makes the next launch empty both the stored and the static
        // template and store the new value.
        AppDriver.server().setConfig("pdf_update", "2");
        fetchAfresh();
        new AppDriver(ChooseActivity.class);
        assertEquals("", template.getString("pdf", ""));
        assertEquals("", AppConfig.pdfTemplate);
        assertEquals("2", stored.getString("pdf_update", ""));
    }

    @Test
    public void anAppUpdateAbove15ShowsTheUpdateDialogOnceADay() {
        AppDriver.server().setConfig("app_update", "16");
        AppDriver app = new AppDriver(ChooseActivity.class);
        assertTrue(app.dialog() instanceof UpdateDialog);
        app.tap("card_update");
        // app.outside collects intents sent out of the app. The update card sends one with this
        // store link.
        assertEquals("https://play.example.com/store/apps/details?id=com.priraren.dainiklottery", app.outside.remove(0).getDataString());
        app.tap("textLater");
        assertNull(app.dialog());
        // A new fetch on the same day shows no dialog, because it was already shown today.
        fetchAfresh();
        app = new AppDriver(ChooseActivity.class);
        assertNull(app.dialog());
        // Shown on an earlier day: shown again.
        stored.edit().putString("app_update_shown", "01012000").apply();
        app = new AppDriver(ChooseActivity.class);
        assertTrue(app.dialog() instanceof UpdateDialog);
    }
}
