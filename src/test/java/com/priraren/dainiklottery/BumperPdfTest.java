/*
 * Tests the bumper list and the PDF screen against the local results server. Each test builds
 * AppDriver sessions and checks activity fields or the described screen. The server's failAll and
 * hold switches are turned on to force errors and are turned off after every test.
 */
package com.priraren.dainiklottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.priraren.dainiklottery.ui.BumperActivity;
import com.priraren.dainiklottery.ui.PdfActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import server.ResultsServer;

@RunWith(RobolectricTestRunner.class)
public class BumperPdfTest {
    /**
     * Runs even when a test fails partway, so a switch left on does not carry over to later tests
     * that share the per-JVM server.
     */
    @After
    public void serverAnswers() {
        AppDriver.server().failAll(false);
        AppDriver.server().hold(false);
    }

    // The PDF screen as a bumper list item opens it.
    static Intent pdf(LocalDate day) {
        // The link is the base URL, then /pdf/BU, the day as ddMMyy, and .PDF; the first list row
        // is expected to link to the day three days back.
        return new Intent(RuntimeEnvironment.getApplication(), PdfActivity.class).putExtra("name", "Bumper")
                .putExtra("link", AppDriver.server().baseUrl() + "/pdf/BU" + day.format(DateTimeFormatter.ofPattern("ddMMyy")) + ".PDF");
    }

    static void assertError(PdfActivity pdf, int message) {
        // The error state means the given message, a visible retry card and no file handed to the
        // viewer.
        assertEquals(pdf.getString(message), pdf.statusText.getText().toString());
        assertEquals(View.VISIBLE, pdf.retryCard.getVisibility());
        assertNull(pdf.pdfViewer.file);
    }

    @Test
    public void eitherCardOfARowOpensItsPdf() {
        AppDriver app = new AppDriver(BumperActivity.class);
        String screen = app.screen();
        // Festival Bumper is missing from the default list, while the list opened with the "old"
        // extra does show it.
        assertTrue(screen.contains("Summer Bumper") && screen.contains("Rain Bumper") && !screen.contains("Festival"));
        // Both cards of the first row must open the same PDF; back returns to the list before the
        // next card is tapped.
        for (String card : new String[]{"card_search", "card_ok"}) {
            app.tap(card);
            PdfActivity pdf = (PdfActivity) app.current();
            assertEquals("Summer Bumper", pdf.getSupportActionBar().getTitle());
            assertEquals(pdf(LocalDate.now().minusDays(3)).getStringExtra("link"), pdf.link);
            assertEquals(new File(pdf.getFilesDir(), "temp.pdf"), pdf.pdfViewer.file);
            app.back();
        }
    }

    @Test
    public void anEmptyListSaysSoAndAFailingOneOffersRetry() {
        Intent old = new Intent(RuntimeEnvironment.getApplication(), BumperActivity.class).putExtra("old", true);
        // The static array is shared with the server, so it is copied first and restored in
        // finally; with every day zeroed, the list is expected to report that no bumper is
        // available.
        int[] days = ResultsServer.BUMPER_DAYS.clone();
        try {
            Arrays.fill(ResultsServer.BUMPER_DAYS, 0);
            BumperActivity list = (BumperActivity) new AppDriver(BumperActivity.class, old).current();
            assertEquals(list.getString(R.string.no_bumper_available), list.messageView.getText().toString());
        } finally {
            System.arraycopy(days, 0, ResultsServer.BUMPER_DAYS, 0, days.length);
        }

        // With every request failing, the list is expected to show server_not_found and a retry
        // card, and to hide the recycler.
        AppDriver.server().failAll(true);
        AppDriver app = new AppDriver(BumperActivity.class, old);
        BumperActivity list = (BumperActivity) app.current();
        assertEquals(list.getString(R.string.server_not_found), list.messageView.getText().toString());
        assertEquals(View.VISIBLE, list.retryCard.getVisibility());
        assertEquals(View.GONE, list.recyclerView.getVisibility());
        AppDriver.server().failAll(false);
        app.tap("card_retry");
        // The same activity object is checked after retry, so the reload happens in place.
        assertEquals(View.VISIBLE, list.recyclerView.getVisibility());
        assertFalse(app.screen().contains(list.getString(R.string.server_not_found)));
        assertTrue(app.screen().contains("Festival Bumper"));
    }

    @Test
    public void pdfErrorsShowTheirMessageWithRetryAndRetryLoadsAgain() {
        // Not declared yet: the server answers a page, not a PDF.
        PdfActivity pdf = (PdfActivity) new AppDriver(PdfActivity.class, pdf(LocalDate.now().plusDays(1))).current();
        assertError(pdf, R.string.result_not_declared);

        AppDriver.server().failAll(true);
        // That day is one the server has, so only failAll causes the error here.
        AppDriver app = new AppDriver(PdfActivity.class, pdf(LocalDate.now().minusDays(3)));
        pdf = (PdfActivity) app.current();
        assertError(pdf, R.string.server_not_found);

        // No answer: Volley times out after 15 s and once more after 30 s.
        AppDriver.server().failAll(false);
        AppDriver.server().hold(true);
        // performClick is used instead of tap so that settle runs in the loop below until the
        // retry card shows, or until 70 s of wall time pass, which covers both timeouts (15 s + 30
        // s = 45 s).
        app.view("card_retry").performClick();
        for (long end = System.currentTimeMillis() + 70000; pdf.retryCard.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end; ) {
            app.settle();
        }
        assertError(pdf, R.string.slow_network);

        AppDriver.server().hold(false);
        app.tap("card_retry");
        // With the server answering again, retry downloads the file and hides the card.
        assertEquals(new File(pdf.getFilesDir(), "temp.pdf"), pdf.pdfViewer.file);
        assertEquals(View.GONE, pdf.retryCard.getVisibility());
    }
}
