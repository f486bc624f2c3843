package app.ui.listeners;

import android.content.Context;

import app.main.AdManager;

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;

/**
 * One class serves as an ad-close callback that does nothing and as a Firebase library version
 * extractor.
 */
public final class CommonVersionExtractor implements AdManager.AdCloseCallback, LibraryVersionComponent.VersionExtractor {
    public static final CommonVersionExtractor instance = new CommonVersionExtractor();
    public static final CommonVersionExtractor altInstance = new CommonVersionExtractor();

    @Override
    public final void onAdClosed() {
        //  Nothing to do once the ad is closed
    }

    @Override
    public final String extract(Object obj) {
        // The argument must be a Context, otherwise the cast throws ClassCastException.
        return FirebaseCommonRegistrar.b((Context) obj);
    }
}
