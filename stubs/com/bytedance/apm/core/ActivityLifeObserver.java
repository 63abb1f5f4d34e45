// Stand-in for the APM SDK's ActivityLifeObserver, which is not served here: once started from the
// SDK's init it learns the activities' lifecycle from the Application and tells its listeners.
package com.bytedance.apm.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ActivityStateListener;

public final class ActivityLifeObserver implements Application.ActivityLifecycleCallbacks {

    private static final ActivityLifeObserver INSTANCE = new ActivityLifeObserver();

    private final List<ActivityStateListener> listeners = new CopyOnWriteArrayList<>();
    private Application application;
    private int resumed;

    private ActivityLifeObserver() {
    }

    public static ActivityLifeObserver getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application app) {
        if (app != application) {
            if (application != null) {
                application.unregisterActivityLifecycleCallbacks(this);
            }
            application = app;
            resumed = 0;
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    public void register(ActivityStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean isForeground() {
        return resumed > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (ActivityStateListener listener : listeners) {
            listener.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (ActivityStateListener listener : listeners) {
            listener.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed++;
        for (ActivityStateListener listener : listeners) {
            listener.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumed--;
        for (ActivityStateListener listener : listeners) {
            listener.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (ActivityStateListener listener : listeners) {
            listener.onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
