/*
 * Starts the app at the splash screen under Robolectric and checks where it ends up. With a
 * network, it ends with a single ChooseActivity on the stack showing its cards. With no active
 * network, it shows the no-internet layout and its retry card instead.
 */
package com.priraren.dainiklottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.priraren.dainiklottery.ui.ChooseActivity;
import com.priraren.dainiklottery.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void onlineTheLogoAnimationLeadsToTheCards() {
        AppDriver app = new AppDriver(SplashActivity.class);
        ChooseActivity choose = (ChooseActivity) app.current();
        // One entry means the splash screen is no longer on the stack beneath the chooser.
        assertEquals(1, app.stack.size());
        assertTrue(choose.cardsShown);
        assertEquals(View.VISIBLE, choose.cardsLayout.getVisibility());
        assertEquals(View.GONE, choose.delayLayout.getVisibility());
        assertTrue(app.screen().contains("[card_today]\n"));
    }

    @Test
    public void offlineShowsTheNoInternetLayoutWithRetry() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports no connection; it is set before the
        // driver launches the splash screen so the start sees it.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppDriver app = new AppDriver(SplashActivity.class);
        ChooseActivity choose = (ChooseActivity) app.current();
        assertEquals(View.VISIBLE, choose.internetLayout.getVisibility());
        assertEquals(View.GONE, choose.cardsLayout.getVisibility());
        assertTrue(app.screen().contains("[card_retry]"));
    }
}
