package az.mxl.lib.utils;

import az.mxl.lib.base.FWBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The stack of open activities. FWBaseActivity pushes itself in onCreate, and its finish() only
 * calls popActivity, so popping is what closes an activity (through finish4Native).
 */
public class ActivityManager {

    private static ActivityManager instance;

    private Stack<FWBaseActivity> activityStack = new Stack<FWBaseActivity>();

    private ActivityManager() {
    }

    /**
     * Synchronized so that two threads asking first still share one instance.
     */
    public static synchronized ActivityManager getScreenManager() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void pushActivity(FWBaseActivity activity) {
        activityStack.add(activity);
    }

    /**
     * Removes the activity from the stack and closes it, unless it is already destroyed.
     */
    public void popActivity(FWBaseActivity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // An already destroyed activity is still removed from the stack, but finish4Native is
            // not called on it.
            if (!activity.isDestroyed()) {
                activity.finish4Native();
            }
        }
    }

    /**
     * The activity pushed last, or null when none is open.
     */
    public FWBaseActivity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    public void popAllActivity() {
        popAllActivityExceptOne(null);
    }

    /**
     * Closes every activity except those of class cls; null closes them all.
     */
    public void popAllActivityExceptOne(Class<?> cls) {
        // Iterates over a copy, because popActivity removes from activityStack while the loop
        // runs.
        List<FWBaseActivity> activities = new ArrayList<FWBaseActivity>(activityStack);
        // Goes from the top down, so the activity pushed last is closed first.
        for (int i = activities.size() - 1; i >= 0; i--) {
            FWBaseActivity activity = activities.get(i);
            // The class must match exactly: subclasses of cls are closed too.
            if (cls == null || !activity.getClass().equals(cls)) {
                popActivity(activity);
            }
        }
    }
}
