package app.ui.listeners;

import app.main.AdManager;

/**
 * An ad-close callback that does nothing.
 */
public final class CoreVersionExtractor implements AdManager.AdCloseCallback {
    public static final CoreVersionExtractor instance = new CoreVersionExtractor();
    public static final CoreVersionExtractor altInstance = new CoreVersionExtractor();

    @Override
    public final void onAdClosed() {
        //  Nothing to do once the ad is closed
    }
}
