/*
 * Runs MainActivity under Robolectric, with the app's own Application, and checks AppOpenAdManager
 * and the failure paths of the three ad unit ids. setUp lets the start-up load finish and then
 * resets InterstitialAdLoader's static state; the After method restores the three unit ids that
 * one test blanks. The manager is found by reading the Application's private list of activity
 * lifecycle callbacks through reflection.
 */
package com.alledor.stylishtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import admanager.AppOpenAdManager;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.InitializationProvider;

import interstitial.InterstitialAdLoader;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app-open ad and failed ad loads, with the app's process lifecycle running.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final String bannerId = TextArtApp.bannerAdUnitId;
    private final String interstitialId = TextArtApp.interstitialAdUnitId;
    private final String appOpenId = TextArtApp.appOpenAdUnitId;

    @Before
    public void setUp() {
        // The load that TextArtApp started, then no interstitial.
        settle();
        // Static fields outlive each test in the same run, hence the reset here.
        InterstitialAdLoader.loadedAd = null;
        InterstitialAdLoader.loading = false;
    }

    @After
    public void restoreUnitIds() {
        TextArtApp.bannerAdUnitId = bannerId;
        TextArtApp.interstitialAdUnitId = interstitialId;
        TextArtApp.appOpenAdUnitId = appOpenId;
    }

    private static void settle() {
        // One second of looper time lets pending loads and posted callbacks complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static AppOpenAdManager appOpenAdManager() {
        // Reads the framework Application's private callback list, which finds the registered
        // manager without any reference from the app.
        List<?> callbacks = ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "mActivityLifecycleCallbacks");
        for (Object callback : callbacks) {
            if (callback instanceof AppOpenAdManager) return (AppOpenAdManager) callback;
        }
        return null;
    }

    @Test
    public void appOpenAdShowsOnReturnToForegroundAndNotWhileOneShows() {
        // ProcessLifecycleOwner is one for all tests here: only this test starts it.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.alledor.stylishtext.androidx-startup");
        // setup() drives create, start and resume; after settle the first app-open ad has loaded
        // but has not been shown.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        AppOpenAdManager manager = appOpenAdManager();
        assertNotNull(manager.currentAd);
        assertFalse(manager.isShowingAd);

        // Stopping the only activity sends the process to the background, and settle gives
        // ProcessLifecycleOwner time to report it. Restarting then fires ON_START, which shows the
        // held ad.
        controller.pause().stop();
        settle();
        controller.restart().start().resume();
        // The show has begun: isShowingAd is set and onAdShown has dropped the ad.
        assertTrue(manager.isShowingAd);
        assertNull(manager.currentAd);
        // A second ON_START during the show returns early, so no load starts.
        manager.onStateChanged(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_START);
        assertFalse(manager.isLoadingAd);

        // After settle the ad has closed, which clears isShowingAd, and the load started from
        // onAdClosed has stored a new ad.
        settle();
        assertFalse(manager.isShowingAd);
        assertNotNull(manager.currentAd);
    }

    @Test
    public void recreatingTheMainScreenKeepsOneAppOpenAdManager() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // After recreation the single manager must point at the new activity; onActivityDestroyed
        // clears currentActivity only for the activity it holds.
        controller.recreate();
        List<?> callbacks = ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "mActivityLifecycleCallbacks");
        int managers = 0;
        for (Object callback : callbacks) {
            if (callback instanceof AppOpenAdManager) managers++;
        }
        // Exactly one manager means that recreating MainActivity does not register another one.
        assertEquals(1, managers);
        assertSame(controller.get(), appOpenAdManager().currentActivity);
    }

    @Test
    public void failedLoadsLeaveTheJobsWorking() {
        // restoreUnitIds puts these three ids back once this test ends.
        TextArtApp.bannerAdUnitId = "";
        TextArtApp.interstitialAdUnitId = "";
        TextArtApp.appOpenAdUnitId = "";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertEquals(0, ((ViewGroup) activity.adContainer.getChildAt(0)).getChildCount());
        assertNull(InterstitialAdLoader.loadedAd);
        // loading is false again, so onAdFailedToLoad has cleared it and later loads can still
        // start.
        assertFalse(InterstitialAdLoader.loading);
        AppOpenAdManager manager = appOpenAdManager();
        // With no ad available, ON_START starts a load; after it settles, isLoadingAd must be
        // clear again.
        manager.onStateChanged(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_START);
        settle();
        assertNull(manager.currentAd);
        assertFalse(manager.isLoadingAd);

        // The click counts 5 up to 6, a multiple of 3, but with no loaded ad the sheet must open
        // at once.
        TextArtApp.showCount = 5;
        MainActivity.addResultView(activity, "star");
        activity.resultContainer.getChildAt(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
