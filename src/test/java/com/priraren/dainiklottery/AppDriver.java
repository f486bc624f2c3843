/*
 * Drives the app's activities under Robolectric the way a user session would. The constructor
 * starts the shared results server, resets the app's static state, runs the androidx startup
 * initializers, opens the first activity and settles. After that, tap, menu and back act on the
 * showing dialog or popup, or else on the top of the stack, and then call settle. settle advances
 * the main looper and calls follow, which pushes newly started activities and pops finished ones.
 * screen renders the current window, dialog and popup as text, together with any intents that left
 * the app, and then forgets those intents.
 */
package com.priraren.dainiklottery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.startup.InitializationProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;
import app.main.AdManager;
import app.main.BackgroundLoader;
import app.ui.listeners.IntentLauncher;
import com.android.volley.RequestQueue;
import server.ResultsServer;

/**
 * Runs the app under Robolectric as Android would: follows each started activity and shown
 * dialog, runs the main looper until the screen settles, and describes the screen.
 */
public final class AppDriver {
    /**
     * Created lazily by server() and shared by every driver in the JVM, so the system property is
     * set only once.
     */
    private static ResultsServer server;
    /**
     * The last non-null active network that online saw, kept so that online(true) can put it back
     * after online(false) set it to null.
     */
    private static NetworkInfo network;
    /**
     * Controllers in launch order, with the resumed activity last; current, view and menu act on
     * that last one. The list becomes empty once the first activity finishes.
     */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Started intents with no component, for which the driver cannot build an activity; screen
     * prints them once and then clears the list.
     */
    public final List<Intent> outside = new ArrayList<>();

