/*
 * Robolectric tests for the number-count screen, with its best, low and high lists, run against
 * the local results server that AppDriver exposes. Expected values are read straight from the
 * server's "/numbers/last" and "/numbers/hot" answers and compared with the rows the RecyclerViews
 * lay out. The tests cover opening the screen from the search cards, the per-type daily cache in
 * the "disc" preferences, hiding and restoring cards on taps and back, and the message each error
 * or incomplete answer shows. The server is switched to failing mode by some tests and reset after
 * each one.
 */
package com.priraren.dainiklottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.priraren.dainiklottery.ui.DetailsActivity;
import com.priraren.dainiklottery.ui.NumberActivity;
import com.priraren.dainiklottery.ui.SearchActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.main.NumberAdapter;
import app.ui.listeners.NumberErrorCallback;
import app.ui.listeners.NumberSuccessCallback;

@RunWith(RobolectricTestRunner.class)
public class NumberListTest {
    @After
    public void serverWorks() {
        AppDriver.server().failAll(false);
    }

    // The counts the results server gives: "/numbers/last" or "/numbers/hot".
    static JSONObject counts(String kind) throws Exception {
        // Fetches the server's answer directly rather than through the app, so the expected counts
        // come from the same source the screen loads.
        return new JSONObject(new String(new URL(AppDriver.server().baseUrl() + "/numbers/" + kind).openStream()
                .readAllBytes(), StandardCharsets.UTF_8));
    }

    static AppDriver open(String type) {
        return new AppDriver(NumberActivity.class, new Intent().putExtra("type", type));
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition only finds rows that are currently laid out, so callers
        // pass positions that are already on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String number(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.text_number)).getText().toString();
    }

    @Test
    public void hotNumbersAreListedAndATapSearchesTheNumber() throws Exception {
        JSONObject counts = counts("hot");
        AppDriver app = new AppDriver(SearchActivity.class);
        app.tap("card_view_middle");
        NumberActivity numbers = (NumberActivity) app.current();
        // "Best" holds ";"-separated entries whose number comes before ":". For "12:3;45:2",
        // split(";") gives 2 rows and split("[:;]")[0] gives "12", the number expected in the
        // first row.
        assertEquals(counts.getString("Best").split(";").length, numbers.bestRecycler.getAdapter().getItemCount());
        assertEquals(counts.getString("Best").split("[:;]")[0], number(numbers.bestRecycler, 0));
        assertEquals(counts.getString("Low").split("[:;]")[0], number(numbers.lowRecycler, 0));
        int shade = numbers.getResources().getColor(R.color.color_shadow);
        // Row 0 has a transparent background and row 1 the shadow colour.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) row(numbers.bestRecycler, 0).getBackground()).getColor());
        assertEquals(shade, ((ColorDrawable) row(numbers.bestRecycler, 1).getBackground()).getColor());

        // The first tap on a best row only hides the low card and stays on this screen. Tapping
        // the same row again opens the details search for that number with search type "1".
        row(numbers.bestRecycler, 0).performClick();
        app.settle();
        assertEquals(View.GONE, numbers.lowCard.getVisibility());
        assertTrue(app.current() instanceof NumberActivity);
        row(numbers.bestRecycler, 0).performClick();
        app.settle();
        DetailsActivity details = (DetailsActivity) app.current();
        assertEquals("1", details.searchType);
        assertEquals(number(numbers.bestRecycler, 0), details.number);
        assertTrue(details.resultsRecycler.getAdapter().getItemCount() > 0);
    }

    @Test
    public void theNumbersAreKeptPerTypeForTheDay() throws Exception {
        SharedPreferences disc = RuntimeEnvironment.getApplication().getSharedPreferences("disc", Context.MODE_PRIVATE);
        // Seeds a type-0 cache dated "01/01/2000", which is never today's date, so opening the
        // screen fetches again and overwrites the date and best entries. "B-1" stays unset because
        // only type 0 is opened.
        disc.edit().putString("D-0", "01/01/2000").putString("B-0", "9999:99").putString("L-0", "0000:1").commit();
        NumberActivity numbers = (NumberActivity) open("0").current();
        String best = counts("last").getString("Best");
        assertEquals(best.split("[:;]")[0], number(numbers.bestRecycler, 0));
        assertEquals(numbers.cacheDate, disc.getString("D-0", ""));
        assertEquals(best, disc.getString("B-0", ""));
        assertNull(disc.getString("B-1", null));

        // With every request now failing, reopening on the same day still shows the cached best
        // list and no retry card, so the cache is used without asking the server.
        AppDriver.server().failAll(true);
        numbers = (NumberActivity) open("0").current();
        assertEquals(best.split("[:;]")[0], number(numbers.bestRecycler, 0));
        assertEquals(View.GONE, numbers.retryCard.getVisibility());
    }

