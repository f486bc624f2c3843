/*
 * Robolectric tests for number search: the search screen's cards, the details screen that sends a
 * number to the results server, its prize filter menu and its error messages. Expected results
 * come straight from the server's "/search/<number>" answer. number() scans four-digit numbers to
 * find one whose results fit what a test needs. search() opens the details screen directly with a
 * search type, fills in the number field and taps search. Type "0" searches four-digit numbers and
 * type "1" searches two-digit numbers.
 */
package com.priraren.dainiklottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.priraren.dainiklottery.ui.DetailsActivity;
import com.priraren.dainiklottery.ui.SearchActivity;
import com.priraren.dainiklottery.ui.ViewActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import app.ui.listeners.DetailsErrorCallback;

@RunWith(RobolectricTestRunner.class)
public class NumberSearchTest {
    /**
     * Formatted as dd/MM/yyyy so it can be compared with the server's "Date" strings and the
     * "date" extra.
     */
    static final String TODAY = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));

    @After
    public void serverWorks() {
        AppDriver.server().failAll(false);
    }

    // What the results server holds for a number.
    static JSONArray hits(String number) throws Exception {
        return new JSONArray(new String(new URL(AppDriver.server().baseUrl() + "/search/" + number).openStream()
                .readAllBytes(), StandardCharsets.UTF_8));
    }

    // The first four-digit number whose hits have today's draw first and another day's last (or, wanted
    // empty, that has no hits).
    static String number(boolean empty) throws Exception {
        // Counts up from "0000" with no upper bound, so the call only returns once the server
        // holds a matching number. A match needs more than two hits, with the first dated today
        // and the last dated another day. With empty set, any number with no hits matches.
        for (int n = 0; ; n++) {
            String number = String.format("%04d", n);
            JSONArray hits = hits(number);
            if (empty ? hits.length() == 0 : hits.length() > 2 && hits.getJSONObject(0).getString("Date").equals(TODAY)
                    && !hits.getJSONObject(hits.length() - 1).getString("Date").equals(TODAY)) return number;
        }
    }

    static AppDriver search(String type, String number) {
        AppDriver app = new AppDriver(DetailsActivity.class, new Intent().putExtra("type", type));
        ((TextView) app.view("text_number_new")).setText(number);
        app.tap("card_search_new");
        return app;
    }

    @Test
    public void searchCardsOpenTheirScreens() {
        AppDriver app = new AppDriver(SearchActivity.class);
        // Each row holds a card id, the simple name of the screen it should open, and the "type"
        // extra that screen should receive.
        String[][] cards = {{"card_search", "DetailsActivity", "0"}, {"card_search_middle", "DetailsActivity", "1"},
                {"card_view_middle", "NumberActivity", "1"}, {"card_view_last", "NumberActivity", "0"}};
        for (String[] card : cards) {
            app.tap(card[0]);
            assertEquals(card[1], app.current().getClass().getSimpleName());
            assertEquals(card[2], app.current().getIntent().getStringExtra("type"));
            app.back();
            assertTrue(app.current() instanceof SearchActivity);
        }
    }

    @Test
    public void fourDigitSearchListsTheResultsAndATapOpensTheDraw() throws Exception {
        String number = number(false);
        JSONArray hits = hits(number);
        AppDriver app = new AppDriver(SearchActivity.class);
        app.tap("card_search");
        ((TextView) app.view("text_number_new")).setText(number);
        app.tap("card_search_new");
        DetailsActivity details = (DetailsActivity) app.current();
        assertEquals(hits.length(), details.resultsRecycler.getAdapter().getItemCount());
        // The screen dump lists each text followed by two spaces and its view id in parentheses,
        // so this checks that the first hit's name is shown in a text_name view.
        assertTrue(app.screen().contains(hits.getJSONObject(0).getString("Name") + "  (text_name)"));

        details.resultsRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        app.settle();
        Intent today = app.current().getIntent();
        assertTrue(app.current() instanceof ViewActivity);
        // The first hit is today's draw, so "old" is false. The defaults passed are the opposite
        // of the expected values, so a missing extra would fail.
        assertEquals(TODAY, today.getStringExtra("date"));
        assertEquals(hits.getJSONObject(0).getString("Type"), today.getStringExtra("raw_type"));
        assertFalse(today.getBooleanExtra("old", true));

        app.back();
        int last = hits.length() - 1;
        // The last row is scrolled into view and laid out before its view holder is looked up,
        // since off-screen positions have no holder.
        details.resultsRecycler.scrollToPosition(last);
        app.settle();
        details.resultsRecycler.findViewHolderForAdapterPosition(last).itemView.performClick();
        app.settle();
        // The last hit is from another day, so it opens that date with "old" set to true.
        assertEquals(hits.getJSONObject(last).getString("Date"), app.current().getIntent().getStringExtra("date"));
        assertTrue(app.current().getIntent().getBooleanExtra("old", false));
    }

    @Test
    public void onlyAnInputOfTheSearchedLengthIsSent() {
        // For type "0", a three-digit input sets the four-digit error, sends no request and sets
        // no adapter. For type "1", a single digit sets the two-digit error.
        AppDriver app = search("0", "479");
        DetailsActivity details = (DetailsActivity) app.current();
        assertEquals(details.getString(R.string.enter_4_digit_numbers_here), details.numberInput.getError().toString());
        assertNull(details.request);
        assertNull(details.resultsRecycler.getAdapter());

        app = search("1", "4");
        details = (DetailsActivity) app.current();
        assertEquals(details.getString(R.string.enter_2_digit_numbers_here), details.numberInput.getError().toString());
        assertNull(details.resultsRecycler.getAdapter());

        // For type "1", the input "479" is accepted and searched as its first two digits, "47",
        // with no error.
        app = search("1", "479");
        details = (DetailsActivity) app.current();
        assertEquals("47", details.number);
        assertNull(details.numberInput.getError());
        assertTrue(details.resultsRecycler.getAdapter().getItemCount() > 0);
    }

    @Test
    public void theFilterCountsEachPrizeAndShowsOnlyTheChosenOne() throws Exception {
        String number = number(false);
        JSONArray hits = hits(number);
        int[] counts = new int[6];
        // Tallies hits by their "PrizeType" value. Only indexes 1 to 5 are compared below, and the
        // array assumes every value falls in 0 to 5.
        for (int i = 0; i < hits.length(); i++) counts[hits.getJSONObject(i).getInt("PrizeType")]++;
        DetailsActivity details = (DetailsActivity) search("0", number).current();
        // Titles show the count in the form "All Prize (N nos)". For example, 7 hits give "All
        // Prize (7 nos)".
        assertEquals("All Prize (" + hits.length() + " nos)", details.allPrizeItem.getTitle().toString());
        int[] filters = {R.id.filter_one, R.id.filter_second, R.id.filter_third, R.id.filter_fourth, R.id.filter_fifth};
        int[] icons = {R.drawable.ic_filter_one_white, R.drawable.ic_filter_second_white, R.drawable.ic_filter_third_white,
                R.drawable.ic_filter_fourth_white, R.drawable.ic_filter_fifth_white};
        String[] titles = {"1st", "2nd", "3rd", "4th", "5th"};
        for (int prize = 1; prize <= 5; prize++) {
            assertEquals(titles[prize - 1] + " Prize (" + counts[prize] + " nos)",
                    details.filterMenu.getMenu().findItem(filters[prize - 1]).getTitle().toString());
            // Choosing a prize sets prizeFilter to that prize's number and swaps in its icon. The
            // list then holds only that prize's hits, and the no-prize image shows only when the
            // count is 0.
            details.filterMenu.getMenu().performIdentifierAction(filters[prize - 1], 0);
            assertEquals(String.valueOf(prize), details.prizeFilter);
            assertEquals(icons[prize - 1], shadowOf(details.filterIcon.getDrawable()).getCreatedFromResId());
            assertEquals(counts[prize], details.resultAdapter.getItemCount());
            assertEquals(counts[prize] == 0 ? View.VISIBLE : View.GONE, details.noPrizeImage.getVisibility());
        }
        // Choosing "all" restores the full list and the plain filter icon.
        details.filterMenu.getMenu().performIdentifierAction(R.id.filter_all, 0);
        assertEquals(hits.length(), details.resultAdapter.getItemCount());
        assertEquals(R.drawable.ic_filter, shadowOf(details.filterIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void answersWithoutResultsShowTheImageOrTheirMessage() throws Exception {
        // For a number with no hits, the no-prize image shows and the message text stays hidden.
        DetailsActivity details = (DetailsActivity) search("0", number(true)).current();
        assertEquals(View.VISIBLE, details.noPrizeImage.getVisibility());
        assertEquals(View.GONE, details.messageText.getVisibility());

        // A failing server shows server_not_found in the message text. Calling the error callback
        // directly then maps a connection error to no_internet and a timeout to server_is_busy.
        AppDriver.server().failAll(true);
        details = (DetailsActivity) search("0", "4795").current();
        assertEquals(details.getString(R.string.server_not_found), details.messageText.getText().toString());
        assertEquals(View.VISIBLE, details.messageText.getVisibility());
        new DetailsErrorCallback(details).onErrorResponse(new NoConnectionError());
        assertEquals(details.getString(R.string.no_internet), details.messageText.getText().toString());
        new DetailsErrorCallback(details).onErrorResponse(new TimeoutError());
        assertEquals(details.getString(R.string.server_is_busy), details.messageText.getText().toString());
    }
}
