package com.garlavo.android.chromecast.provider;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.garlavo.android.chromecast.R;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * {@link NLCastActivityManager} tracks the lifecycle state and the options menu of every activity, in the order the
 * activities were created, and helps to find the visible activity and its cast menu item.
 */
public class NLCastActivityManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Keyed by activity in insertion order, so iteration follows creation order;
     * getVisibleActivity and hasBaseActivity rely on that order.
     */
    private final LinkedHashMap<Activity, ActivityState> activityStates = new LinkedHashMap<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only activities created after this callback was registered are tracked; every other
        // callback ignores activities missing from the map.
        activityStates.put(activity, new ActivityState(ActivityState.STATE_CREATED));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ActivityState state = activityStates.get(activity);
        if (state != null) {
            // Assigned rather than OR-ed, so a restart also drops any stale RESUMED bit.
            state.state = ActivityState.STATE_CREATED | ActivityState.STATE_STARTED;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityState state = activityStates.get(activity);
        if (state != null) {
            state.state = ActivityState.STATE_CREATED | ActivityState.STATE_STARTED | ActivityState.STATE_RESUMED;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ActivityState state = activityStates.get(activity);
        if (state != null) {
            state.state &= ~ActivityState.STATE_RESUMED;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ActivityState state = activityStates.get(activity);
        if (state != null) {
            // STATE_VISIBLE covers STARTED and RESUMED, so clearing it also drops RESUMED; a
            // stopped activity never counts as visible even if its pause was not seen.
            state.state &= ~ActivityState.STATE_STARTED;
            state.state &= ~ActivityState.STATE_VISIBLE;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // DO NOT HANDLE EVENT
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removing the entry also drops its menu reference and shifts the creation order
        // hasBaseActivity sees.
        activityStates.remove(activity);
    }

    /**
     * Checks whether another activity was created before the given one and is still alive.
     *
     * @param activity The activity which be checked.
     * @return True means there is an earlier activity below the given one.
     */
    public boolean hasBaseActivity(Activity activity) {
        if (activity == null) return false;

        Activity prevActivity = null;
        for (Activity item : activityStates.keySet()) {
            // Compared by reference; an activity that is first in the map, or not tracked at all,
            // gives false.
            if (item == activity) return prevActivity != null;

            prevActivity = item;
        }

        return false;
    }

    /**
     * Save the given activity's menu. It help {@link #getVisibleActivityCastMenu()} to get the cast
     * menu item.
     *
     * @param activity The activity who owns current menu
     * @param menu     The options menu of the activity
     * @return true means the menu has been recorded.
     */
    public boolean setActivityMenuItem(Activity activity, Menu menu) {
        ActivityState state = activityStates.get(activity);
        // An untracked activity cannot record a menu.
        if (state == null) return false;

        state.menu = menu;
        return true;
    }

    /**
     * @return the current visible activity or null if current app is in background(It is paused or stopped).
     */
    public Activity getVisibleActivity() {
        Set<Map.Entry<Activity, ActivityState>> entries = activityStates.entrySet();
        if (entries == null) return null;

        for (Map.Entry<Activity, ActivityState> entry : entries) {
            // If more than one activity carries the flag, the earliest created one wins.
            if ((entry.getValue().state & ActivityState.STATE_RESUMED) > 0) return entry.getKey();
        }

        return null;
    }

    /**
     * @return the menu in current visible activity or null if current app is in background(It's paused or stopped).
     */
    public Menu getVisibleActivityMenu() {
        Activity activity = getVisibleActivity();
        if (activity == null) return null;

        // Null when the visible activity never recorded its menu through setActivityMenuItem.
        return activityStates.get(activity).menu;
    }

    /**
     * @return cast menu item in current visible activity or null if we can NOT find it.
     */
    public MenuItem getVisibleActivityCastMenu() {
        Menu activityMenu = getVisibleActivityMenu();
        if (activityMenu == null) return null;

        return activityMenu.findItem(R.id.media_route_menu_item);
    }

    private class ActivityState {
        static final int STATE_CREATED = 1;
        static final int STATE_STARTED = 1 << 1;
        static final int STATE_RESUMED = 1 << 2;
        static final int STATE_VISIBLE = STATE_STARTED | STATE_RESUMED;

        Menu menu;
        int state;

        public ActivityState(int initState) {
            state = initState;
        }
    }
}
