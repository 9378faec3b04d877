/*
 * InterstitialAdLoader calls show() either straight from show or later from onAdClosed.
 */
package callbacks;

/**
 * What runs after an interstitial was shown and closed, or at once when none is shown.
 */
public interface AdCallback {
    void show();
}
