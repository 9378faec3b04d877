// Stand-in for the ad SDK's banner view (see BaseBannerView).
package banner;

import android.content.Context;

public final class BannerView extends BaseBannerView {
    public BannerView(Context context) {
        super(context);
    }
}
