/*
 * Stand-in for an injected library that no registry serves: it only logs that it was started.
 */
package com.android.gma;

import android.app.Activity;
import android.util.Log;

public class gma {
    public static void Start(Activity activity) {
        Log.d("gma", "Start " + activity.getClass().getSimpleName());
    }
}
