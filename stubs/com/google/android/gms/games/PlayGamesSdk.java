/*
 * Stand-in for Google Play Games' SDK setup (no registry here serves Play Games).
 */
package com.google.android.gms.games;

import android.content.Context;
import android.util.Log;

public class PlayGamesSdk {
    public static void initialize(Context context) {
        Log.d("PlayGamesSdk", "initialize " + context.getPackageName());
    }
}
