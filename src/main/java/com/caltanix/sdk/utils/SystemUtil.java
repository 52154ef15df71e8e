package com.caltanix.sdk.utils;

public class SystemUtil {
    /**
     * The game's language, handed to support helpers when it changes.
     */
    public static class CGLanguage {
    }
}
