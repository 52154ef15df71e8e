/*
 * Signs a user in through Google Play Games and hands the caller a JSON user record that carries a
 * server auth code. initialize must run first: it checks that Play services are available, starts
 * the Play Games SDK, stores client_id and starts an asynchronous authentication check. login and
 * userUpdate both lead into handleSignInResult once signed in. That method chains
 * requestServerSideAccess and then getCurrentPlayer before it calls the callback. Every result
 * comes back from a task listener, so callbacks fire after the calling method has returned. A
 * login made before the initial check completes sees the flag as false and goes through signIn().
 */
package com.caltanix.sdk.social.googlepgs;

import android.app.Activity;

import com.caltanix.sdk.CGCallback;
import com.caltanix.sdk.CGError;
import com.caltanix.sdk.ContextConstantUtils;
import com.caltanix.sdk.social.BaseSocialHelper;
import com.caltanix.sdk.social.SocialUser;
import com.caltanix.sdk.utils.LogUtil;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.bean.CGNormalReportLog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Sign-in through Google Play Games. There is one shared instance. The signed-in flag is set by
 * the authentication check that initialize starts and by a successful sign-in in login.
 */
public class CGGooglepgsHelper extends BaseSocialHelper {
    private static final String LOG_TAG = CGGooglepgsHelper.class.getSimpleName();

    private static final String SUB_MODULE_VERSION = String.format("%s.%s",
            "7.1.0.0",
            0);

    private static final CGGooglepgsHelper instance = new CGGooglepgsHelper();
    private String clientId;
    private CGCallback loginCallback;
    /**
     * Written by the isAuthenticated check in initialize and set by a successful signIn() in
     * login. It reads false until one of them completes.
     */
    private boolean mSocialSigned = false;

    public static CGGooglepgsHelper getInstance() {
        return instance;
    }

