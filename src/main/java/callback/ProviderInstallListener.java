package callback;

import android.content.Intent;

import com.google.android.gms.security.ProviderInstaller;

/**
 * Result of the security provider update started in App.onCreate; either outcome is ignored.
 */
public final class ProviderInstallListener implements ProviderInstaller.ProviderInstallListener {
    @Override
    public final void onProviderInstalled() {
    }

    @Override
    public final void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
    }
}
