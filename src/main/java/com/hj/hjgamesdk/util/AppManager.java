/*
 * Process-wide list of Activities held in one eagerly created instance. Callers register and
 * unregister Activities, and can close a single one or every Activity of an exact class.
 */
package com.hj.hjgamesdk.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈
 */
public class AppManager {
    private static AppManager instance = new AppManager();
    private List<Activity> activities = new ArrayList<Activity>();

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finish(Context context) {
        if (context instanceof Activity) {
            activities.remove(context);
            ((Activity) context).finish();
        }
    }

    public void finish(Class<?> cls) {
        // Loops over a copy because finish(Activity) removes entries from the live list; matching
        // uses exact class equality, so subclasses stay open.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (activity.getClass().equals(cls)) {
                finish(activity);
            }
        }
    }
}
