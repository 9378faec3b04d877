// Stand-in for the ad SDK's banner size.
package banner;

public final class BannerSize {
    /** The invalid 0x0 size; a banner load with it fails. */
    public static final BannerSize FALLBACK = new BannerSize(0, 0);

    public final int width;
    public final int height;
    public boolean adaptive;

    public BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
