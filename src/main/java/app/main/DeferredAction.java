package app.main;

import android.app.Activity;

import com.google.android.material.search.SearchBar;

/**
 * A Runnable whose behaviour depends on kind. Kind 0 shows the app-open ad on the target Activity,
 * and any other kind calls SearchBar.b on the target.
 */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Activity activity = (Activity) target;
                // AdManager.appOpenAd must still be non-null when this runs, 200 ms after the
                // dialog shows.
                AdManager.appOpenAd.show(activity);
                return;
            default:
                SearchBar.b((SearchBar) target);
                return;
        }
    }
}
