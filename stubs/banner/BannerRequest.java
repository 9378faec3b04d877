// Stand-in for the ad SDK's ad request.
package banner;

import core.ProxyTarget;

public final class BannerRequest {
    public final ProxyTarget target;

    public BannerRequest(ProxyTarget target) {
        this.target = target;
    }
}
