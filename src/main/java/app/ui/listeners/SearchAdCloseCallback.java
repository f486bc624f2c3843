package app.ui.listeners;

import app.main.AdManager;

/**
 * An ad-close callback that does nothing.
 */
public final class CommonVersionExtractor implements AdManager.AdCloseCallback {
    public static final CommonVersionExtractor instance = new CommonVersionExtractor();
    public static final CommonVersionExtractor altInstance = new CommonVersionExtractor();

    @Override
    public final void onAdClosed() {
        //  Nothing to do once the ad is closed
    }
}
