/*
 * Shows one draw result for a date and a type. onCreate reads the intent extras, configures the
 * WebView, opens the cache database and calls loadResult. loadResult needs an HTML template, taken
 * from AppConfig.pdfTemplate, then from the pdf_file_html preferences, or else fetched from the
 * server. loadCachedResult then uses a cached JSON row for the date and type or requests one.
 * parseResult fills the template from that JSON, and once PageLoader returns the linked page,
 * PageCallback loads the finished HTML into the WebView. The menu steps the date one day at a time
 * between a 240-day floor and today, and refresh clears the template and the cached row before
 * reloading.
 */
package com.priraren.dainiklottery.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.priraren.dainiklottery.R;

import android.util.Base64;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.core.app.ActivityCompat;
import app.config.AppConfig;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import app.main.AdManager;
import app.main.CacheDatabaseHelper;
import app.main.ClickDispatcher;
import app.main.NoInternetDialog;
import app.main.PageLoader;

import app.ui.listeners.NoOpAdCloseCallback;
import app.ui.listeners.HelpDismissListener;
import app.ui.listeners.NumberErrorCallback;
import app.ui.listeners.NumberSuccessCallback;
import app.ui.listeners.IntentLauncher;
import app.ui.listeners.ViewHideRunnable;
import app.ui.listeners.ViewErrorCallback;
import app.ui.listeners.ViewResponseCallback;

import org.json.JSONObject;

