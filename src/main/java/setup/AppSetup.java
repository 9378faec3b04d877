/*
 * Static helpers only. init starts the first interstitial load through InterstitialAdLoader.
 * newBuilder returns a ConfigBuilder with appData preset, while label and priority stay null and
 * zero until set.
 */
package setup;

import android.content.Context;

import config.ConfigBuilder;

import interstitial.InterstitialAdLoader;

/**
 * The app's start-up steps: the ad setup and the config builder the splash screen fills in.
 */
public final class AppSetup {
    /**
     * Starts the ad setup by loading the first interstitial. Safe to call again, as TextArtApp and
     * MainActivity both do: the loader keeps at most one interstitial loaded or loading.
     */
    public static void init(Context context) {
        InterstitialAdLoader.load(context);
    }

    /**
     * A builder seeded with appData, which is null when the native library gives nothing.
     */
    public static ConfigBuilder newBuilder(String appData) {
        ConfigBuilder builder = new ConfigBuilder();
        builder.appData = appData;
        return builder;
    }
}
