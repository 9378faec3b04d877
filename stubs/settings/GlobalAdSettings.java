// Stand-in for the ad SDK's global settings, which hold the request configuration.
package settings;

import banner.RequestSettings;

public final class GlobalAdSettings {
    private static final GlobalAdSettings INSTANCE = new GlobalAdSettings();

    public final Object lock = new Object();
    public RequestSettings configuration;

    public static GlobalAdSettings getInstance() {
        return INSTANCE;
    }
}
