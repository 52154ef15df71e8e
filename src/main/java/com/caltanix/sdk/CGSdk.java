/*
 * Static state is the Application the lifecycle callbacks are registered on; onCreate checks it so
 * a repeated call for the same Application does not register them again. Once registered, the
 * callbacks point ContextConstantUtils at each created or resumed activity and forward start,
 * resume, pause, stop and destroy of every activity in the app to CGSupport, while activity
 * results and permission results arrive through the other static entry points.
 */
package com.caltanix.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.caltanix.sdk.social.googlepgs.CGGooglepgsHelper;
import com.caltanix.sdk.support.CGSupport;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.CGLogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Entry points the launch activity calls. onCreate reads the SDK config that ships as an asset and
 * sets up the support module and the Play Games helper.
 */
public class CGSdk {
    private static final String CONFIG_FILE = "cgsdk_config.json";
    private static final CGLogUtil mLogUtil = new CGLogUtil("core", CGSdk.class.getSimpleName());
    private static Application lifecycleApplication;

    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        ContextConstantUtils.setCurrentActivity(activity);
        Application application = activity.getApplication();
        // Without this check, a recreated launch activity would add a second set of callbacks and
        // each lifecycle event would reach CGSupport twice.
        if (lifecycleApplication != application) {
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleApplication = application;
        }

        // Stays empty if the asset is missing or not valid JSON; both getJSONObject calls below
        // then throw, so both modules are logged as failed and stay uninitialized.
        JSONObject config = new JSONObject();
        try (InputStream in = activity.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, which ends the loop; the bytes are decoded as
            // UTF-8 only once all are in, so a multi-byte character split across two reads is not
            // broken.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            config = new JSONObject(out.toString(StandardCharsets.UTF_8.name()));
        } catch (Exception e) {
            logError("onCreate", "config " + CONFIG_FILE + " unreadable: " + e);
        }
        // A module that fails to initialize stays uninitialized; the app goes on.
        try {
            CGSupport.getInstance().initialize(config.getJSONObject("support"));
        } catch (Exception e) {
            logError("onCreate", "support initialize failed: " + e);
        }
        // A separate try, so a bad or absent support section does not stop the Play Games helper
        // from initializing.
        try {
            CGGooglepgsHelper.getInstance().initialize(config.getJSONObject("googlepgs"));
        } catch (Exception e) {
            logError("onCreate", "googlepgs initialize failed: " + e);
        }
    }

    /**
     * Only the support module receives the result; the activity argument is not used.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        CGSupport.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Expects grantResults to hold an entry for each permission at the same index; one debug
        // line per permission, e.g. request 3 with CAMERA granted logs "android.permission.CAMERA
        // granted, requestCode:3" under tag CGSdk.
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.d)
                    .methodName("onRequestPermissionsResult")
                    .logs(permissions[i] + (granted ? " granted" : " denied") + ", requestCode:" + requestCode)
                    .build());
        }
    }

    private static void logError(String methodName, String logs) {
        mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.e)
                .methodName(methodName)
                .logs(logs)
                .build());
    }

    private static final Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    ContextConstantUtils.setCurrentActivity(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    CGSupport.getInstance().onStart();
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Set again on resume so that returning to an earlier activity makes it
                    // current once more, not only newly created ones.
                    ContextConstantUtils.setCurrentActivity(activity);
                    CGSupport.getInstance().onResume();
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    CGSupport.getInstance().onPause();
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    CGSupport.getInstance().onStop();
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    CGSupport.getInstance().onDestroy();
                }
            };
}
