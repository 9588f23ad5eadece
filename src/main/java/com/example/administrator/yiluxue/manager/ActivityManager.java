/*
 * Tracks live activities in creation order. BaseActivity adds each one in onCreate and removes it
 * in onDestroy. The finish methods close tracked activities either by simple class name or all at
 * once.
 */
package com.example.administrator.yiluxue.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈管理 (单例)
 */
public class ActivityManager {

    private static ActivityManager instance;
    private final List<Activity> activities = new ArrayList<>();

    private ActivityManager() {
    }

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 按类名关闭 Activity, 如 "HomeActivity"
     */
    public void finishActivity(String simpleName) {
        // Iterates over a copy so the list can change through removeActivity without breaking the
        // loop; every activity with that name is finished, not only the first.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭所有 Activity
     */
    public void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared at once rather than waiting for each onDestroy, so the later removeActivity
        // calls for these activities find nothing to remove.
        activities.clear();
    }
}
