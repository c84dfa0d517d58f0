/*
 * Keeps a static list of live activities, adding each one on creation and dropping it on
 * destruction, so exitApp can call finish on all of them; the other lifecycle callbacks do
 * nothing.
 */
package app.editor.listeners;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open activities (registered by AppController) so that exitApp can close them all.
 */
public class ExitHelper implements Application.ActivityLifecycleCallbacks {
    public static final List<Activity> activities = new ArrayList<>();

    public static void exitApp() {
        // Loops over a copy, so the list can change while activities finish without disturbing the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Duplicates are not checked; each creation adds one entry and each destruction removes
        // one.
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
