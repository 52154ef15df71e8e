/*
 * Robolectric tests of the support module: which helpers the shipped and hand-made configs enable,
 * how loading and config failures end, and that every event CGSupport gets reaches an enabled
 * helper. Hand-made configs name the test helper "recorder", whose CGRecorderHelper.last gives the
 * instance CGSupport loaded; each test starts with AppLauncher.launch, which resets the module and
 * then runs the launch activity, so the shipped config is loaded first.
 */
package com.caltanix.sdk.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.caltanix.sdk.internal.UserInfo;
import com.caltanix.sdk.support.recorder.CGRecorderHelper;
import com.caltanix.sdk.utils.SystemUtil;
import com.unity3d.player.AppLauncher;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CGSupportTest {
    private final CGSupport support = CGSupport.getInstance();

    @Test
    public void shippedConfigEnablesRatingUnderItsAlias() throws Exception {
        AppLauncher.launch();

        // Lookups go by "rating"; asking for "rate" is expected to find nothing.
        assertTrue(support.isHelperEnabled("rating"));
        assertFalse(support.isHelperEnabled("rate"));
    }

    @Test
    public void missingHelperClassIsLoggedAndSkipped() throws Exception {
        AppLauncher.launch();
        // The "bot" entry is expected to fail to load and be logged under tag CGSupport, while
        // "recorder" still loads and gets its own section.
        support.initialize(new JSONObject("{\"adapters\": [\"bot\", \"recorder\"], \"bot\": {}, \"recorder\": {\"k\": 1}}"));

        assertFalse(support.isHelperEnabled("robot"));
        assertTrue(support.isHelperEnabled("recorder"));
        assertEquals(Arrays.asList("initialize {\"k\":1}"), CGRecorderHelper.last.events);
        assertTrue(ShadowLog.getLogsForTag("CGSupport").stream()
                .anyMatch(log -> log.msg.contains("Support Module initialize failed")));
    }

    @Test
    public void brokenConfigLeavesModuleUninitialized() throws Exception {
        AppLauncher.launch();
        // Resets what the launch enabled, so the asserts below see only what the failing
        // initialize calls leave.
        AppLauncher.freshProcess();

        // A config without "adapters" is expected to throw JSONException.
        assertThrows(JSONException.class, () -> support.initialize(new JSONObject("{\"rate\": {}}")));
        assertFalse(support.isModuleInitialized());
        // A missing section stops the loop: the helper loaded before it is not enabled either.
        assertThrows(JSONException.class,
                () -> support.initialize(new JSONObject("{\"adapters\": [\"recorder\", \"rate\"], \"recorder\": {}}")));
        assertFalse(support.isHelperEnabled("recorder"));
    }

    @Test
    public void openRatingStartsStorePage() throws Exception {
        Activity activity = AppLauncher.launch().get();

        CGSupport.openSupportMethod("rating", "openRating");

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store URL is built from the app's package name.
        assertEquals("market://details?id=com.almezo.global", intent.getDataString());
    }

    @Test
    public void eventsReachEnabledHelper() throws Exception {
        ActivityController<? extends Activity> app = AppLauncher.launch();
        // Loaded after launch, so the launch's own start and resume never reach this helper and
        // the expected list begins with initialize.
        support.initialize(new JSONObject("{\"adapters\": [\"recorder\"], \"recorder\": {}}"));
        CGRecorderHelper helper = CGRecorderHelper.last;
        Activity activity = app.get();
        Intent pick = new Intent(Intent.ACTION_PICK);
        // The result comes back with request code 7 and RESULT_OK, whose value -1 appears in the
        // expected event.
        activity.startActivityForResult(pick, 7);

        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, null);
        support.netWorkConnection(true);
        support.onUserLogin("p1");
        support.onNewUser("p1");
        support.onUserInfoUpdate(new UserInfo());
        support.onUserLogout();
        support.onInstallReferrerReceiver(activity, new Intent("com.android.vending.INSTALL_REFERRER"));
        support.onGameLanguageChange(new SystemUtil.CGLanguage());
        // Restart is expected to reach the helper as onStart followed by onResume, and destroy as
        // onDestroy, each through CGSdk's lifecycle callbacks.
        app.pause().stop().restart().resume().pause().stop().destroy();

        assertEquals(Arrays.asList("initialize {}", "onActivityResult 7 -1", "netWorkConnection true",
                "onUserLogin p1", "onNewUser p1", "onUserInfoUpdate", "onUserLogout",
                "onInstallReferrerReceiver com.android.vending.INSTALL_REFERRER", "onGameLanguageChange",
                "onPause", "onStop", "onStart", "onResume", "onPause", "onStop", "onDestroy"), helper.events);
    }
}
