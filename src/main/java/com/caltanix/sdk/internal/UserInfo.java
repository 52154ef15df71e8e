package com.caltanix.sdk.internal;

/**
 * The game user's info, handed to support helpers when it is updated.
 */
public class UserInfo {
}
