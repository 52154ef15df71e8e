package com.caltanix.sdk;

import android.app.Activity;
import android.content.Context;

/**
 * The activity the game runs in now, kept up to date by CGSdk.
 */
public class ContextConstantUtils {
    private static Activity currentActivity;

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static Context getActiveContext() {
        return currentActivity.getApplicationContext();
    }
}
