/*
 * Base of a social sign-in helper: initialize takes its config section, login and userUpdate
 * answer through a CGCallback, and helperConfig and helperInitialized hold the state subclasses
 * share; helperInitialized starts false and only a subclass sets it.
 */
package com.caltanix.sdk.social;

import com.caltanix.sdk.CGCallback;

import org.json.JSONObject;

/**
 * A social sign-in helper, set up from its config section.
 */
public abstract class BaseSocialHelper {
    protected JSONObject helperConfig;
    protected boolean helperInitialized = false;

    public boolean isHelperInitialized() {
        return helperInitialized;
    }

    public abstract void initialize(JSONObject helperConfig) throws Exception;

    public abstract void login(CGCallback callback);

    public abstract void userUpdate(CGCallback callback);

    public abstract void logout();

    public abstract boolean isUserLoggedIn();

    public abstract String getPlatformName();
}
