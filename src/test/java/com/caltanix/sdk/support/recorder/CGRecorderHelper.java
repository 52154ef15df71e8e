/*
 * Test helper that records each event CGSupport forwards as a string in events, in arrival order,
 * so a test can compare the whole sequence at once. getInstance makes a new helper on every call
 * and keeps it in last, so after CGSupport loads "recorder" a test reads that fresh instance and
 * its empty-started list through last.
 */
package com.caltanix.sdk.support.recorder;

import android.content.Context;
import android.content.Intent;

import com.caltanix.sdk.internal.UserInfo;
import com.caltanix.sdk.support.BaseSupportHelper;
import com.caltanix.sdk.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** Support helper "recorder" for the tests: records each event CGSupport hands it. */
public class CGRecorderHelper extends BaseSupportHelper {
    /**
     * Static, so it outlives a test and points at whichever helper was made last.
     */
    public static CGRecorderHelper last;
    public final List<String> events = new ArrayList<>();

    public static CGRecorderHelper getInstance() {
        last = new CGRecorderHelper();
        return last;
    }

    @Override
    public void initialize(JSONObject helperConfig) {
        // The config's JSON text is appended, e.g. a section {"k":1} is recorded as initialize
        // {"k":1}.
        events.add("initialize " + helperConfig);
    }

    @Override
    public void netWorkConnection(boolean connected) {
        events.add("netWorkConnection " + connected);
    }

    @Override
    public void onStart() {
        events.add("onStart");
    }

    @Override
    public void onStop() {
        events.add("onStop");
    }

    @Override
    public void onPause() {
        events.add("onPause");
    }

    @Override
    public void onResume() {
        events.add("onResume");
    }

    @Override
    public void onDestroy() {
        events.add("onDestroy");
    }

    @Override
    public void onUserLogin(String pid) {
        events.add("onUserLogin " + pid);
    }

    @Override
    public void onUserInfoUpdate(UserInfo info) {
        events.add("onUserInfoUpdate");
    }

    @Override
    public void onUserLogout() {
        events.add("onUserLogout");
    }

    @Override
    public void onNewUser(String pid) {
        events.add("onNewUser " + pid);
    }

    @Override
    public void onInstallReferrerReceiver(Context context, Intent intent) {
        // Records the intent's action, so a null intent would throw here.
        events.add("onInstallReferrerReceiver " + intent.getAction());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK for request 7 is recorded as "onActivityResult 7 -1".
        events.add("onActivityResult " + requestCode + " " + resultCode);
    }

    @Override
    public void onGameLanguageChange(SystemUtil.CGLanguage language) {
        events.add("onGameLanguageChange");
    }
}
