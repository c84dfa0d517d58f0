/*
 * Application subclass whose onCreate runs once per process, before any activity. It publishes
 * itself in a static field, measures the screen, registers an activity lifecycle watcher, sets up
 * ads and the ad manager, then starts the update-data run.
 */
package com.drarerix.candy.selfie;

import android.app.Application;

import app.ads.listener.AdHelper;
import app.editor.listeners.ExitHelper;
import app.imageutil.AdManager;
import app.util.helpers.ScreenSize;

import com.drarerix.candy.selfie.network.UpdateDataHelper;

import d.v.AppUtil;

/**
 * The application: sets up what every screen reads (screen size, ads, remote configuration).
 */
public class AppController extends Application {
    public static AppController instance;
    public AdManager adManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the calls below, so code they trigger can already read it.
        instance = this;
        ScreenSize.initScreenMetrics(this);
        registerActivityLifecycleCallbacks(new ExitHelper());
        AdHelper.initializeAds(this, AppUtil.CONFIG_PREFS, true, true, false);
        // Null until this line, so anything that reads adManager earlier sees null.
        adManager = AdManager.getInstance(this);
        new UpdateDataHelper().runUpdateData();
    }
}
