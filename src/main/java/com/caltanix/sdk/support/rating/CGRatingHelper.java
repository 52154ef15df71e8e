/*
 * Support helper that sends the player to the app's own store listing: CGSupport loads it through
 * getInstance and initializes it, and openRating is later invoked by helper and method name.
 */
package com.caltanix.sdk.support.rating;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.caltanix.sdk.ContextConstantUtils;
import com.caltanix.sdk.support.BaseSupportHelper;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.CGLogUtil;

import org.json.JSONObject;

/**
 * Support helper "rating" (adapter "rate"): opens this app's store page.
 */
public class CGRatingHelper extends BaseSupportHelper {
    /**
     * Eager singleton, so every getInstance call returns the same helper.
     */
    private static final CGRatingHelper instance = new CGRatingHelper();
    private static final CGLogUtil mLogUtil = new CGLogUtil("support", CGRatingHelper.class.getSimpleName());

    public static CGRatingHelper getInstance() {
        return instance;
    }

    @Override
    public void initialize(JSONObject helperConfig) {
        mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.d)
                .methodName("initialize")
                .logs("rating helper ready")
                .build());
    }

    public void openRating() {
        // Needs CGSdk to have recorded an activity first; with none, getPackageName throws a
        // NullPointerException.
        Activity activity = ContextConstantUtils.getCurrentActivity();
        Uri page = Uri.parse("market://details?id=" + activity.getPackageName());
        mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.d)
                .methodName("openRating")
                .logs("open " + page)
                .build());
        // If no installed app handles the market scheme, startActivity throws
        // ActivityNotFoundException, which is not caught here.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, page));
    }
}
