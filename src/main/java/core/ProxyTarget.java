/*
 * Serves as the Consumer that ConfigLoader reaches through a proxy. accept opens
 * config.targetClass with config.flags from the held activity and then finishes that activity. The
 * proxy test expects a NullPointerException from accept when targetClass is null.
 */
package core;

import android.app.Activity;
import android.content.Intent;

import config.Config;

import java.util.function.Consumer;

/**
 * Receives a loaded config. While it holds an activity, it starts the config's target screen from
 * it and finishes it; without one it does nothing.
 */
public final class ProxyTarget implements Consumer<Config> {
    public final Activity activity;

    public ProxyTarget() {
        this(null);
    }

    public ProxyTarget(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Config config) {
        Activity a = this.activity;
        if (a == null) return;
        Intent intent = new Intent(a, config.targetClass);
        intent.setFlags(config.flags);
        a.startActivity(intent);
        a.finish();
    }
}
