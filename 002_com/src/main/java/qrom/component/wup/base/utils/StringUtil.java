/*
 * Tests a string for null or zero length, treating both as empty.
 */
package qrom.component.wup.base.utils;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
