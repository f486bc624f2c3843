package app.ui.listeners;

import app.main.AdManager;

/**
 * The number search's ad-close callback, which does nothing.
 */
public final class SearchAdCloseCallback implements AdManager.AdCloseCallback {
    /**
     * The class holds no state, so both shared instances behave the same.
     */
    public static final SearchAdCloseCallback instance = new SearchAdCloseCallback();
    public static final SearchAdCloseCallback altInstance = new SearchAdCloseCallback();

    @Override
    public final void onAdClosed() {
        //  Nothing to do once the ad is closed
    }
}
