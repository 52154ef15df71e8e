/*
 * Robolectric tests of the launch activity started as the launcher would start it: that it shows
 * the player view and sets the SDK up, that permission results reach CGSdk's log, and how losing
 * window focus changes the confirm button of the soft input dialog.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.Button;

import com.caltanix.sdk.support.CGSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DDUnityLaunchActivityTest {
    /**
     * True when any logcat line under the tag contains the text.
     */
    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void launchShowsUnityAndSetsUpSdk() throws Exception {
        DDUnityLaunchActivity activity = (DDUnityLaunchActivity) AppLauncher.launch().get();

        assertTrue(activity.mUnityPlayer.isShown());
        // Startup is expected to log under the tags gma and Main.
        assertTrue(logged("gma", "Start") && logged("Main", "StartWithoutPermission"));
        assertTrue(CGSupport.getInstance().isHelperEnabled("rating"));
        assertTrue(logged("CGGooglepgsHelper", "Module:CGGooglepgsHelper"));
    }

    @Test
    public void permissionResultIsLoggedWithItsGrant() throws Exception {
        DDUnityLaunchActivity activity = (DDUnityLaunchActivity) AppLauncher.launch().get();

        // Two permissions, one granted and one denied, each expected as its own line under tag
        // CGSdk.
        activity.onRequestPermissionsResult(3,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        assertTrue(logged("CGSdk", Manifest.permission.CAMERA + " granted"));
        assertTrue(logged("CGSdk", Manifest.permission.RECORD_AUDIO + " denied"));
    }

    @Test
    public void focusLossRelabelsSoftInputConfirmOnce() throws Exception {
        DDUnityLaunchActivity activity = (DDUnityLaunchActivity) AppLauncher.launch().get();
        // Asks for "Go" as the confirm label before any soft input exists.
        activity.SetCustomKeyboardType(1, "Go");

        // No soft input yet: nothing changes, nothing crashes, the label waits.
        activity.onWindowFocusChanged(false);
        activity.mUnityPlayer.showSoftInput("hello");
        Button confirm = ((UnityPlayer.SoftInputDialog) activity.mUnityPlayer.mSoftInput.h).c.a;

        // The first focus loss with the dialog open leaves "Go"; the next one is expected to show
        // the platform's OK text.
        activity.onWindowFocusChanged(false);
        assertEquals("Go", confirm.getText().toString());
        activity.onWindowFocusChanged(false);
        assertEquals(activity.getString(android.R.string.ok), confirm.getText().toString());
    }
}
