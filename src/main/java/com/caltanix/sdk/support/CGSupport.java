/*
 * Loads the support helpers named in the config's "adapters" array and keeps those whose
 * initialize returns, then forwards lifecycle, user, network and language events to each of them.
 * Names are lowercased, "rate" and "bot" become "rating" and "robot", and the helper class is
 * found by reflection from that name. A helper that fails to load or initialize is logged and left
 * out, and the module is still marked initialized. openSupportMethod calls a public no-argument
 * method by name on a helper it resolves itself, without using the map.
 */
package com.caltanix.sdk.support;

import android.content.Context;
import android.content.Intent;

import com.caltanix.sdk.BaseModule;
import com.caltanix.sdk.internal.UserInfo;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.CGLogUtil;
import com.caltanix.sdk.utils.ReflectionUtils;
import com.caltanix.sdk.utils.SystemUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Manages all support helpers
 */
public class CGSupport extends BaseModule {
    private static final String LOG_TAG = CGSupport.class.getSimpleName();

    private static final String SUB_MODULE_VERSION = String.format("%s.%s",
            "7.1.0.0",
            0);
    private static final CGSupport instance = new CGSupport();

    /**
     * Keys are the normalized names, such as "rating", and values are never null, because a null
     * helper would fail at initialize before put.
     */
    private Map<String, BaseSupportHelper> supportHelpers = new HashMap<>();

    private CGSupport() {
    }

    public static CGSupport getInstance() {
        return instance;
    }

    private static  CGLogUtil  mLogUtil = new CGLogUtil("support",CGSupport.class.getSimpleName());

