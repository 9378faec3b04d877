/*
 * Entry point for actions gated by an interstitial. It hands the activity and callback to
 * InterstitialAdLoader.show, which decides whether an ad runs first.
 */
package ads;

import callbacks.AdCallback;

import com.alledor.stylishtext.MainActivity;

import interstitial.InterstitialAdLoader;

public final class AdHelper {
    /**
     * Shows an interstitial first when one is due, then runs the callback; otherwise runs the
     * callback at once. Either way the callback runs.
     */
    public static void runWithAd(MainActivity activity, AdCallback callback) {
        InterstitialAdLoader.show(activity, callback);
    }
}
