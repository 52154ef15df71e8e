/*
 * An immutable log entry and the Builder that makes it: tag and module are fixed when the builder
 * is made, the other fields are set through chained calls, and build copies them all into final
 * fields, so later calls on the builder do not change an entry already built.
 */
package com.caltanix.sdk.utils.LogUtils.bean;

import com.caltanix.sdk.utils.LogUtils.CGLog;

/**
 * One SDK log entry, made through its Builder.
 */
public class CGNormalReportLog {
    public static final String SOCIAL_MODULE = "social";
    public static final String GOOGLE_PGS_MODULE = "googlepgs";

    public final String tag;
    public final String module;
    public final CGLog.LogType logType;
    public final CGLog.LogLevel logLevel;
    public final String logs;
    public final String subModule;
    public final String methodName;
    public final String eTag;
    public final int errorCode;

    /**
     * Private, so Builder.build is the only way to create an entry.
     */
    private CGNormalReportLog(Builder builder) {
        tag = builder.tag;
        module = builder.module;
        logType = builder.logType;
        logLevel = builder.logLevel;
        logs = builder.logs;
        subModule = builder.subModule;
        methodName = builder.methodName;
        eTag = builder.eTag;
        errorCode = builder.errorCode;
    }

    public static class Builder {
        private final String tag;
        private final String module;
        private CGLog.LogType logType;
        /**
         * Debug unless set; the other optional fields stay null or 0, which LogUtil.terminal
         * leaves out of the header.
         */
        private CGLog.LogLevel logLevel = CGLog.LogLevel.d;
        private String logs;
        private String subModule;
        private String methodName;
        private String eTag;
        /**
         * Zero means no code; only a nonzero value is printed, as "|code:N".
         */
        private int errorCode;

        public Builder(String tag, String module) {
            this.tag = tag;
            this.module = module;
        }

        public Builder logType(CGLog.LogType logType) {
            this.logType = logType;
            return this;
        }

        public Builder logLevel(CGLog.LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder logs(String logs) {
            this.logs = logs;
            return this;
        }

        public Builder subModule(String subModule) {
            this.subModule = subModule;
            return this;
        }

        public Builder methodName(String methodName) {
            this.methodName = methodName;
            return this;
        }

        public Builder eTag(String eTag) {
            this.eTag = eTag;
            return this;
        }

        public Builder errorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        /**
         * Each call makes a new entry from the builder's current values, so one builder can yield
         * several entries.
         */
        public CGNormalReportLog build() {
            return new CGNormalReportLog(this);
        }
    }
}
