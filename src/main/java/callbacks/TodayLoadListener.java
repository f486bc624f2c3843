package callbacks;

import com.priraren.dainiklottery.ui.TodayActivity;

import app.main.BackgroundLoader;

/**
 * Marks TodayActivity as the receiver of the background loader's thumbnail downloads.
 */
public final class TodayLoadListener implements BackgroundLoader.LoadListener {
    /**
     * Adds no behaviour; it only holds the TodayActivity that receives the downloads.
     */
    public final TodayActivity host;

    public TodayLoadListener(TodayActivity host) {
        this.host = host;
    }
}
