/*
 * One shared instance holds the last config and, as its own Runnable, posts itself to a
 * main-looper handler. run then wraps config.listener in a Consumer proxy backed by
 * ProxyInvocationHandler and calls accept on the main thread.
 */
package loader;

import android.os.Handler;
import android.os.Looper;

import config.Config;

import java.lang.reflect.Proxy;
import java.util.function.Consumer;

import proxy.ProxyInvocationHandler;

/**
 * Loads the start config and hands it to the config's listener on the main looper.
 */
public final class ConfigLoader implements Runnable {
    private static final ConfigLoader INSTANCE = new ConfigLoader();

    /**
     * Bound to the main looper, so run, and with it the listener, always runs on the main thread
     * whichever thread calls load.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The config of the last load; null before the first.
     */
    public Config loaded;

    public static ConfigLoader getInstance() {
        return INSTANCE;
    }

    public void load(Config config) {
        this.loaded = config;
        // A load that comes before the previous one was handed on replaces it, so only the latest
        // config reaches its listener.
        handler.removeCallbacks(this);
        handler.post(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        // run is only posted by load, so it reads the config that the latest load stored.
        Config config = this.loaded;
        // The listener is reached through a proxy whose handler forwards each call to it.
        Consumer<Config> listener = (Consumer<Config>) Proxy.newProxyInstance(
                ConfigLoader.class.getClassLoader(), new Class<?>[]{Consumer.class},
                new ProxyInvocationHandler(config.listener));
        listener.accept(config);
    }
}
