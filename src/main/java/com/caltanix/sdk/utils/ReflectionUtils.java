package com.caltanix.sdk.utils;

import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.CGLogUtil;

import java.lang.reflect.Method;

public class ReflectionUtils {
    private static final CGLogUtil mLogUtil = new CGLogUtil("core", ReflectionUtils.class.getSimpleName());

    /**
     * Invokes the public static method of that name and argument count (null args: none) on the
     * class loaded by name. Returns its result, or null after logging when that fails.
     */
    public static Object invokeStaticMethod(String className, String methodName, Object[] args) {
        int count = args == null ? 0 : args.length;
        try {
            for (Method method : Class.forName(className).getMethods()) {
                if (method.getName().equals(methodName) && method.getParameterCount() == count) {
                    return method.invoke(null, args);
                }
            }
            throw new NoSuchMethodException(className + "." + methodName);
        } catch (Exception e) {
            mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.e)
                    .methodName("invokeStaticMethod")
                    .logs("invoke failed: " + e)
                    .build());
            return null;
        }
    }
}
