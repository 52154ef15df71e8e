package com.unity3d.player;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.caltanix.sdk.social.googlepgs.CGGooglepgsHelper;
import com.caltanix.sdk.support.CGSupport;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as the launcher does: a fresh process (the SDK's singletons as new), then the
 * manifest's MAIN/LAUNCHER activity, brought to resumed. What the device keeps stays.
 */
public class AppLauncher {
    public static ActivityController<? extends Activity> launch() throws Exception {
        freshProcess();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    /** The SDK's singletons as a new process has them. */
    public static void freshProcess() throws Exception {
        set(CGSupport.getInstance(), "supportHelpers", new HashMap<>());
        set(CGSupport.getInstance(), "moduleInitialized", false);
        set(CGGooglepgsHelper.getInstance(), "helperInitialized", false);
        set(CGGooglepgsHelper.getInstance(), "mSocialSigned", false);
    }

    private static void set(Object target, String name, Object value) throws Exception {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                field.set(target, value);
                return;
            } catch (NoSuchFieldException e) {
                // declared higher up
            }
        }
        throw new NoSuchFieldException(name);
    }
}
