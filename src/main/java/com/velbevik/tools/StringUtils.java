/*
 * Null and zero-length strings count as empty; whitespace-only ones do not.
 */
package com.velbevik.tools;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
