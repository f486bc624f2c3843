/*
 * Robolectric tests for the result view, which loads a day's draw, fills it into an HTML template
 * and shows it in a WebView. Two caches are involved: the template in the "pdf_file_html"
 * preferences and AppConfig.pdfTemplate, and each result in CacheDatabaseHelper's "Data" table,
 * keyed by date and draw name. The tests cover cache reuse and refetching of stale entries,
 * refresh, date navigation limits, not-declared and error states, the one-time help overlay, the
 * PDF fallback and the rejection of incomplete results. Expected numbers come from the local
 * server's draw().
 */
package com.priraren.dainiklottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.priraren.dainiklottery.ui.PdfActivity;
import com.priraren.dainiklottery.ui.TodayActivity;
import com.priraren.dainiklottery.ui.ViewActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import app.config.AppConfig;
import app.main.CacheDatabaseHelper;
import app.ui.listeners.ViewResponseCallback;
import server.ResultsServer;

@RunWith(RobolectricTestRunner.class)
public class ResultViewTest {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    /**
     * Read once when the class loads, so every test and helper uses the same day.
     */
    static final LocalDate TODAY = LocalDate.now();

    @After
    public void serverUp() {
        AppDriver.server().failAll(false);
    }

    static AppDriver open(LocalDate day, int type, boolean buttons) {
        // Draw type 1 to 3 selects the name by index type - 1, so 2 gives "Evening". The same
        // number is also passed as the "raw_type" string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewActivity.class)
                .putExtra("date", day.format(DATE)).putExtra("type", new String[]{"Morning", "Evening", "Night"}[type - 1])
                .putExtra("raw_type", "" + type).putExtra("show_button", buttons);
        return new AppDriver(ViewActivity.class, intent);
    }

    static ViewActivity view(AppDriver app) {
        return (ViewActivity) app.current();
    }

    // The page the WebView shows, with its tags.
    static String page(AppDriver app) {
        // Returns the data of the last loadDataWithBaseURL call on the shadowed WebView, that is,
        // the HTML that was filled in.
        return shadowOf(view(app).pdfWebView).getLastLoadDataWithBaseURL().data;
    }

    static String first(LocalDate day, int type) throws Exception {
        return AppDriver.server().draw(day, type).getString("FirstNumber");
    }

    static String status(AppDriver app) {
        ViewActivity view = view(app);
        // The status text is only read after checking that the retry card is showing.
        assertEquals(View.VISIBLE, view.retryCard.getVisibility());
        return view.statusText.getText().toString();
    }

    static String cached(AppDriver app, String type) {
        // Entries are keyed by "<date>_<name>", for example today's date followed by "_Morning".
        // Returns null when no row matches.
        Cursor cursor = new CacheDatabaseHelper(app.current()).getReadableDatabase().rawQuery(
                "SELECT DATA FROM Data WHERE NAME = ?", new String[]{TODAY.format(DATE) + "_" + type});
        String data = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return data;
    }

    @Test
    public void showsTheFilledResultAndKeepsTemplateAndResult() throws Exception {
        AppDriver app = new AppDriver(TodayActivity.class);
        app.tap("card_morning");
        String page = page(app);
        // The filled page contains the draw's first number and an inline webp image, with no
        // "NEWLINK" left in it. The template is held both statically and in preferences, and
        // today's result is cached.
        assertTrue(page.contains(first(TODAY, 1)));
        assertTrue(page.contains("<img src=\"data:image/webp;base64,"));
        assertFalse(page.contains("NEWLINK"));
        assertFalse(AppConfig.pdfTemplate.isEmpty());
        assertEquals(AppConfig.pdfTemplate, app.current().getSharedPreferences("pdf_file_html", 0).getString("pdf", ""));
        assertEquals(TODAY.format(DATE), new JSONObject(cached(app, "Morning")).getString("Date"));
    }

    @Test
    public void aSecondVisitUsesTheCachesAndAStaleEntryIsFetchedAgain() throws Exception {
        // The first open fills the cache, so the second open renders from it while the server
        // fails.
        open(TODAY, 2, false);
        AppDriver.server().failAll(true);
        AppDriver app = open(TODAY, 2, false);
        assertTrue(page(app).contains(first(TODAY, 2)));
        AppDriver.server().failAll(false);
        CacheDatabaseHelper db = new CacheDatabaseHelper(app.current());
        // Replaces today's Evening entry with yesterday's draw. Its stale "Date" makes the next
        // open fetch again and store today's result.
        db.remove(TODAY.format(DATE), "Evening");
        db.save(TODAY.format(DATE), "Evening", AppDriver.server().draw(TODAY.minusDays(1), 2).toString());
        app = open(TODAY, 2, false);
        assertTrue(page(app).contains(first(TODAY, 2)));
        assertEquals(TODAY.format(DATE), new JSONObject(cached(app, "Evening")).getString("Date"));
    }

