/*
 * Taps each card on the today screen and checks the screen it opens. Each draw card opens
 * ViewActivity with the matching type name and number, and a page holding the server's first-prize
 * number for today. The bumper card opens BumperActivity with "old" false, and the live card opens
 * LiveActivity.
 */
package com.priraren.dainiklottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.priraren.dainiklottery.ui.BumperActivity;
import com.priraren.dainiklottery.ui.LiveActivity;
import com.priraren.dainiklottery.ui.TodayActivity;
import com.priraren.dainiklottery.ui.ViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class TodayTest {
    @Test
    public void eachCardOpensItsScreen() throws Exception {
        AppDriver app = new AppDriver(TodayActivity.class);
        String[] cards = {"card_morning", "card_noon", "card_night"};
        String[] types = {"Morning", "Evening", "Night"};
        // Types run from 1 to 3, so index type - 1 pairs each with its card and name; card_noon is
        // type 2, "Evening".
        for (int type = 1; type <= 3; type++) {
            app.tap(cards[type - 1]);
            ViewActivity view = (ViewActivity) app.current();
            assertEquals(types[type - 1], view.resultType);
            assertEquals("" + type, view.rawType);
            assertTrue(AppDriver.web(view.pdfWebView).contains(
                    AppDriver.server().draw(LocalDate.now(), type).getString("FirstNumber")));
            app.back();
        }
        app.tap("card_bumper");
        assertFalse(((BumperActivity) app.current()).getIntent().getBooleanExtra("old", true));
        app.back();
        app.tap("card_live");
        assertTrue(app.current() instanceof LiveActivity);
    }
}
