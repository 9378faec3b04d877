// Stand-in for the ad SDK's banner view and its ad server: a load shows a plain placeholder bar
// with the word "Ad" instead of a served ad. No network.
package banner;

import admanager.BannerAdListener;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BaseBannerView extends FrameLayout {
    public BannerSize adSize;
    public String adUnitId;
    public BannerAdListener adListener;

    public BaseBannerView(Context context) {
        super(context);
    }

    public void setAdSize(BannerSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(BannerAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Loads when the unit id is not empty and the size has a positive width and height: the bar
     * then takes that size in dp. Any other load fails.
     */
    public void loadAd(BannerRequest request) {
        // Unlike the Google Mobile Ads SDK, whose loadAd throws IllegalStateException when the
        // size or unit id is unset, this stub reports that through onAdFailedToLoad, so it needs a
        // listener set first.
        if (adUnitId == null || adUnitId.isEmpty() || adSize == null || adSize.width <= 0 || adSize.height <= 0) {
            adListener.onAdFailedToLoad("invalid ad unit id or size");
            return;
        }
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        TextView bar = new TextView(getContext());
        bar.setText("Ad");
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(Color.BLACK);
        bar.setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
        addView(bar, new LayoutParams(Math.round(adSize.width * density), Math.round(adSize.height * density), Gravity.CENTER_HORIZONTAL));
        adListener.onAdLoaded();
    }
}