    @Test
    public void refreshDropsBothCachesAndLoadsAgain() throws Exception {
        AppDriver app = open(TODAY, 1, false);
        String template = AppConfig.pdfTemplate;
        // Plants an outdated template and an altered cached result. Refresh must drop both,
        // restore the served template and cache the real result again.
        AppConfig.pdfTemplate = "OLD " + template;
        app.current().getSharedPreferences("pdf_file_html", 0).edit().putString("pdf", AppConfig.pdfTemplate).commit();
        CacheDatabaseHelper db = new CacheDatabaseHelper(app.current());
        db.remove(TODAY.format(DATE), "Morning");
        db.save(TODAY.format(DATE), "Morning", AppDriver.server().draw(TODAY, 1).put("FirstNumber", "ZZ 00000").toString());
        app.menu("menu_refresh");
        assertEquals(template, AppConfig.pdfTemplate);
        assertFalse(page(app).contains("OLD "));
        assertTrue(page(app).contains(first(TODAY, 1)));
        assertFalse(cached(app, "Morning").contains("ZZ 00000"));
    }

    @Test
    public void backStopsAtTheLowerBoundAndNextAtToday() throws Exception {
        AppDriver app = open(TODAY, 3, true);
        // "next" on today stays on today. "back" moves one day and shows that day's draw.
        app.menu("menu_next");
        assertEquals(TODAY.format(DATE), view(app).date);
        app.menu("menu_back");
        assertEquals(TODAY.minusDays(1).format(DATE), view(app).date);
        assertTrue(page(app).contains(first(TODAY.minusDays(1), 3)));
        app.menu("menu_next");
        assertTrue(page(app).contains(first(TODAY, 3)));
        // 240 days back is the lower bound, so "back" from it keeps the same date.
        LocalDate bound = TODAY.minusDays(240);
        app = open(bound, 3, true);
        app.menu("menu_back");
        assertEquals(bound.format(DATE), view(app).date);
    }

    @Test
    public void undeclaredAndUnknownDrawsShowNotDeclared() {
        String notDeclared = RuntimeEnvironment.getApplication().getString(R.string.result_not_declared);
        // Both tomorrow and a day just past the server's DAYS range show the not-declared status.
        assertEquals(notDeclared, status(open(TODAY.plusDays(1), 1, false)));
        assertEquals(notDeclared, status(open(TODAY.minusDays(ResultsServer.DAYS + 1), 1, false)));
    }

    @Test
    public void aServerErrorShowsServerNotFoundAndRetryLoads() throws Exception {
        // With the server failing, the status reads server_not_found, and retry loads the result
        // once the server works again.
        AppDriver.server().failAll(true);
        AppDriver app = open(TODAY, 1, false);
        assertEquals(app.current().getString(R.string.server_not_found), status(app));
        AppDriver.server().failAll(false);
        app.tap("card_retry");
        assertTrue(page(app).contains(first(TODAY, 1)));
    }

    @Test
    public void theHelpOverlayShowsOnce() {
        AppDriver app = open(TODAY, 1, true);
        // The overlay shows on the first open with buttons. After card_ok it stays hidden on later
        // opens too.
        assertEquals(View.VISIBLE, app.view("help_layout").getVisibility());
        app.tap("card_ok");
        assertEquals(View.GONE, app.view("help_layout").getVisibility());
        assertEquals(View.GONE, open(TODAY, 1, true).view("help_layout").getVisibility());
    }

    @Test
    public void aRegexErrorOpensThePdfScreen() {
        LocalDate day = TODAY.minusDays(ResultsServer.REGEX_ERROR_OFFSET);
        AppDriver app = open(day, ResultsServer.REGEX_ERROR_TYPE, false);
        // The view screen is replaced rather than stacked, and the link uses AppConfig.pdfUrl with
        // "ED", ddMMyy and ".PDF".
        assertEquals(1, app.stack.size());
        assertEquals(AppConfig.pdfUrl + "ED" + day.format(DateTimeFormatter.ofPattern("ddMMyy")) + ".PDF",
                ((PdfActivity) app.current()).link);
    }

    @Test
    public void aResultWithTooFewNumberGroupsIsNotShown() throws Exception {
        AppDriver app = open(TODAY, 1, false);
        ViewActivity view = view(app);
        JSONObject draw = AppDriver.server().draw(TODAY, 1);
        // A full draw parses. Reducing SecondNumbers to four groups, or dropping the first 50
        // characters of FifthNumbers, makes parsing fail.
        assertTrue(view.parseResult(draw.toString()));
        assertFalse(view.parseResult(new JSONObject(draw.toString()).put("SecondNumbers", "12345 23456 34567 45678").toString()));
        assertFalse(view.parseResult(new JSONObject(draw.toString()).put("FifthNumbers", draw.getString("FifthNumbers").substring(5 * 10)).toString()));
        // A response whose result has a too-short FourthNumbers shows some_error, clears the
        // static template and writes nothing to the result cache.
        new ViewResponseCallback(view).onResponse(new JSONObject().put("Message", "OK")
                .put("Result", new JSONObject(draw.toString()).put("FourthNumbers", "1234").toString()));
        assertEquals(view.getString(R.string.some_error), status(app));
        assertEquals("", AppConfig.pdfTemplate);
        assertEquals(null, cached(app, "Morning"));
    }
}
