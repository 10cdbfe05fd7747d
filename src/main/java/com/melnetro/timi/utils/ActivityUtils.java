/*
 * Tracks each activity created after register runs in one static list, in creation order, and
 * drops it when it is destroyed. Lookups scan the list from the newest end and skip activities
 * that are already finishing. The finish, recreate and return-to-home operations work on a copy
 * taken under the lock. Every read and write synchronizes on the list itself, so lifecycle
 * callbacks and calls from other threads see one consistent order.
 */
package com.melnetro.timi.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melnetro.timi.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's activity stack, oldest first, kept by lifecycle callbacks (register from the
 * Application), and what is done with it.
 */
public class ActivityUtils {

    /**
     * The oldest entry is at index 0 and the newest at the end; the list is also the lock for
     * every access.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The class argument is the activity's own class, so isInstance always passes here
                // and only the duplicate check can reject it.
                addActivity(activity.getClass(), activity);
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

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (activities) {
                    // Dropping destroyed activities keeps them out of later lookups and finish
                    // calls.
                    activities.remove(activity);
                }
            }
        });
    }

    public static void addActivity(Class<? extends Activity> cls, Activity activity) {
        synchronized (activities) {
            // isInstance is false for null, so null is never stored; an activity already in the
            // list is not added twice.
            if (cls.isInstance(activity) && !activities.contains(activity)) {
                activities.add(activity);
            }
        }
    }

    /**
     * The activity a view is shown in, or null.
     */
    public static Activity getActivity(View view) {
        Context context = view.getContext();
        // Walks down through wrapper contexts, e.g. a theme wrapper around an activity; an
        // Application context unwraps to a base that is not a wrapper, so it yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The newest open activity of that class, or null.
     */
    public static Activity getActivity(Class<? extends Activity> cls) {
        synchronized (activities) {
            // Counting down returns the most recently created match first.
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity activity = activities.get(i);
                if (cls.isInstance(activity) && !activity.isFinishing()) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * The newest open activity, or null.
     */
    public static Activity getCurrentActivity() {
        return getActivity(Activity.class);
    }

    public static boolean isActivityOpen(Class<? extends Activity> cls) {
        return getActivity(cls) != null;
    }

    /**
     * Finishes every activity above the home screen.
     */
    public static void returnToMain() {
        List<Activity> stack = snapshot();
        // With stack [Main, A, B], mainIndex is 0, so B and then A are finished; with no open
        // MainActivity, indexOf(null) gives -1 and nothing is finished.
        int mainIndex = stack.indexOf(getActivity(MainActivity.class));
        for (int i = stack.size() - 1; mainIndex >= 0 && i > mainIndex; i--) {
            stack.get(i).finish();
        }
    }

    public static void finishAllActivities() {
        for (Activity activity : snapshot()) {
            activity.finish();
        }
    }

    public static void finishAllExceptMain() {
        for (Activity activity : snapshot()) {
            if (!(activity instanceof MainActivity)) {
                activity.finish();
            }
        }
    }

    public static void finishCurrentActivity() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @SafeVarargs
    public static void finishActivities(Class<? extends Activity>... classes) {
        for (Activity activity : snapshot()) {
            for (Class<? extends Activity> cls : classes) {
                if (cls.isInstance(activity)) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Brings the app to the front, or starts it from its launcher activity.
     */
    public static void openApp(Context context) {
        // Null when the package has no launcher activity; then nothing is started.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // NEW_TASK is required when the context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
        }
    }

    /**
     * The open screens are recreated, so their presenters take the API of the new server address.
     */
    public static void onSystemAddressChanged() {
        for (Activity activity : snapshot()) {
            if (!activity.isFinishing()) {
                activity.recreate();
            }
        }
    }

    private static List<Activity> snapshot() {
        synchronized (activities) {
            // Callers iterate this copy, so they can call finish or recreate without holding the
            // lock while the real list changes.
            return new ArrayList<>(activities);
        }
    }
}
