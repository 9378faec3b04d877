/*
 * Each build() makes a fresh Config, so changing the builder afterwards does not reach configs
 * already built; the fields the builder lacks stay null or zero.
 */
package config;

/**
 * Collects the start config's values; build() copies them into a new Config.
 */
public final class ConfigBuilder {
    public String appData;
    public String label;
    public int    priority;

    public Config build() {
        Config config = new Config();
        config.appData = this.appData;
        config.label = this.label;
        config.priority = this.priority;
        return config;
    }
}