    @Test
    public void aTapHidesTheOtherCardAndBackRestoresTheCardsBeforeLeaving() {
        AppDriver app = new AppDriver(SearchActivity.class);
        app.tap("card_view_last");
        NumberActivity numbers = (NumberActivity) app.current();
        // A row tapped after its item is removed, before the list is laid out again, does nothing.
        View removed = row(numbers.lowRecycler, 0);
        ((NumberAdapter) numbers.lowRecycler.getAdapter()).items.remove(0);
        numbers.lowRecycler.getAdapter().notifyItemRemoved(0);
        // The click lands on a row whose item was just removed and is ignored, so the high card
        // stays visible.
        removed.performClick();
        assertEquals(View.VISIBLE, numbers.highCard.getVisibility());
        // Settling lays the list out again, so row 0 is a live row before the next tap.
        app.settle();
        row(numbers.lowRecycler, 0).performClick();
        assertEquals(View.GONE, numbers.highCard.getVisibility());
        row(numbers.bestRecycler, 0).performClick();
        assertEquals(View.GONE, numbers.lowCard.getVisibility());
        // Back undoes one hidden card at a time, last hidden first: first the high card returns,
        // then the low card, and only the third back leaves for the search screen.
        app.back();
        assertEquals(View.VISIBLE, numbers.highCard.getVisibility());
        assertEquals(View.GONE, numbers.lowCard.getVisibility());
        app.back();
        assertEquals(View.VISIBLE, numbers.lowCard.getVisibility());
        assertTrue(app.current() instanceof NumberActivity);
        app.back();
        assertTrue(app.current() instanceof SearchActivity);
    }

    @Test
    public void errorsShowTheirMessageAndRetryLoadsAgain() throws Exception {
        // With the server failing, the screen shows the server-not-found message and the retry
        // card, and retry loads normally once the server works again.
        AppDriver.server().failAll(true);
        AppDriver app = open("1");
        NumberActivity numbers = (NumberActivity) app.current();
        assertEquals(numbers.getString(R.string.server_not_found), numbers.messageText.getText().toString());
        assertEquals(View.VISIBLE, numbers.retryCard.getVisibility());
        AppDriver.server().failAll(false);
        app.tap("card_retry");
        assertEquals(View.GONE, numbers.retryCard.getVisibility());
        assertEquals(View.VISIBLE, numbers.detailsLayout.getVisibility());
        assertTrue(numbers.bestRecycler.getAdapter().getItemCount() > 0);

        // Callbacks are called directly to check how each case maps to a message. A connection
        // error gives no_internet and a timeout gives server_is_busy.
        new NumberErrorCallback(numbers, 0).onErrorResponse(new NoConnectionError());
        assertEquals(numbers.getString(R.string.no_internet), numbers.messageText.getText().toString());
        new NumberErrorCallback(numbers, 0).onErrorResponse(new TimeoutError());
        assertEquals(numbers.getString(R.string.server_is_busy), numbers.messageText.getText().toString());
        // An answer without "Best" gives search_result_not_found. An empty "Best" gives
        // search_result_nothing and leaves the best list without an adapter, even though retry had
        // set one.
        new NumberSuccessCallback(numbers, 0).onResponse(new JSONObject().put("Low", "12:3"));
        assertEquals(numbers.getString(R.string.search_result_not_found), numbers.messageText.getText().toString());
        new NumberSuccessCallback(numbers, 0).onResponse(new JSONObject().put("Best", "").put("Low", "12:3"));
        assertEquals(numbers.getString(R.string.search_result_nothing), numbers.messageText.getText().toString());
        assertNull(numbers.bestRecycler.getAdapter());
    }
}
