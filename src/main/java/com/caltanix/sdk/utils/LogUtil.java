/*
 * Formats one log entry as a bracketed header followed by its text and writes it to logcat under
 * the entry's tag, at error level for level e and debug level otherwise.
 */
package com.caltanix.sdk.utils;

import android.util.Log;

import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.bean.CGNormalReportLog;

/**
 * Writes SDK log entries to the terminal log (logcat). Nothing is sent anywhere.
 */
public class LogUtil {
    public static void terminal(CGNormalReportLog log) {
        StringBuilder message = new StringBuilder("[").append(log.module);
        // Null parts are skipped, as is an errorCode of 0, so an entry with module core and only
        // methodName onCreate set gives "[core|onCreate] text".
        for (Object part : new Object[]{log.subModule, log.methodName, log.eTag, log.logType}) {
            if (part != null) {
                message.append('|').append(part);
            }
        }
        if (log.errorCode != 0) {
            message.append("|code:").append(log.errorCode);
        }
        message.append("] ").append(log.logs);
        if (log.logLevel == CGLog.LogLevel.e) {
            Log.e(log.tag, message.toString());
        } else {
            Log.d(log.tag, message.toString());
        }
    }
}
