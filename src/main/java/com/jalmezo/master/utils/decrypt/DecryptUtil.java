/*
 * Returns its argument as it is, so null comes back as null.
 */
package com.jalmezo.master.utils.decrypt;

/**
 * Not a decoder: DEVELOPERS.md forbids a working decoder for the hidden sdk.properties values, so
 * decrypt returns the text it gets unchanged. sdk.properties therefore holds plain values.
 */
public class DecryptUtil {

    public static String decrypt(String text) {
        return text;
    }
}
