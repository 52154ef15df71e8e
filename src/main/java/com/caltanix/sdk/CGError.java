/*
 * Error kinds the SDK hands to CGCallback.onError, each a fixed code and message plus a settable
 * extra text, rendered as JSON by toJsonString.
 */
package com.caltanix.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Errors the SDK reports, each with its own code and message.
 */
public enum CGError {
    DeviceUnSupportGoogleService(2001, "Google Play services are not available on this device"),
    GoogleSignInModeUnInit(2002, "Google sign-in is not initialized"),
    GoogleConnectionFailed(2003, "Google sign-in failed"),
    UserNotLoggedIn(2004, "User is not logged in"),
    GoogleGetAccessTokenFailed(2005, "Google server auth code could not be obtained");

    private final int errCode;
    private final String errMsg;
    /**
     * Held on the enum constant itself, so a value set once stays for every later report of that
     * error until it is set again.
     */
    private String extra = "";

    CGError(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String toJsonString() {
        try {
            // DeviceUnSupportGoogleService with no extra set gives {"code":2001,"msg":"Google Play
            // services are not available on this device","extra":""}.
            return new JSONObject().put("code", errCode).put("msg", errMsg).put("extra", extra).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
