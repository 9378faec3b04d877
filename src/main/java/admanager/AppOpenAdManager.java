/*
 * onStateChanged is the entry point: on each process start it either shows the held ad over
 * currentActivity or starts a load. The FullScreenAd.Listener callbacks move the ad through its
 * life: onAdLoaded stores it with its time, onAdShown drops it, and onAdClosed asks for the next
 * one. currentActivity follows the most recently started activity and is cleared only when that
 * same activity is destroyed.
 */
package admanager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import banner.FullScreenAd;

import com.alledor.stylishtext.TextArtApp;

/**
 * Shows an app-open ad when the app comes back to the foreground. It keeps the current activity
 * through the activity callbacks and hears the foreground from ProcessLifecycleOwner. At most one
 * load and one show run at a time.
 */
public final class AppOpenAdManager implements Application.ActivityLifecycleCallbacks,
        LifecycleEventObserver, FullScreenAd.Listener {
    /**
     * An ad loaded this long ago or longer is not shown: 4 hours.
     */
    public static final long MAX_AD_AGE_MILLIS = 4L * 60 * 60 * 1000;

    /**
     * Wall-clock time of the last successful load; isAdAvailable measures the ad's age from it.
     */
    public long loadTime;
    public FullScreenAd currentAd;
    public boolean isLoadingAd;
    public boolean isShowingAd;
    public Application application;
    public Activity currentActivity;

    /**
     * Example: an ad loaded 5 hours ago is not available, and a new one is loaded instead.
     */
    public boolean isAdAvailable() {
        return currentAd != null && System.currentTimeMillis() - loadTime < MAX_AD_AGE_MILLIS;
    }

    public void loadAd() {
        // A second call while a load is pending returns without a request; onAdLoaded or
        // onAdFailedToLoad clears the flag again.
        if (isLoadingAd) return;
        isLoadingAd = true;
        FullScreenAd.load(application, TextArtApp.appOpenAdUnitId, this);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // ON_START of the process: the app came to the foreground.
        if (event != Lifecycle.Event.ON_START || isShowingAd) return;
        if (!isAdAvailable()) {
            loadAd();
        } else if (currentActivity != null) {
            // Set before show, so an ON_START that arrives during the ad returns early; onAdClosed
            // clears it.
            isShowingAd = true;
            currentAd.show(currentActivity, this);
        }
    }

    @Override
    public void onAdLoaded(FullScreenAd ad) {
        currentAd = ad;
        loadTime = System.currentTimeMillis();
        isLoadingAd = false;
    }

    @Override
    public void onAdFailedToLoad(String error) {
        isLoadingAd = false;
        Log.d("AppOpenAd", "failed: " + error);
    }

    @Override
    public void onAdShown() {
        // A shown ad is used up.
        currentAd = null;
    }

    @Override
    public void onAdClosed() {
        // The next ad is loaded for the next return to the foreground.
        isShowingAd = false;
        loadAd();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the tracked activity clears the field, so destroying an older activity does not
        // erase a newer one that has already started.
        if (currentActivity == activity) currentActivity = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
