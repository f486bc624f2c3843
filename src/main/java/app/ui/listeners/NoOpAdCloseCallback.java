package app.ui.listeners;

import app.main.AdManager;

/**
 * An ad-close callback that does nothing.
 */
public final class NoOpAdCloseCallback implements AdManager.AdCloseCallback {
    /**
     * The class holds no state, so both shared instances behave the same.
     */
    public static final NoOpAdCloseCallback instance = new NoOpAdCloseCallback();
    public static final NoOpAdCloseCallback altInstance = new NoOpAdCloseCallback();

    @Override
    public final void onAdClosed() {
        //  Nothing to do once the ad is closed
    }
}
