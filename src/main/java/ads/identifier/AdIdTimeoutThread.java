package ads.identifier;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.util.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Thread class used to time-out the operation of getting an ad id after the
 * specified {@code timeoutMillis} time.
 */
@VisibleForTesting
public final class AdIdTimeoutThread extends Thread {

    /**
     * The client is held weakly so this thread never keeps it from being collected; if it is gone,
     * nothing is disconnected.
     */
    public final WeakReference<AdvertisingIdClient> clientRef;
    public final long timeoutMillis;
    public final CountDownLatch doneLatch;

    /**
     * Written only by this thread after the wait ends, without synchronization, so other threads
     * may not see the update.
     */
    public boolean limitReached;

    public AdIdTimeoutThread(AdvertisingIdClient advertisingIdClient, long timeoutMillis) {
        this.clientRef = new WeakReference<AdvertisingIdClient>(advertisingIdClient);
        this.timeoutMillis = timeoutMillis;
        this.doneLatch = new CountDownLatch(1);
        this.limitReached = false;
        // The thread starts from the constructor, so the timeout counts from construction.
        start();
    }

    @Override
    public final void run() {
        try {
            // Waits until the latch reaches zero or the timeout ends.
            if (!doneLatch.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                // Timed out: disconnects the client if it is still reachable.
                AdvertisingIdClient advertisingIdClient = clientRef.get();
                if (advertisingIdClient != null) {
                    advertisingIdClient.zza();
                    limitReached = true;
                }
            }
        } catch (InterruptedException e) {
            // Interrupted while waiting: disconnects the client as well.
            AdvertisingIdClient advertisingIdClient = clientRef.get();
            if (advertisingIdClient != null) {
                advertisingIdClient.zza();
                limitReached = true;
            }
        }
    }
}
