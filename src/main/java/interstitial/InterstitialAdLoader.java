/*
 * The static fields hold the one shared ad and the pending-load flag, while each instance listens
 * to a single request. load and show are the only entry points. show clears loadedAd before
 * showing, so a later show can't reuse the same ad, and the instance passed to that show runs its
 * callback from onAdClosed.
 */
package interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import banner.FullScreenAd;

import callbacks.AdCallback;

import com.alledor.stylishtext.TextArtApp;

/**
 * Keeps at most one loaded interstitial and shows it every third count of TextArtApp.showCount.
 * An instance listens to one load (callback null) or to one show, whose callback runs once the ad
 * is closed.
 */
public final class InterstitialAdLoader implements FullScreenAd.Listener {
    /**
     * The loaded interstitial; null while none is loaded.
     */
    public static FullScreenAd loadedAd;
    public static boolean loading;

    public final AdCallback callback;

    public InterstitialAdLoader(AdCallback callback) {
        this.callback = callback;
    }

    /**
     * Starts a load unless an interstitial is loaded or loading.
     */
    public static void load(Context context) {
        if (loadedAd != null || loading) return;
        loading = true;
        FullScreenAd.load(context, TextArtApp.interstitialAdUnitId, new InterstitialAdLoader(null));
    }

    /**
     * Shows the loaded interstitial when showCount is a multiple of 3 and runs the callback once it
     * is closed. Otherwise runs the callback at once and starts a load if none is there. Example:
     * with an ad loaded, a showCount of 6 shows it and 7 does not.
     */
    public static void show(Activity activity, AdCallback callback) {
        FullScreenAd ad = loadedAd;
        if (ad != null && TextArtApp.showCount % 3 == 0) {
            // Cleared before the show, so a click during the ad takes the other branch: its
            // callback runs at once and a load starts.
            loadedAd = null;
            ad.show(activity, new InterstitialAdLoader(callback));
        } else {
            callback.show();
            // The load starts after the callback, so a later multiple of 3 finds an ad ready if
            // the load has finished by then.
            load(activity);
        }
    }

    @Override
    public void onAdLoaded(FullScreenAd ad) {
        loading = false;
        // A successful load fills the slot that show checks; a failed one leaves it null and only
        // clears loading.
        loadedAd = ad;
    }

    @Override
    public void onAdFailedToLoad(String error) {
        loading = false;
        Log.d("InterstitialAd", "failed: " + error);
    }

    @Override
    public void onAdShown() {
    }

    @Override
    public void onAdClosed() {
        callback.show();
    }
}
