/*
 * Base of an SDK module: a subclass reads its config section in initialize, then receives app
 * lifecycle, network, user and language events through the abstract callbacks. Its one shared
 * state is the moduleInitialized flag, which isModuleInitialized reports.
 */
package com.caltanix.sdk;

import android.content.Context;
import android.content.Intent;

import com.caltanix.sdk.internal.UserInfo;
import com.caltanix.sdk.utils.SystemUtil;

import org.json.JSONObject;

/**
 * An SDK module: set up from its config section, then fed the app's and the user's events.
 */
public abstract class BaseModule {
    /**
     * Starts false and nothing in this class sets it, so a subclass whose initialize fails before
     * setting it stays reported as uninitialized.
     */
    protected boolean moduleInitialized = false;

    public boolean isModuleInitialized() {
        return moduleInitialized;
    }

    public abstract void initialize(JSONObject config) throws Exception;

    public abstract void netWorkConnection(boolean connected);

    public abstract boolean isUserLoginRequired();

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onDestroy();

    public abstract void onUserLogin(String pid);

    public abstract void onUserInfoUpdate(UserInfo info);

    public abstract void onUserLogout();

    public abstract void onNewUser(String pid);

    public abstract void onInstallReferrerReceiver(Context context, Intent intent);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract boolean isHelperEnabled(String helperName);

    public abstract void onGameLanguageChange(SystemUtil.CGLanguage language);
}
