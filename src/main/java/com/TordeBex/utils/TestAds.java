/*
 * Exposes a single static string constant, shared project-wide without instantiation.
 */
package com.TordeBex.utils;

public class TestAds {
    public static final String ExistAds = "ca-app-pub-0000000000000000/0000000000";
}
