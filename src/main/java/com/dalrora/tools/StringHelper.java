/*
 * Null-safe string helpers: equals treats two nulls as equal and a single null as unequal, and
 * isNullOrEmpty treats null and "" alike.
 */
package com.dalrora.tools;

public class StringHelper {

    public static boolean equals(String str, String anotherStr) {
        if (str == null && anotherStr == null) {
            return true;
        }

        if (str == null || anotherStr == null) {
            return false;
        }

        return str.equals(anotherStr);
    }

    public static boolean isNullOrEmpty(String str) {
        if (str == null || str.length() == 0) {
            return true;
        }

        return false;
    }
}
