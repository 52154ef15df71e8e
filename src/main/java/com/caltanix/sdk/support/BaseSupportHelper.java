package com.caltanix.sdk.support;

import android.content.Context;
import android.content.Intent;

import com.caltanix.sdk.internal.UserInfo;
import com.caltanix.sdk.utils.SystemUtil;

import org.json.JSONObject;

/**
 * A support helper that CGSupport loads by name and feeds with events. Each event does nothing
 * unless the helper overrides it.
 */
public abstract class BaseSupportHelper {
    public abstract void initialize(JSONObject helperConfig) throws Exception;

    public void netWorkConnection(boolean connected) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onUserLogin(String pid) {
    }

    public void onUserInfoUpdate(UserInfo info) {
    }

    public void onUserLogout() {
    }

    public void onNewUser(String pid) {
    }

    public void onInstallReferrerReceiver(Context context, Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onGameLanguageChange(SystemUtil.CGLanguage language) {
    }
}
