/*
 * Robolectric tests for the old-results screen, which steps through earlier dates and opens the
 * chosen draw. labels() builds the same "weekday day month year" line from the screen's four date
 * views and from a LocalDate, so the shown date can be compared with an expected day. The tests
 * cover the draw cards, the PDF fallback on the day the server answers with a regex error, the
 * bumper card, the date limits and the date picker.
 */
package com.priraren.dainiklottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.priraren.dainiklottery.ui.BumperActivity;
import com.priraren.dainiklottery.ui.OldActivity;
import com.priraren.dainiklottery.ui.PdfActivity;
import com.priraren.dainiklottery.ui.ViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import app.config.AppConfig;
import server.ResultsServer;

@RunWith(RobolectricTestRunner.class)
public class OldResultsTest {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    // The weekday, day, month and year labels as a line.
    static String labels(AppDriver app) {
        StringBuilder text = new StringBuilder();
        for (String id : new String[]{"text_date", "textDay", "textMonth", "textYear"}) {
            // Joins the four label texts with single spaces, in the same order as the pattern
            // below.
            text.append(text.length() == 0 ? "" : " ").append(((TextView) app.view(id)).getText());
        }
        return text.toString();
    }

    static String labels(LocalDate day) {
        // Uses the weekday name, a two-digit day, the full month name and the year in US English,
        // matching the screen's four labels.
        return day.format(DateTimeFormatter.ofPattern("EEEE dd MMMM yyyy", Locale.US));
    }

    @Test
    public void drawCardsOpenThatDaysResultAndBumperTheOldList() throws Exception {
        AppDriver app = new AppDriver(OldActivity.class);
        // The screen opens on yesterday.
        LocalDate day = LocalDate.now().minusDays(1);
        assertEquals(labels(day), labels(app));

        app.tap("card_noon");
        ViewActivity view = (ViewActivity) app.current();
        assertEquals(day.format(DATE), view.date);
        assertTrue(view.oldResult);
        // The noon card opens draw type 2 for that day, marked as an old result, and its page
        // contains the draw's first number.
        assertTrue(AppDriver.web(view.pdfWebView).contains(AppDriver.server().draw(day, 2).getString("FirstNumber")));
        app.back();

        // The server answers "regex error" for this draw: the result view takes the old PDF.
        for (int i = 1; i < ResultsServer.REGEX_ERROR_OFFSET; i++) app.view("date_back").performClick();
        day = LocalDate.now().minusDays(ResultsServer.REGEX_ERROR_OFFSET);
        app.tap("card_night");
        PdfActivity pdf = (PdfActivity) app.current();
        // The old-PDF link is oldPdfUrl, then "ED", the date as ddMMyy, then ".PDF".
        assertEquals(AppConfig.oldPdfUrl + "ED" + day.format(DateTimeFormatter.ofPattern("ddMMyy")) + ".PDF", pdf.link);
        assertNotNull(pdf.pdfViewer.file);
        app.back();

        app.tap("card_bumper");
        assertTrue(((BumperActivity) app.current()).isOldResults);
        assertTrue(app.screen().contains("Festival Bumper"));
    }

    @Test
    public void nextStopsAtTodayPreviousAYearBackAndThePickerSetsTheDate() {
        AppDriver app = new AppDriver(OldActivity.class);
        LocalDate today = LocalDate.now();
        // Two "next" clicks from yesterday stop at today rather than moving into the future.
        app.view("date_next").performClick();
        app.view("date_next").performClick();
        assertEquals(labels(today), labels(app));
        // 400 "back" clicks stop 365 days before today.
        for (int i = 0; i < 400; i++) app.view("date_back").performClick();
        assertEquals(labels(today.minusDays(365)), labels(app));

        app.tap("card_date");
        DatePickerDialog picker = (DatePickerDialog) app.dialog();
        LocalDate picked = today.minusDays(100);
        // DatePickerDialog months are zero-based, hence the minus 1.
        picker.updateDate(picked.getYear(), picked.getMonthValue() - 1, picked.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        assertEquals(labels(picked), labels(app));
        app.tap("card_morning");
        ViewActivity view = (ViewActivity) app.current();
        assertEquals(picked.format(DATE), view.date);
        // The morning card opens draw type "1" for the picked date.
        assertEquals("1", view.rawType);
    }
}
