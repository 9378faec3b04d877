// Stand-in for the ad SDK's banner listener: it logs the load result.
package admanager;

import android.util.Log;

public class BannerAdListener {
    /**
     * The SDK's listener callbacks do nothing by default; these log.
     */
    public void onAdLoaded() {
        Log.d("BannerAd", "loaded");
    }

    public void onAdFailedToLoad(String error) {
        Log.d("BannerAd", "failed: " + error);
    }
}
