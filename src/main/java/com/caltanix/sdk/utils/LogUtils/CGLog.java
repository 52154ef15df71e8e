package com.caltanix.sdk.utils.LogUtils;

/**
 * Kinds and levels of an SDK log entry.
 */
public class CGLog {
    public enum LogType {
        rum
    }

    public enum LogLevel {
        d, e
    }
}
