/*
 * Application class holding process-wide static state read by the activities: the instance, the ad
 * flag and limits, the show count and the ad unit IDs. The static block loads the native library,
 * which makes the four native getters callable. onCreate records the instance and runs AppSetup.
 * It then builds request settings from a device ID list and stores them in the GlobalAdSettings
 * singleton while holding its lock.
 */
package com.alledor.stylishtext;

import banner.RequestSettings;

import setup.AppSetup;

import settings.GlobalAdSettings;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TextArtApp extends Application {

    public native String getAppData();
    public native String getID();
    public native String getPass();
    public native String getMyArt();

    public static TextArtApp instance;
    public static boolean adsEnabled = false;

    public static long adTimeoutMillis = 15000;
    public static int maxRetries = 3;

    /**
     * Returns null until onCreate has run.
     */
    public synchronized static TextArtApp getInstance() {
        return instance;
    }

    static {
        System.loadLibrary("keys");
    }

    public static int showCount = 3;

    public static String bannerAdUnitId = "ca-app-pub-3940256099942544/6300978111";
    public static String interstitialAdUnitId = "ca-app-pub-3940256099942544/1033173712";
    public static String appOpenAdUnitId = "ca-app-pub-3940256099942544/9257395921";

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        AppSetup.init(getApplicationContext());
        List<String> testDeviceIds = Arrays.asList("YOUR_TEST_DEVICE_ID");
        ArrayList<String> deviceIds = new ArrayList<>();
        if (testDeviceIds != null) {
            deviceIds.addAll(testDeviceIds);
        }
        RequestSettings configuration = new RequestSettings(deviceIds);

        GlobalAdSettings settings = GlobalAdSettings.getInstance();
        synchronized (settings.lock) {
            settings.configuration = configuration;
        }
    }
}
