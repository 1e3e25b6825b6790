/*
 * Holds fixed version and name strings as public compile-time constants.
 */
package com.minelor.platformsdk;

public class TSVersion
{

    public static final String SVN_VERSION = "2089";
    public static final String TGTS_VERSION = "1.2.1";
    public static final String TGTS_NAME = "TGTS";
}