    // One results server per JVM; AppConfig reads its address once.
    public static synchronized ResultsServer server() {
        // The synchronized null check starts the server at most once per JVM, and an IOException
        // from the start becomes an unchecked error.
        if (server == null) {
            try {
                server = ResultsServer.start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            // Set after start so the property carries the bound base URL; the constructor calls
            // server() before any activity is built, so app code reads it already set.
            System.setProperty("results.server", server.baseUrl());
        }
        return server;
    }

    public AppDriver(Class<? extends Activity> first) {
        this(first, null);
    }

    public AppDriver(Class<? extends Activity> first, Intent intent) {
        server();
        // Reset runs before the startup provider and the first activity, so that both see fresh
        // static values.
        freshProcess();
        // Runs the androidx.startup initializers under this authority before the first activity is
        // created, as a process start would.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.priraren.dainiklottery.androidx-startup");
        open(Robolectric.buildActivity(first, intent));
        settle();
    }

    // Robolectric keeps the app's static fields between tests; a new process starts without them.
    public static void freshProcess() {
        try {
            // getFields returns only public fields; final ones are skipped because they cannot be
            // reassigned this way.
            for (java.lang.reflect.Field field : AdManager.class.getFields()) {
                if (java.lang.reflect.Modifier.isFinal(field.getModifiers())) continue;
                Class<?> type = field.getType();
                // Reference fields become null; boolean, int and long fields get their zero value.
                Object none = null;
                if (type == boolean.class) none = false;
                else if (type == int.class) none = 0;
                else if (type == long.class) none = 0L;
                field.set(null, none);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // After zeroing, these fields get their fresh-start values, which are not the zero ones:
        // firstRun is true and the strings are empty rather than null.
        AdManager.firstRun = true;
        AdManager.blockDay = "";
        AdManager.pdfUpdate = "";
        AppConfig.pdfTemplate = "";
        // Drops the loader singleton so that the next use creates a new one for this test.
        BackgroundLoader.instance = null;
    }

    // Sets the activity up and, as the window manager would, makes its window visible.
    private void open(ActivityController<? extends Activity> controller) {
        // setup drives the activity through create, start, postCreate, resume and visible before
        // it goes on the stack.
        stack.add(controller.setup());
        // The decor view's parent is the window's view root; its hidden dispatchAppVisibility is
        // called by reflection to mark the window as shown.
        Object root = controller.get().getWindow().getDecorView().getParent();
        ReflectionHelpers.callInstanceMethod(root, "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    public Activity current() {
        // Throws when the stack is empty, for example after back has closed the first screen.
        return stack.get(stack.size() - 1).get();
    }

    // Takes the device's network away or gives it back, as airplane mode would.
    public static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only a non-null network is remembered. If online(true) comes before any network was ever
        // seen, network is still null and the device stays offline.
        if (cm.getActiveNetworkInfo() != null) network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(on ? network : null);
    }

    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was dismissed is reported as none, so callers fall back to the activity.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    // Runs 3 s of main-looper time; the clock stands still while a request is in flight.
    public void settle() {
        // The 90 s wall-clock cap bounds the loop if a request never finishes. Thirty 100 ms steps
        // make the 3 s of looper time.
        long deadline = System.nanoTime() + 90_000_000_000L;
        // i counts only the steps that moved the clock. While a request is pending, the loop runs
        // idle() without advancing time and sleeps 10 ms each pass, until the response lands or
        // the deadline passes.
        for (int i = 0; i < 30 && System.nanoTime() < deadline; ) {
            if (requestsInFlight()) {
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                i++;
            }
            // Following after every step means an activity started from a posted callback is
            // created in time to run its own callbacks in later steps.
            follow();
            try {
                // The short real sleep gives background threads time to progress between steps; an
                // interrupt ends settle early.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private boolean requestsInFlight() {
        for (ActivityController<? extends Activity> controller : stack) {
            // Only activities that implement IntentLauncher expose their queues; any other
            // activity counts as having nothing in flight.
            if (!(controller.get() instanceof IntentLauncher)) continue;
            IntentLauncher activity = (IntentLauncher) controller.get();
            for (RequestQueue queue : new RequestQueue[]{activity.volleyQueue, activity.volleyQueueRedirect, activity.volleyQueueNoRedirect}) {
                // Reads Volley's private set of current requests by reflection; a non-empty set in
                // any of the three queues counts as in flight.
                if (queue != null && !ReflectionHelpers.<java.util.Set<?>>getField(queue, "mCurrentRequests").isEmpty()) return true;
            }
        }
        return false;
    }

    private void follow() {
        Intent next;
        // Drains, in order, every intent the app started since the last call.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                outside.add(next);
                continue;
            }
            try {
                // The covered top is paused and stopped before the new activity is set up, which
                // is the framework's order.
                stack.get(stack.size() - 1).pause().stop();
                // The class is resolved from the component's name; a missing class surfaces as
                // IllegalStateException.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                open(Robolectric.buildActivity(type, next));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        // Walking from the top down keeps the indexes still to be visited valid while entries are
        // removed.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                boolean top = i == stack.size() - 1;
                // Only the top activity is still running; the others were stopped when covered.
                ActivityController<? extends Activity> finished = stack.remove(i);
                (top ? finished.pause().stop() : finished).destroy();
                // For example, with the stack [Splash, Today], if Today finishes it is paused,
                // stopped and destroyed, and Splash is restarted and resumed. If Splash finishes
                // while covered, it is only destroyed and Today is left untouched.
                if (top && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
            }
        }
    }

    private static PopupMenu popup() {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // A dismissed popup counts as none.
        return popup != null && shadowOf(popup).isShowing() ? popup : null;
    }

    // An id of the app's, or else of the framework's (a dialog's button1, its datePicker).
    private static int id(String name) {
        android.content.res.Resources resources = RuntimeEnvironment.getApplication().getResources();
        // getIdentifier returns 0 for an unknown name, which makes the lookup fall through to the
        // framework's ids; if neither has the name, the result is 0.
        int res = resources.getIdentifier(name, "id", "com.priraren.dainiklottery");
        return res != 0 ? res : resources.getIdentifier(name, "id", "android");
    }

    public <T extends View> T view(String id) {
        int res = id(id);
        Dialog dialog = dialog();
        // A showing dialog sits above the activity, so it is searched first; the activity's window
        // is searched only when the id is not in the dialog.
        View view = dialog != null ? dialog.findViewById(res) : null;
        // Unchecked cast: a wrong type appears at the caller as ClassCastException, and the result
        // is null when the view is found in neither place.
        return (T) (view != null ? view : current().findViewById(res));
    }

    public void tap(String id) {
        view(id).performClick();
        settle();
    }

    // Types TEXT into a field, clearing its error as a keyboard's typing does, or sets a
    // DatePicker to TEXT as dd/MM/yyyy.
    public void type(String id, String text) {
        View view = view(id);
        if (view instanceof DatePicker) {
            // The month passed on is one lower because DatePicker months start at 0. Unlike tap,
            // type does not settle; the next action's settle runs any pending work.
            LocalDate date = LocalDate.parse(text, DateTimeFormatter.ofPattern("dd/MM/yyyy"));
            ((DatePicker) view).updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        } else {
            ((TextView) view).setText(text);
            ((TextView) view).setError(null);
        }
    }

    // Chooses an item of the popup menu that is showing, else of the activity's options menu.
    public void menu(String id) {
        PopupMenu popup = popup();
        if (popup != null) {
            // Runs the item's action, then dismisses the popup by hand, as choosing an item would.
            popup.getMenu().performIdentifierAction(id(id), 0);
            popup.dismiss();
        } else shadowOf(current()).clickMenuItem(id(id));
        settle();
    }

    public void back() {
        // A showing dialog takes the back press before the activity does.
        if (dialog() != null) dialog().onBackPressed();
        else current().onBackPressed();
        settle();
    }

    public String screen() {
        StringBuilder sb = new StringBuilder("== " + current().getClass().getSimpleName() + "\n");
        describe(current().getWindow().getDecorView(), sb);
        if (dialog() != null) {
            sb.append("-- dialog\n");
            describe(dialog().getWindow().getDecorView(), sb);
        }
        if (popup() != null) {
            sb.append("-- popup\n");
            for (int i = 0; i < popup().getMenu().size(); i++) {
                android.view.MenuItem item = popup().getMenu().getItem(i);
                if (item.isVisible()) sb.append(item.getTitle()).append("  (").append(idName(item.getItemId())).append(")\n");
            }
        }
        // Each intent that left the app is shown with its action and either its data URI or, if it
        // has none, its EXTRA_TEXT.
        for (Intent intent : outside) sb.append("-> ").append(intent.getAction()).append(' ').append(intent.getDataString() != null ? intent.getDataString() : intent.getStringExtra(Intent.EXTRA_TEXT)).append('\n');
        outside.clear();
        return sb.toString();
    }

    private static void describe(View view, StringBuilder sb) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Ids of 0 or below, such as View.NO_ID, are treated as no id.
        String id = view.getId() > 0 ? idName(view.getId()) : null;
        // The first matching branch wins. Cards and images are printed only when they have an id;
        // text views, including buttons and edit fields, only when they have text or an error.
        if (view instanceof CardView && id != null) sb.append("[").append(id).append("]\n");
        else if (view instanceof WebView) sb.append("web ").append(id).append(": ").append(web((WebView) view)).append('\n');
        else if (view instanceof com.pdfview.PDFView) sb.append("pdf ").append(id).append(": ").append(((com.pdfview.PDFView) view).file).append('\n');
        else if (view instanceof ImageView && id != null) sb.append("image ").append(id).append('\n');
        else if (view instanceof TextView && (((TextView) view).getText().length() > 0 || ((TextView) view).getError() != null)) {
            TextView text = (TextView) view;
            sb.append(text.getText()).append(id != null ? "  (" + id + ")" : "").append(text.getError() != null ? "  error: " + text.getError() : "").append('\n');
        }
        // Children are described after their parent, whether or not the parent printed a line.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) describe(((ViewGroup) view).getChildAt(i), sb);
        }
    }

    // The page a WebView last loaded: its address, or its inline HTML with tags dropped.
    public static String web(WebView view) {
        // Without inline data this returns the last loaded URL, which is null if nothing was
        // loaded.
        if (shadowOf(view).getLastLoadDataWithBaseURL() == null) return shadowOf(view).getLastLoadedUrl();
        String html = shadowOf(view).getLastLoadDataWithBaseURL().data;
        String text = html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
        // For example, "<iframe src=x></iframe>" strips down to an empty string, so the raw HTML
        // with whitespace collapsed is returned instead and the iframe address stays readable.
        return text.isEmpty() ? html.replaceAll("\\s+", " ") : text;
    }

    private static String idName(int id) {
        try {
            // getResourceEntryName throws for an id that has no resource name, such as a generated
            // one, and that case gives null.
            return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
