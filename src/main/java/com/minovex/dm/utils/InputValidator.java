/*
 * Pattern check on typed text.
 */
package com.minovex.dm.utils;

/**
 * Checks on typed input.
 */
public class InputValidator {

    /** Digits only, at least one. */
    public static boolean isNumber(String text) {
        // A sign, space or decimal point fails, so "-1" and "1.5" are rejected; null and "" are
        // false.
        return text != null && text.matches("\\d+");
    }
}
