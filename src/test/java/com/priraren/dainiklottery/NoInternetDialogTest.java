/*
 * Robolectric tests that start the app on the today screen with no active network and check the
 * no-internet dialog raised when the bumper card's list needs the network. Connectivity is
 * switched through the shadow of the application's ConnectivityManager: a null active network
 * means offline, and the NetworkInfo saved at construction means online again. One test checks
 * that retry keeps the dialog up until the network returns and then loads the list. The other
 * checks that the close card and back both cancel it, and that the asking screen decides whether
 * it stays open.
 */
package com.priraren.dainiklottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.priraren.dainiklottery.ui.BumperActivity;
import com.priraren.dainiklottery.ui.TodayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.main.NoInternetDialog;

@RunWith(RobolectricTestRunner.class)
public class NoInternetDialogTest {
    final ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * Read when the test instance is built, before any test clears the active network, so it can
     * be put back later to simulate coming online.
     */
    final NetworkInfo online = cm.getActiveNetworkInfo();

    // Today offline, then its bumper card: the bumper list asks for the network.
    static void openBumper(AppDriver app) {
        app.tap("card_bumper");
        assertTrue(app.current() instanceof BumperActivity);
        assertTrue(app.dialog() instanceof NoInternetDialog);
    }

    @Test
    public void retryOnceOnlineClosesTheDialogAndTheListLoads() {
        shadowOf(cm).setActiveNetworkInfo(null);
        AppDriver app = new AppDriver(TodayActivity.class);
        openBumper(app);
        // Retrying while still offline leaves a no-internet dialog showing.
        app.tap("card_yes");
        assertTrue(app.dialog() instanceof NoInternetDialog);
        shadowOf(cm).setActiveNetworkInfo(online);
        // Once the saved network is restored, retry dismisses the dialog and the bumper list
        // becomes visible with at least one item.
        app.tap("card_yes");
        assertNull(app.dialog());
        BumperActivity bumper = (BumperActivity) app.current();
        assertEquals(View.VISIBLE, bumper.recyclerView.getVisibility());
        assertTrue(bumper.recyclerView.getAdapter().getItemCount() > 0);
    }

    @Test
    public void closeCardAndBackCancelAndTheAskingScreenHandlesIt() {
        shadowOf(cm).setActiveNetworkInfo(null);
        AppDriver app = new AppDriver(TodayActivity.class);
        openBumper(app);
        app.tap("card_no");
        assertNull(app.dialog());
        // Cancelling from the bumper screen also closes that screen, so the today screen is back
        // on top.
        assertTrue(app.current() instanceof TodayActivity);
        openBumper(app);
        app.back();
        assertNull(app.dialog());
        assertTrue(app.current() instanceof TodayActivity);
        // Today's live card keeps its screen open when the dialog is cancelled.
        app.tap("card_live");
        assertTrue(app.dialog() instanceof NoInternetDialog);
        // Here back only dismisses the dialog and the today screen stays current.
        app.back();
        assertNull(app.dialog());
        assertTrue(app.current() instanceof TodayActivity);
    }
}
