package com.caltanix.sdk;

/**
 * Answer of an SDK call: a JSON string on success, or the error.
 */
public interface CGCallback {
    void onSuccess(String json);

    void onError(CGError error);
}
