/*
 * Offers one static helper, shiftCharValues, which ignores both of its arguments and always throws
 * UnsupportedOperationException; the private constructor blocks instances.
 */
package com.dradero.tlplib.util;

/**
 * Stands in for the maker's decoder of hidden strings, which is left out on purpose: the
 * hidden DSN stays hidden, so this method only throws.
 */
public final class StringUtil {
    private StringUtil() {}

    public static String shiftCharValues(String value, int shift) {
        throw new UnsupportedOperationException("The maker's string decoder is not part of this project");
    }
}
