/*
 * Stand-in for an injected mod-menu library that no registry serves: it only logs that it was
 * started.
 */
package uk.lgl;

import android.content.Context;
import android.util.Log;

public class Main {
    public static void StartWithoutPermission(Context context) {
        Log.d("Main", "StartWithoutPermission " + context.getPackageName());
    }
}
