/*
 * Robolectric tests of the Play Games sign-in helper through the app's real start: each test
 * shapes the device through shadows (a Play services package, an account in AccountManager, saved
 * preferences), then calls AppLauncher.launch, whose launch activity sets the helper up from the
 * shipped config. The helper is one shared singleton and launch resets only its in-memory flags,
 * so what a test leaves on the simulated device carries into its next launch. Login and userUpdate
 * answers are captured by Answer.
 */
package com.caltanix.sdk.social.googlepgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.caltanix.sdk.CGCallback;
import com.caltanix.sdk.CGError;
import com.unity3d.player.AppLauncher;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CGGooglepgsHelperTest {
    private final CGGooglepgsHelper helper = CGGooglepgsHelper.getInstance();
    private final Application app = RuntimeEnvironment.getApplication();
    private final Account account = new Account("ada.lovelace@gmail.com", "com.google");

    /**
     * Keeps the last success JSON or error; a field stays null when the callback never reports
     * that outcome.
     */
    static class Answer implements CGCallback {
        String json;
        CGError error;

        @Override
        public void onSuccess(String json) {
            this.json = json;
        }

        @Override
        public void onError(CGError error) {
            this.error = error;
        }
    }

    private void installPlayServices() {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        // Only the package entry is made; the helper is expected to find Play services through it,
        // and without it initialize fails.
        shadowOf(app.getPackageManager()).installPackage(playServices);
    }

    private Answer login() {
        Answer answer = new Answer();
        helper.login(answer);
        return answer;
    }

    @Test
    public void withoutPlayServicesLoginIsUninitialized() throws Exception {
        AppLauncher.launch();

        assertFalse(helper.isHelperInitialized());
        // The failure is expected in logcat under tag CGGooglepgsHelper, as the error's
        // toJsonString after "initialize:".
        assertTrue(ShadowLog.getLogsForTag("CGGooglepgsHelper").stream()
                .anyMatch(log -> log.msg.contains("initialize:" + CGError.DeviceUnSupportGoogleService.toJsonString())));
        assertEquals(CGError.GoogleSignInModeUnInit, login().error);
    }

    @Test
    public void loginSignsInWithDeviceAccount() throws Exception {
        installPlayServices();
        shadowOf(AccountManager.get(app)).addAccount(account);
        AppLauncher.launch();
        assertTrue(helper.isHelperInitialized());
        // Before any login, userUpdate answers UserNotLoggedIn instead of a profile.
        assertEquals(CGError.UserNotLoggedIn, update().error);

        String json = login().json;
        JSONObject user = new JSONObject(json);

        // The display name expected is the account name up to its @.
        assertEquals("ada.lovelace", user.getString("display_name"));
        assertFalse(user.getString("id").isEmpty());
        assertTrue(user.getJSONObject("extra").getString("auth_code").length() > 10);
        assertTrue(helper.isUserLoggedIn());
        // After login, userUpdate answers with the very same profile JSON.
        assertEquals(json, update().json);
    }

    @Test
    public void loginWithoutAccountFails() throws Exception {
        installPlayServices();
        AppLauncher.launch();

        assertEquals(CGError.GoogleConnectionFailed, login().error);
    }

    @Test
    public void playerSignedInBeforeStartNeedsNoSignIn() throws Exception {
        installPlayServices();
        shadowOf(AccountManager.get(app)).addAccount(account);
        AppLauncher.launch();
        String first = login().json;
        // Removing the account after signing in shows that the second launch gets the player back
        // without the device account.
        shadowOf(AccountManager.get(app)).removeAllAccounts();

        AppLauncher.launch();

        assertTrue(helper.canGoogleSilentLogin());
        assertEquals(first, update().json);
        assertEquals(first, login().json);
    }

    @Test
    public void lostServerAccessFailsWithAccessToken() throws Exception {
        installPlayServices();
        shadowOf(AccountManager.get(app)).addAccount(account);
        AppLauncher.launch();
        login();
        AppLauncher.launch();
        // Cleared after the relaunch; login is then expected to end in GoogleGetAccessTokenFailed
        // and never report a profile.
        app.getSharedPreferences("play_games_sign_in", Context.MODE_PRIVATE).edit().clear().commit();

        Answer answer = login();

        assertEquals(CGError.GoogleGetAccessTokenFailed, answer.error);
        assertNull(answer.json);
    }

    @Test
    public void configWithoutClientIdLeavesHelperUninitialized() throws Exception {
        installPlayServices();
        AppLauncher.launch();
        // Resets the flags set by the launch, so the false read below comes from initialize with
        // an empty config and not from earlier state.
        AppLauncher.freshProcess();

        assertThrows(JSONException.class, () -> helper.initialize(new JSONObject()));
        assertFalse(helper.isHelperInitialized());
    }

    private Answer update() {
        Answer answer = new Answer();
        helper.userUpdate(answer);
        return answer;
    }
}
