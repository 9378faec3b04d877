/*
 * Serves as an AdCallback whose show() asks for the next interstitial for the held activity.
 * InterstitialAdLoader.load returns early while one is loaded or loading, so repeated calls start
 * at most one request.
 */
package callback;

import android.app.Activity;

import callbacks.AdCallback;

import interstitial.InterstitialAdLoader;

/**
 * Ad callback selected by {@code mode}: mode 1 loads the next interstitial for the activity; any
 * other mode does nothing.
 */
public final class ActivityCallback implements AdCallback {
    public final int      mode;
    public final Activity activity;

    public ActivityCallback(int mode, Activity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void show() {
        switch (this.mode) {
            case 1:
                InterstitialAdLoader.load(this.activity);
                return;
            default:
                return;
        }
    }
}
