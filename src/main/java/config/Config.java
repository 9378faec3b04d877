/*
 * Plain holder with public fields. ConfigBuilder fills only appData, label and priority;
 * ConfigLoader reads listener, and ProxyTarget reads targetClass and flags.
 */
package config;

import core.ProxyTarget;

/**
 * The start config: the builder's values, and the screen to start next (targetClass, started
 * with flags) by the listener once loader.ConfigLoader has loaded it.
 */
public final class Config {
    public String      appData;
    public String      label;
    public int         priority;
    public Class<?>    targetClass;
    public int         flags;
    public ProxyTarget listener;
}