    @Override
    public void initialize(JSONObject config) throws  Exception{

        mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.d)
                .logs(String.format("Module:%s,Version:%s", LOG_TAG, SUB_MODULE_VERSION))
                .build());

        // A missing "adapters" array throws out of initialize before moduleInitialized is set.
        JSONArray adapters = config.getJSONArray("adapters");
        for (int i = 0; i < adapters.length(); i++) {
            String helperName = adapters.getString(i).toLowerCase(Locale.getDefault());
            // This lookup uses the name before renaming, so a "Rate" adapter reads its config
            // under "rate". It sits outside the try, so a missing entry aborts the whole loop and
            // skips the remaining adapters.
            JSONObject helperConfig = config.getJSONObject(helperName);

            if ("rate".equals(helperName)) {
                helperName = "rating";
            }
            if ("bot".equals(helperName)) {
                helperName = "robot";
            }
            // Failures inside the try skip only this adapter, including a null from reflection,
            // which fails at helper.initialize.
            try {
                BaseSupportHelper helper = getHelper(helperName);
                helper.initialize(helperConfig);
                // A duplicate adapter name initializes the same helper again and overwrites its
                // map entry.
                supportHelpers.put(helperName, helper);
            }catch (Exception e)
            {
                e.printStackTrace();
                mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.d)
                        .logs("Support Module initialize failed")
                        .build());
            }

        }

        mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.d)
                .logs("Enabled helpers: "+ supportHelpers.keySet())
                .build());

        // Set even when no helper loaded, so isHelperEnabled then depends only on the map.
        moduleInitialized = true;
    }

    @Override
    public void netWorkConnection(boolean connected) {
        for (String helperName: supportHelpers.keySet()) {
            BaseSupportHelper helper = supportHelpers.get(helperName);
            if(helper != null)
            {
                helper.netWorkConnection(connected);
            }
        }
    }

    @Override
    public boolean isUserLoginRequired() {
        // Support helpers never make the module require a logged-in user.
        return false;
    }

    /**
     * Builds the class name from the helper name. For example, "rating" gives
     * com.caltanix.sdk.support.rating.CGRatingHelper. An empty name throws
     * StringIndexOutOfBoundsException at charAt(0).
     */
    private static BaseSupportHelper getHelper(String helperName) {
        // Lowercasing is repeated here because openSupportMethod passes its name unchanged, though
        // the rate/bot renaming is not applied on that path.
        helperName = helperName.toLowerCase(Locale.getDefault());
        // For example, "robot" gives com.caltanix.sdk.support.robot.CGRobotHelper.
        String className = String.format("com.caltanix.sdk.support.%s.CG%c%sHelper",
                helperName,
                Character.toUpperCase(helperName.charAt(0)),
                helperName.substring(1));
        // A class whose getInstance returns some other type fails this cast with
        // ClassCastException.
        return (BaseSupportHelper) ReflectionUtils.invokeStaticMethod(className, "getInstance", null);
    }

    @Override
    public void onStart() {
        for (String helperName: supportHelpers.keySet()) {
            BaseSupportHelper helper = supportHelpers.get(helperName);
            // No null check is needed because map values are never null.
            helper.onStart();
        }
    }

    @Override
    public void onStop() {
        for (String helperName: supportHelpers.keySet()) {
            BaseSupportHelper helper = supportHelpers.get(helperName);
            helper.onStop();
        }
    }

    @Override
    public void onPause() {
        for (String helperName: supportHelpers.keySet()) {
            BaseSupportHelper helper = supportHelpers.get(helperName);
            helper.onPause();
        }
    }

    @Override
    public void onResume() {
        for (String helperName: supportHelpers.keySet()) {
            BaseSupportHelper helper = supportHelpers.get(helperName);
            helper.onResume();
        }
    }

    @Override
    public void onDestroy() {
        for (String helperName: supportHelpers.keySet()) {
            BaseSupportHelper helper = supportHelpers.get(helperName);

            helper.onDestroy();
        }
    }

    @Override
    public void onUserLogin(String pid) {
        for (String helperName: supportHelpers.keySet()) {
            BaseSupportHelper helper = supportHelpers.get(helperName);
            helper.onUserLogin(pid);
        }
    }

    @Override
    public void onUserInfoUpdate(UserInfo info) {
        for (String helperName: supportHelpers.keySet()) {
            BaseSupportHelper helper = supportHelpers.get(helperName);
            helper.onUserInfoUpdate(info);
        }
    }

    @Override
    public void onUserLogout() {
        for (String helperName: supportHelpers.keySet()) {
            BaseSupportHelper helper = supportHelpers.get(helperName);
            helper.onUserLogout();
        }
    }

    @Override
    public void onNewUser(String pid) {
        for (String helperName: supportHelpers.keySet()) {
            BaseSupportHelper helper = supportHelpers.get(helperName);
            helper.onNewUser(pid);
        }
    }

    @Override
    public void onInstallReferrerReceiver(Context context, Intent intent) {
        for (String helperName: supportHelpers.keySet()) {
            BaseSupportHelper helper = supportHelpers.get(helperName);
            helper.onInstallReferrerReceiver(context, intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (String helperName: supportHelpers.keySet()) {
            BaseSupportHelper helper = supportHelpers.get(helperName);
            helper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean isHelperEnabled(String helperName) {
        // The name must be the normalized key, so "rating" matches and "rate" does not.
        return isModuleInitialized() && supportHelpers.containsKey(helperName);
    }

    @Override
    public void onGameLanguageChange(SystemUtil.CGLanguage language) {
        for (String helperName : supportHelpers.keySet()) {
            BaseSupportHelper helper = supportHelpers.get(helperName);
            if (helper != null) {
                helper.onGameLanguageChange(language);
            }
        }
    }

    public static void openSupportMethod(String helperName, String methodName) {
        try {
            // The helper comes from its getInstance, not the map, so this runs even for a helper
            // that was never enabled, and runtime exceptions from getHelper propagate to the
            // caller.
            BaseSupportHelper helper = getHelper(helperName);
            // getMethod with no parameter types finds only a public method that takes no
            // arguments.
            Method method = helper.getClass().getMethod(methodName);
            method.invoke(helper);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            // This wraps any exception thrown by the invoked helper method itself.
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }
}
