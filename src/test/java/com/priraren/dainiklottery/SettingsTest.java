/*
 * Drives the today screen's menu and the settings screen through AppDriver. It checks that share,
 * rate and each settings card send exactly one outgoing intent with the expected text or link. It
 * also checks that the two menu actions raise AdManager's action count and that settings shows the
 * version.
 */
package com.priraren.dainiklottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.priraren.dainiklottery.ui.SettingActivity;
import com.priraren.dainiklottery.ui.TodayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.main.AdManager;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    static final String PLAY = "https://play.example.com/store/apps/details?id=com.priraren.dainiklottery";
    static final String SHARE = "Check daily lottery results with this app: " + PLAY;

    // The one intent the last step sent to another app.
    static Intent sent(AppDriver app) {
        // Fails if the step sent no intent or more than one; removing the single entry leaves the
        // list empty for the next step's check.
        assertEquals(1, app.outside.size());
        return app.outside.remove(0);
    }

    static void assertShares(Intent share) {
        // Comparing one joined string shows the action, MIME type and text together when any of
        // them differs.
        assertEquals(Intent.ACTION_SEND + " text/plain " + SHARE, share.getAction() + " " + share.getType() + " " + share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theMenuSharesRatesAndOpensSettingsWhoseCardsOpenTheirPages() {
        AppDriver app = new AppDriver(TodayActivity.class);
        int actions = AdManager.actionCount;
        app.menu("menu_share");
        assertShares(sent(app));
        app.menu("menu_rate");
        assertEquals(PLAY, sent(app).getDataString());
        // Share and rate each count as one action, so two menu taps add two.
        assertEquals(actions + 2, AdManager.actionCount);

        app.menu("menu_setting");
        assertTrue(app.current() instanceof SettingActivity);
        assertTrue(app.screen().contains("v 2.5  (textView_version)"));
        app.tap("card_rate");
        assertEquals(PLAY, sent(app).getDataString());
        app.tap("card_share");
        assertShares(sent(app));
        app.tap("card_other");
        assertEquals("https://play.example.com/store/apps/developer?id=priraren", sent(app).getDataString());
        app.tap("card_privacy");
        assertEquals("https://example.com/privacy", sent(app).getDataString());
    }
}
