// Stand-in for the ad SDK's full-screen ads (interstitial and app-open) and their ad server. No
// network: a load answers on the main looper, loaded for a non-empty unit id and failed for an
// empty one; a show reports the ad shown and then closed.
package banner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class FullScreenAd implements Runnable {
    /** Load and show events of one full-screen ad. */
    public interface Listener {
        void onAdLoaded(FullScreenAd ad);

        void onAdFailedToLoad(String error);

        void onAdShown();

        void onAdClosed();
    }

    public final String adUnitId;
    public final Listener listener;

    public FullScreenAd(String adUnitId, Listener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public static void load(Context context, String adUnitId, Listener listener) {
        new Handler(Looper.getMainLooper()).post(new FullScreenAd(adUnitId, listener));
    }

    /** Answers a load. */
    @Override
    public void run() {
        if (adUnitId == null || adUnitId.isEmpty()) {
            listener.onAdFailedToLoad("empty ad unit id");
        } else {
            listener.onAdLoaded(this);
        }
    }

    /**
     * The activity is ignored: no screen is shown, unlike the SDK, which presents the ad over it;
     * the close follows on a later main-looper turn.
     */
    public void show(Activity activity, Listener listener) {
        listener.onAdShown();
        new Handler(Looper.getMainLooper()).post(new Closer(listener));
    }

    static final class Closer implements Runnable {
        final Listener listener;

        Closer(Listener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            listener.onAdClosed();
        }
    }
}
