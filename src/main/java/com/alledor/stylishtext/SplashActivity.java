/*
 * Shows the splash layout and starts loading with a configuration aimed at MainActivity. onCreate
 * builds the config from the native app data through AppSetup and sets its label and priority.
 * After build(), it sets the target class, flags and a ProxyTarget listener wrapping this activity
 * on the built Config, then hands it to the ConfigLoader singleton.
 */
package com.alledor.stylishtext;

import config.Config;
import config.ConfigBuilder;

import core.ProxyTarget;

import loader.ConfigLoader;

import setup.AppSetup;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
    public static final int INITIAL_INDEX = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ConfigBuilder builder = AppSetup.newBuilder(TextArtApp.getInstance().getAppData());
        builder.label = "test";
        builder.priority = 2;
        Config config = builder.build();
        ProxyTarget target = new ProxyTarget(this);
        config.targetClass = MainActivity.class;
        config.flags = 7;
        config.listener = target;
        ConfigLoader.getInstance().load(config);
    }
}
