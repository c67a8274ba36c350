package com.ixbebex.arya3.utils;

/**
 * Both fields are static and shared process-wide, so the tests reset them before each run.
 */
public class CommonUtil {

    // the value of the Set-Cookie header of the init call
    public static String encryptionKey;

    // the cookies of the init call
    public static String cookieString;
}
