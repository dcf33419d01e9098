package com.garvonor.merchant.fywl.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every live screen: BaseActivity adds itself in onCreate and removes itself in onDestroy.
 */
public class ActivityManager {
    private static ActivityManager instance;
    private List<Activity> activities = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    /**
     * The list is kept in creation order, so the last entry is the newest screen.
     */
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The newest live instance of the class with this full name, or null when there is none.
     */
    public Activity getActivity(String className) {
        // The search runs from the end, so the newest matching instance wins.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity.getClass().getName().equals(className)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Quitting the app: finishes every screen in the list.
     */
    public void closeAllActivity() {
        // The list is copied and cleared first, so removeActivity calls from onDestroy never touch
        // the list being looped over.
        List<Activity> list = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : list) {
            activity.finish();
        }
    }

    public int size() {
        return activities.size();
    }
}
