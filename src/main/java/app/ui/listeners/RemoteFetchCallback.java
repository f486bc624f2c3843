package app.ui.listeners;

import com.priraren.dainiklottery.R;
import com.priraren.dainiklottery.ui.PdfActivity;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

/**
 * One class for two roles: a request error handler for PdfActivity and a task continuation for a
 * fetch response.
 */
public final class RemoteFetchCallback implements l3.q_2.a_2, SuccessContinuation {
    public final Object target;

    public RemoteFetchCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void b(l3.u error) {
        PdfActivity activity = (PdfActivity) target;
        // A timeout error (l3.t_2) is reported as a slow network; every other error is reported as
        // server not found.
        if (error instanceof l3.t_2) activity.showError(activity.getString(R.string.slow_network));
        else activity.showError(activity.getString(R.string.server_not_found));
    }

    @Override
    public final Task then(Object configContainer) {
        // Only valid when target is a ConfigFetchHandler.FetchResponse, otherwise the cast throws.
        return ConfigFetchHandler.b((ConfigFetchHandler.FetchResponse) target, (ConfigContainer) configContainer);
    }
}