public class ViewActivity extends IntentLauncher {
    public CacheDatabaseHelper historyDb;
    /**
     * Calendar form of date; the back and next items move it, and changeDate reformats it into
     * date.
     */
    public Calendar currentDate;
    /**
     * Earliest day the back item can reach: 240 days before onCreate ran, fixed for the activity's
     * life.
     */
    public GregorianCalendar minDate;
    public String date;
    /**
     * When true, openPdf builds the link on AppConfig.oldPdfUrl instead of AppConfig.pdfUrl.
     */
    public boolean oldResult;
    public String resultType;
    public View overlay;
    public WebView pdfWebView;
    public TextView statusText;
    public MenuItem backItem;
    public MenuItem nextItem;
    public CardView retryCard;
    public MenuItem refreshItem;
    /**
     * Used only in the result request URL, while resultType drives the title, the cache key and
     * the PDF file prefix.
     */
    public String rawType;
    public SharedPreferences pdfPrefs = null;
    /**
     * False hides the back and next items and skips the help panel; true is the default when the
     * extra is absent.
     */
    public boolean showButton;
    public ProgressBar progressBar;
    /**
     * dd/MM/yyyy in US locale; date strings, cache keys and the JSON Date comparison in
     * parseResult all depend on this exact form.
     */
    public SimpleDateFormat dateFormat;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_view);
        this.dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        this.date = getIntent().getStringExtra("date");
        // With no date extra the screen shows today's result.
        if (this.date == null) {
            this.date = dateFormat.format(new Date());
        }
        this.resultType = getIntent().getStringExtra("type");
        this.rawType = getIntent().getStringExtra("raw_type");
        this.statusText = findViewById(R.id.textView);
        this.oldResult = getIntent().getBooleanExtra("old", false);
        this.showButton = getIntent().getBooleanExtra("show_button", true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (this.showButton) {
            // preferences is an inherited field, opened here on first use.
            if (preferences == null) {
                preferences = getSharedPreferences("settings", MODE_MULTI_PROCESS);
            }
            // The help panel stays until the view_help flag is true, and this class never sets it.
            if (!preferences.getBoolean("view_help", false)) {
                final LinearLayout helpLayout = findViewById(R.id.help_layout);
                helpLayout.setVisibility(View.VISIBLE);
                CardView okCard = findViewById(R.id.card_ok);
                okCard.setOnClickListener(new HelpDismissListener(this, helpLayout));
            }
        }
        this.overlay = findViewById(R.id.overlay);
        this.progressBar = findViewById(R.id.progressView);
        this.pdfWebView = findViewById(R.id.pdfViewer);
        this.retryCard = findViewById(R.id.card_retry);
        retryCard.setOnClickListener(new ClickDispatcher(this, 1));
        currentDate = Calendar.getInstance();
        // If date is not in dd/MM/yyyy form, the stack trace is printed and currentDate keeps the
        // current time while date keeps the unparsed text.
        try {
            currentDate.setTime(dateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        minDate = new GregorianCalendar();
        minDate.add(Calendar.DAY_OF_MONTH, -240);
        pdfWebView.getSettings().setLoadWithOverviewMode(true);
        pdfWebView.getSettings().setUseWideViewPort(true);
        pdfWebView.getSettings().setSupportZoom(true);
        // Initial scale 1, together with overview mode and a wide viewport, makes the page start
        // zoomed out to fit the screen.
        pdfWebView.setInitialScale(1);
        pdfWebView.getSettings().setBuiltInZoomControls(true);
        pdfWebView.getSettings().setDisplayZoomControls(false);
        pdfWebView.getSettings().setBlockNetworkImage(false);
        pdfWebView.getSettings().setBlockNetworkLoads(false);
        pdfWebView.getSettings().setJavaScriptEnabled(true);
        pdfWebView.getSettings().setLoadsImagesAutomatically(true);
        pdfWebView.setWebViewClient(new WebViewClient());
        pdfWebView.setWebChromeClient(new WebChromeClient());
        pdfWebView.getSettings().setDomStorageEnabled(true);
        pdfWebView.getSettings().setAllowFileAccess(true);
        // Closed in onDestroy; it must exist before loadResult, which may reach loadCachedResult
        // and query it.
        historyDb = new CacheDatabaseHelper(ViewActivity.this);
        loadResult();
        updateTitle();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.refresh_menu, menu);
        backItem = menu.findItem(R.id.menu_back);
        nextItem = menu.findItem(R.id.menu_next);
        refreshItem = menu.findItem(R.id.menu_refresh);
        // The menu fields are assigned only here, so setMenuEnabled can run while they are still
        // null; its catch absorbs that.
        if (!showButton) {
            backItem.setVisible(false);
            nextItem.setVisible(false);
        }
        return true;
    }

    @Override
    public final void onDestroy() {
        historyDb.close();
        super.onDestroy();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home: {
                ActivityCompat.finishAfterTransition(this);
                return true;
            }
            // Back moves one day earlier unless currentDate is already on minDate's calendar day,
            // comparing era, year and day of year so the time of day is ignored.
            case R.id.menu_back: {
                Calendar calendar = minDate;
                Calendar calendar1 = currentDate;
                if (calendar == null || calendar1 == null) {
                    throw new IllegalArgumentException("The dates must not be null");
                }
                boolean sameDay = calendar.get(Calendar.ERA) == calendar1.get(Calendar.ERA)
                        && calendar.get(Calendar.YEAR) == calendar1.get(Calendar.YEAR)
                        && calendar.get(Calendar.DAY_OF_YEAR) == calendar1.get(Calendar.DAY_OF_YEAR);
                if (!sameDay) {
                    currentDate.add(Calendar.DAY_OF_MONTH, -1);
                    changeDate();
                }
                return true;
            }
            // Next stops on today's calendar day, so the menu cannot step past today.
            case R.id.menu_next: {
                Calendar calendar = currentDate;
                Calendar instance = Calendar.getInstance();
                if (calendar == null || instance == null) {
                    throw new IllegalArgumentException("The dates must not be null");
                }
                boolean sameDay = calendar.get(Calendar.ERA) == instance.get(Calendar.ERA)
                        && calendar.get(Calendar.YEAR) == instance.get(Calendar.YEAR)
                        && calendar.get(Calendar.DAY_OF_YEAR) == instance.get(Calendar.DAY_OF_YEAR);
                if (!sameDay) {
                    currentDate.add(Calendar.DAY_OF_MONTH, 1);
                    changeDate();
                }
                return true;
            }
            // Refresh empties the stored template in preferences and memory and removes the cached
            // row, so loadResult must download both again; initPdfPrefs must run before pdfPrefs
            // is used.
            case R.id.menu_refresh:
                initPdfPrefs();
                SharedPreferences.Editor edit = pdfPrefs.edit();
                edit.putString("pdf", "");
                edit.apply();
                AppConfig.pdfTemplate = "";
                historyDb.remove(date, resultType);
                loadResult();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    public final void openPdf() {
        boolean beforeChange;
        String folder;
        Intent intent = new Intent(this, PdfActivity.class);
        intent.putExtra("name", resultType + " Result: " + date);
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            // beforeChange is true only when date is earlier than the fixed cutoff; an unparsable
            // date counts as not before it.
            beforeChange = simpleDateFormat.parse("31/10/2022").after(simpleDateFormat.parse(date));
        } catch (Exception e) {
            beforeChange = false;
        }
        // Draws before 31/10/2022 use a different file prefix.
        if (resultType.equals("Evening")) {
            folder = beforeChange ? "DL" : "DD";
        } else if (resultType.equals("Night")) {
            folder = beforeChange ? "EL" : "ED";
        } else {
            folder = beforeChange ? "ML" : "MD";
        }
        // The file name is the prefix, two-digit day, two-digit month, the last two year digits
        // and .PDF; for example prefix MD, day 07, month 11 and a year ending in 24 give
        // MD071124.PDF.
        String[] split = date.split("/");
        String year = split[split.length - 1];
        String fileName = folder +
                split[0] +
                split[1] +
                (year.substring(year.length() - 2)) +
                ".PDF";
        intent.putExtra("link", (oldResult ? AppConfig.oldPdfUrl : AppConfig.pdfUrl) + fileName);
        startActivity(intent);
        // Finishing this screen means going back from the PDF viewer skips it.
        finish();
    }

    public final void showMessage(String message) {
        // Hides the spinner first, then shows the message together with the retry card.
        showLoading(false);
        retryCard.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(message);
    }

    public final void setMenuEnabled(boolean enabled) {
        try {
            if (enabled) {
                if (showButton) {
                    backItem.setEnabled(true);
                    nextItem.setEnabled(true);
                }
                refreshItem.setEnabled(true);
                return;
            }
            // Disabling ignores showButton, so hidden back and next items are disabled too.
            backItem.setEnabled(false);
            nextItem.setEnabled(false);
            refreshItem.setEnabled(false);
        } catch (Exception ignored) {
        }
    }

    public final void updateTitle() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(this.date + " " + this.resultType + " Result:");
        }
    }

    public final void changeDate() {
        // The overlay is raised before the interstitial and the reload; this method does not hide
        // it again.
        overlay.setVisibility(View.VISIBLE);
        AdManager.showInterstitialAd(this, NoOpAdCloseCallback.altInstance);
        this.date = dateFormat.format(currentDate.getTime());
        updateTitle();
        // Blanks the WebView so the previous day's page is not shown while the new one loads.
        this.pdfWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        loadResult();
    }

    public final void showLoading(boolean loading) {
        if (loading) {
            this.statusText.setText(R.string.checking_result);
            this.statusText.setVisibility(View.VISIBLE);
            this.retryCard.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.VISIBLE);
            this.overlay.setVisibility(View.VISIBLE);
            return;
        }
        this.statusText.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
        this.retryCard.setVisibility(View.GONE);
    }

    public final void loadResult() {
        if (isNetworkAvailable()) {
            setMenuEnabled(false);
            // Template lookup runs from memory to preferences to network; the menu stays disabled
            // until a cached result is shown or an error path enables it.
            if (!AppConfig.pdfTemplate.equals("")) {
                loadCachedResult();
                return;
            }
            initPdfPrefs();
            String template = pdfPrefs.getString("pdf", "");
            AppConfig.pdfTemplate = template;
            if (!template.equals("")) {
                loadCachedResult();
                return;
            }
            // No HTML template cached yet: fetch it first.
            showLoading(true);
            // The template request goes to /pdf-format, with success and error callbacks built on
            // this activity.
            addRequest(new StringRequest(
                    AppConfig.baseUrl + "/pdf-format",
                    new NumberSuccessCallback(this, 1),
                    new NumberErrorCallback(this, 1)
            ));
            return;
        }
        NoInternetDialog.NetworkStateListener networkStateListener =
                new NoInternetDialog.NetworkStateListener() {
                    @Override
                    public final void onConnected() {
                        ViewActivity.this.loadResult();
                    }

                    @Override
                    public final void onCancelled() {
                        ViewActivity.this.finish();
                    }
                };
        // With no network, the dialog retries loadResult on connect or finishes the activity on
        // cancel, while the message and an enabled menu are shown behind it.
        new NoInternetDialog(this, networkStateListener).show();
        showMessage(getString(R.string.no_internet));
        setMenuEnabled(true);
    }

    public final List<String> extractNumberGroups(String numbers) {
        ArrayList<String> list = new ArrayList<>();
        // Each match is five digit runs separated by single whitespace; for example 1 2 3 4 5 6 7
        // 8 9 10 yields 1 2 3 4 5 and 6 7 8 9 10. Fewer than two matches makes get(1) in
        // parseResult throw, so it returns false.
        Matcher matcher =
                Pattern.compile("(\\d+\\s\\d+\\s\\d+\\s\\d+\\s\\d+)").matcher(numbers);
        while (matcher.find()) {
            list.add(matcher.group());
        }
        return list;
    }

    public final boolean parseResult(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // A result for another date returns false without touching the view.
            if (!json.getString("Date").equals(this.date)) {
                return false;
            }
            String fifthNumbers = json.getString("FifthNumbers");
            List<String> secondGroups =
                    this.extractNumberGroups(json.getString("SecondNumbers"));
            List<String> thirdGroups =
                    this.extractNumberGroups(json.getString("ThirdNumbers"));
            List<String> fourthGroups =
                    this.extractNumberGroups(json.getString("FourthNumbers"));
            List<String> fifthGroups = this.groupNumbers(fifthNumbers);
            String names = this.dedupeWords(
                    json.getString("Name") + " " + json.getString("Name2"));
            String time = json.getString("Time");
            // Example: Time 06:00 PM becomes 6:00 PM here, then 6 PM once :00 is removed.
            if (time.startsWith("0")) {
                time = time.substring(1);
            }
            String shortTime = time
                    .replace(":00", "")
                    .replace("  ", " ");
            String shortDate =
                    this.formatDate(json.getString("Date"));
            // Strips ordinal suffixes, so 12th becomes 12; each replace acts anywhere in the
            // string, not only at its end.
            String draw = json
                    .getString("Draw")
                    .replace("nd", "")
                    .replace("th", "")
                    .replace("st", "")
                    .replace("rd", "");
            String link = json.getString("Link");
            // "NEWLINK" is replaced once the linked page has been loaded.
            String html = String.format(
                    AppConfig.pdfTemplate,
                    TextUtils.htmlEncode(shortDate),
                    TextUtils.htmlEncode(shortTime),
                    TextUtils.htmlEncode(names),
                    TextUtils.htmlEncode(draw),
                    TextUtils.htmlEncode(json.getString("FirstNumber")),
                    TextUtils.htmlEncode(json.getString("Details")),
                    TextUtils.htmlEncode(json.getString("AmountCon")),
                    TextUtils.htmlEncode(json.getString("ConNumber")),
                    TextUtils.htmlEncode(json.getString("SecondPrize")),
                    TextUtils.htmlEncode(secondGroups.get(0)),
                    TextUtils.htmlEncode(secondGroups.get(1)),
                    TextUtils.htmlEncode(json.getString("ThirdPrize")),
                    TextUtils.htmlEncode(thirdGroups.get(0)),
                    TextUtils.htmlEncode(thirdGroups.get(1)),
                    TextUtils.htmlEncode(json.getString("FourthPrize")),
                    TextUtils.htmlEncode(fourthGroups.get(0)),
                    TextUtils.htmlEncode(fourthGroups.get(1)),
                    TextUtils.htmlEncode(json.getString("FifthPrize")),
                    TextUtils.htmlEncode(fifthGroups.get(0)),
                    TextUtils.htmlEncode(fifthGroups.get(1)),
                    TextUtils.htmlEncode(fifthGroups.get(2)),
                    TextUtils.htmlEncode(fifthGroups.get(3)),
                    TextUtils.htmlEncode(fifthGroups.get(4)),
                    TextUtils.htmlEncode(fifthGroups.get(5)),
                    TextUtils.htmlEncode(fifthGroups.get(6)),
                    TextUtils.htmlEncode(fifthGroups.get(7)),
                    TextUtils.htmlEncode(fifthGroups.get(8)),
                    TextUtils.htmlEncode(fifthGroups.get(9)),
                    "NEWLINK"
            );
            this.pdfWebView.setVisibility(View.VISIBLE);
            // The Handler is created on the calling thread, here the main thread, and runs a
            // ViewHideRunnable built on this activity after 200 ms.
            new Handler().postDelayed(
                    new ViewHideRunnable(this),
                    200);
            // The HTML reaches the WebView only through PageCallback, so true means the page load
            // has started, not that the result is showing.
            PageLoader.PageLoadListener statsListener = new PageCallback(this, html);
            new PageLoader().loadPage(this, link, statsListener);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public final String dedupeWords(String words) {
        String[] split = words.replace("  ", " ").split(" ");
        StringBuilder sb = new StringBuilder();
        for (String word : split) {
            // A word is skipped when it already occurs anywhere in the output, even inside a
            // longer word, and empty tokens are always skipped because every string contains the
            // empty string. Each kept word after the first gains two leading spaces: A B gives " A
            // B".
            if (!sb.toString().contains(word)) {
                if (!sb.toString().equals("")) {
                    sb.append(" ");
                }
                sb.append(" ").append(word);
            }
        }
        return sb.toString();
    }

    @SuppressLint("SetTextI18n")
    public final void loadCachedResult() {
        // Looks the row up by makeKey(date, resultType) and reads column 2 as the cached JSON
        // text.
        Cursor cursor = historyDb.getReadableDatabase().rawQuery(
                "SELECT * FROM " + historyDb.tableName + " WHERE NAME = ?",
                new String[]{CacheDatabaseHelper.makeKey(this.date, this.resultType)});
        String cached = null;
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            cached = cursor.getString(2);
        }
        cursor.close();
        if (cached == null) {
            showLoading(true);
            statusText.setText(getString(R.string.downloading_result));
            // On a miss, the date and rawType are formatted into resultPath, and the response goes
            // to ViewResponseCallback and failures to ViewErrorCallback.
            addRequest(new JsonObjectRequest(
                    String.format(AppConfig.baseUrl + AppConfig.resultPath,
                            this.date,
                            this.rawType
                    ),
                    new ViewResponseCallback(this),
                    new ViewErrorCallback(this)
            ));
            return;
        }
        boolean sameDate = false;
        try {
            if (new JSONObject(cached).getString("Date").equals(this.date)) {
                sameDate = true;
            }
        } catch (Exception ignored) {
        }
        // The return value of parseResult is ignored, so the loading state clears and the menu
        // re-enables even when parsing fails.
        if (sameDate) {
            parseResult(cached);
            showLoading(false);
            setMenuEnabled(true);
            return;
        }
        // Stale cache entry: drop it and try again.
        historyDb.remove(date, resultType);
        loadCachedResult();
    }

    // Reads the numbers column-wise, ten per group.
    public final List<String> groupNumbers(String numbers) {
        ArrayList<String> groups = new ArrayList<>();
        String[] split = numbers.split(" ");
        // Reads a 10-row grid stored row by row: group c takes items c, c+10, ..., c+90. With 100
        // numbers this gives ten groups, and group 9 is items 9, 19, ..., 99, matching the ten
        // groups parseResult reads.
        for (int column = 0; column < split.length / 10; column++) {
            StringBuilder sb = new StringBuilder();
            for (int row = 0; row < 10; row++) {
                // The first number replaces the empty builder so the group has no leading space.
                if (sb.toString().equals("")) {
                    sb = new StringBuilder(split[row * 10 + column]);
                } else {
                    sb.append(" ")
                            .append(split[row * 10 + column]);
                }
            }
            groups.add(sb.toString());
        }
        return groups;
    }

    public final String formatDate(String fullDate) {
        String[] split = fullDate.split("/");
        String year = split[split.length - 1];
        // Turns dd/MM/yyyy into dd/MM/yy, keeping only the last two digits of the year.
        return split[0] + "/" + split[1] + "/" + year.substring(year.length() - 2);
    }

    public final void initPdfPrefs() {
        // pdfPrefs starts null, so call this before any use of it, as loadResult and the refresh
        // item do.
        if (this.pdfPrefs == null) {
            this.pdfPrefs = getSharedPreferences("pdf_file_html", MODE_PRIVATE);
        }
    }

    /**
     * The "/pdf-format" body, its quotes stripped, is the HTML template in Base64.
     */
    public final String parsePdfLink(String body) throws Exception {
        // Uses Base64.DEFAULT, unlike the URL-safe flags used for thumbnails; malformed input
        // throws IllegalArgumentException to the caller.
        return new String(Base64.decode(body, Base64.DEFAULT), "UTF-8");
    }

    /**
     * Fills the result page once the linked page has loaded; if it fails to load, the WebView is
     * not filled with this result.
     */
    public static final class PageCallback implements PageLoader.PageLoadListener {
        /**
         * Keeps a strong reference to the activity until the page load calls back.
         */
        public final ViewActivity owner;
        public final String html;

        public PageCallback(ViewActivity owner, String html) {
            this.owner = owner;
            this.html = html;
        }

        @Override
        public final void onPageLoaded(String dataUri) {
            // A null dataUri leaves the WebView as it was, which is blank when changeDate has just
            // cleared it.
            if (dataUri != null) {
                owner.pdfWebView.loadDataWithBaseURL(null, html.replace("NEWLINK", dataUri), "text/html", "utf-8", null);
            }
        }
    }
}