    @Override
    public void initialize(JSONObject helperConfig) throws Exception {
        // The version log comes before the guard, so it is written on every call, repeated ones
        // included.
        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.SOCIAL_MODULE)
                .logType(CGLog.LogType.rum)
                .logLevel(CGLog.LogLevel.d)
                .logs(String.format("Module:%s,Version:%s", LOG_TAG, SUB_MODULE_VERSION))
                .build());

        // Repeat calls return here, so helperConfig and clientId keep the values from the first
        // successful call and later configs are ignored.
        if (isHelperInitialized()) {
            return;
        }
        this.helperConfig = helperConfig;
        // Check for existence of Google Play Services.
        int response = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(ContextConstantUtils.getCurrentActivity());
        // Any result other than SUCCESS leaves the helper uninitialized without throwing, so a
        // later login reports GoogleSignInModeUnInit.
        if (response != ConnectionResult.SUCCESS) {
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.SOCIAL_MODULE)
                    .logType(CGLog.LogType.rum)
                    .subModule(CGNormalReportLog.GOOGLE_PGS_MODULE)
                    .logLevel(CGLog.LogLevel.e)
                    .methodName("initialize")
                    .eTag("social-init")
                    .errorCode(CGError.DeviceUnSupportGoogleService.getErrCode())
                    .logs("initialize:" + CGError.DeviceUnSupportGoogleService.toJsonString())
                    .build());
            helperInitialized = false;
        } else {
            // If so, use the Play Games SDK.
            PlayGamesSdk.initialize(ContextConstantUtils.getActiveContext());
            // A missing client_id makes getString throw out of initialize after
            // PlayGamesSdk.initialize has already run but before helperInitialized is set true.
            this.clientId = helperConfig.getString("client_id");
            // The check only logs a warning and never rejects the ID.
            validateServerClientID(clientId);
            helperInitialized = true;
            // The check runs asynchronously, so mSocialSigned changes when the task completes, not
            // when initialize returns.
            PlayGames.getGamesSignInClient(ContextConstantUtils.getCurrentActivity())
                    .isAuthenticated().addOnCompleteListener(new OnCompleteListener<AuthenticationResult>() {
                        @Override
                        public void onComplete(Task<AuthenticationResult> task) {
                            // The && short-circuits, so getResult is read only on a successful
                            // task, and a failed task counts as not authenticated.
                            boolean isAuthenticated = (task.isSuccessful() &&
                                    task.getResult().isAuthenticated());
                            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.SOCIAL_MODULE)
                                    .logType(CGLog.LogType.rum)
                                    .subModule(CGNormalReportLog.GOOGLE_PGS_MODULE)
                                    .logLevel(CGLog.LogLevel.d)
                                    .methodName("initialize")
                                    .eTag("social-Play-Game-status")
                                    .logs("isAuthenticated:" + isAuthenticated)
                                    .build());
                            if (isAuthenticated) {
                                mSocialSigned = true;
                            } else {
                                mSocialSigned = false;
                            }
                        }
                    });
        }
    }

    @Override
    public void login(final CGCallback callback) {
        loginCallback = callback;
        if (!isHelperInitialized()) {
            // On this path the error reaches the callback synchronously, before login returns.
            loginCallback.onError(CGError.GoogleSignInModeUnInit);
            return;
        }

        // An already signed-in user skips signIn() and goes straight to fetching a fresh server
        // auth code and player data.
        if (isUserLoggedIn()) {
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.SOCIAL_MODULE)
                    .logLevel(CGLog.LogLevel.d)
                    .logs("Googlepgs already SignIn ")
                    .build());
            handleSignInResult(callback);

            return;
        }
        // signIn() starts interactive sign-in, and its listener decides between the success chain
        // and an error.
        PlayGames.getGamesSignInClient(ContextConstantUtils.getCurrentActivity())
                .signIn()
                .addOnCompleteListener(new OnCompleteListener<AuthenticationResult>() {
                    @Override
                    public void onComplete(Task<AuthenticationResult> task) {
                        boolean isAuthenticated = (task.isSuccessful() &&
                                task.getResult().isAuthenticated());

                        if (isAuthenticated) {
                            mSocialSigned = true;
                            handleSignInResult(callback);
                        } else {
                            // A failed or declined sign-in reports GoogleConnectionFailed and
                            // leaves mSocialSigned as it was.
                            callback.onError(CGError.GoogleConnectionFailed);
                        }
                    }
                });
    }

    @Override
    public void userUpdate(final CGCallback callback) {

        // This depends only on mSocialSigned, which initialize's check or a login sets.
        if (isUserLoggedIn()) {
            handleSignInResult(callback);
        }else {
            callback.onError(CGError.UserNotLoggedIn);
        }
    }

    @Override
    public void logout() {

        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.SOCIAL_MODULE)
                .logLevel(CGLog.LogLevel.d)
                .logs("Google SignIn logout fail")
                .build());
    }

    @Override
    public boolean isUserLoggedIn() {
        return mSocialSigned;
    }

    @Override
    public String getPlatformName() {
        // Platform identifier string reported for this helper.
        return "google-pgs";
    }

    /**
     * Gets a server auth code for clientId and then the current player, and passes the callback
     * one JSON user whose extra params hold the code under "auth_code". Exactly one of onSuccess
     * or onError is called per invocation.
     */
    private void handleSignInResult(final CGCallback callback) {
        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.SOCIAL_MODULE)
                .logLevel(CGLog.LogLevel.d)
                .logs("handleSignInResult start")
                .build());

        // The activity is read once and reused for both the sign-in client and the players client
        // in the nested listener.
        final Activity activity = ContextConstantUtils.getCurrentActivity();

        PlayGames.getGamesSignInClient(activity)
                .requestServerSideAccess(clientId, true)
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        boolean isSuccessful = task.isSuccessful();
                        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.SOCIAL_MODULE)
                                .logLevel(CGLog.LogLevel.d)
                                .logs("handleSignInResult onComplete" + isSuccessful)
                                .build());

                        if (isSuccessful) {
                            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.SOCIAL_MODULE)
                                    .logLevel(CGLog.LogLevel.d)
                                    .logs("handleSignInResult onComplete isSuccessful in")
                                    .build());
                            final String serverAuthToken = task.getResult();
                            // The player is fetched only after the code arrives, so both success
                            // branches below always carry serverAuthToken.
                            PlayGames.getPlayersClient(activity)
                                    .getCurrentPlayer()
                                    .addOnCompleteListener(new OnCompleteListener<Player>() {
                                        @Override
                                        public void onComplete(Task<Player> task) {
                                            if (task.isSuccessful()) {
                                                Player currentPlayer = task.getResult();
                                                String displayName = currentPlayer.getDisplayName();
                                                // The icon URL is null when the player has no icon
                                                // image, and that null goes into SocialUser.
                                                String imageUrl = currentPlayer.hasIconImage() ?
                                                        currentPlayer.getIconImageUrl() : null;
                                                LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.SOCIAL_MODULE)
                                                        .logLevel(CGLog.LogLevel.d)
                                                        .logs("display name:" + displayName)
                                                        .build());

                                                // The player ID, icon URL and display name fill the
                                                // first three arguments, and the last three are
                                                // empty strings.
                                                SocialUser socialUser = new SocialUser(
                                                        currentPlayer.getPlayerId(),
                                                        imageUrl, displayName, "",
                                                        "",  "");
                                                HashMap<String, Object> extendParams = new HashMap<>();
                                                extendParams.put("auth_code", serverAuthToken);
                                                socialUser.setExtraParams(extendParams);
                                                callback.onSuccess(socialUser.toJson());
                                            } else {
                                                LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.SOCIAL_MODULE)
                                                        .logLevel(CGLog.LogLevel.d)
                                                        .logs("handleSignInResult getCurrentPlayer isSuccessful false")
                                                        .build());
                                                // A failed player lookup still reports success, with
                                                // all six fields empty and only auth_code set, so
                                                // callers must accept an empty player ID.
                                                SocialUser socialUser = new SocialUser("", "", "", "", "", "");
                                                HashMap<String, Object> extendParams = new HashMap<>();
                                                extendParams.put("auth_code", serverAuthToken);
                                                socialUser.setExtraParams(extendParams);
                                                callback.onSuccess(socialUser.toJson());
                                                LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.SOCIAL_MODULE)
                                                        .logLevel(CGLog.LogLevel.d)
                                                        .logs("handleSignInResult getCurrentPlayer callback.onSuccess end")
                                                        .build());
                                            }
                                        }
                                    });
                        } else {
                            // When the server code can't be obtained the chain stops here with
                            // GoogleGetAccessTokenFailed and no player is fetched.
                            CGError error = CGError.GoogleGetAccessTokenFailed;
                            error.setExtra("requestServerSideAccess token fail");
                            callback.onError(error);
                            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.SOCIAL_MODULE)
                                    .logType(CGLog.LogType.rum)
                                    .subModule(CGNormalReportLog.GOOGLE_PGS_MODULE)
                                    .errorCode(error.getErrCode())
                                    .logLevel(CGLog.LogLevel.e)
                                    .logs("handleSignInResult getCurrentPlayer onComplete detail:" + error.toJsonString())
                                    .build());
                        }
                    }
                });
    }

    private void validateServerClientID(String serverClientId) {
        // Trimming first lets an ID with surrounding whitespace pass; for example
        // "abc.apps.googleusercontent.com " passes while "abc" triggers the warning.
        String webClientId = serverClientId.trim();
        // Warn the developer.
        if (!webClientId.endsWith(".apps.googleusercontent.com")) {

            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.SOCIAL_MODULE)
                    .logLevel(CGLog.LogLevel.d)
                    .logs("Invalid server client ID in strings.xml, must end with .apps.googleusercontent.com")
                    .build());
        }
    }

    /**
     * Returns the same flag as isUserLoggedIn and also logs it, so it reads false until the
     * initial check or a login succeeds.
     */
    public boolean canGoogleSilentLogin()
    {
        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.SOCIAL_MODULE)
                .logType(CGLog.LogType.rum)
                .logLevel(CGLog.LogLevel.d)
                .logs("canGoogleSilentLogin:"+ mSocialSigned)
                .build());
        return  mSocialSigned;
    }

}
