/*
 * Static text helpers that keep no state.
 */
package app.handlers.util;

/**
 * Small text helpers.
 */
public class StringUtils {
    /**
     * The text with its first letter in upper case ("samsung" gives "Samsung"); empty or null is
     * returned as it is.
     */
    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        // Only the first char changes and the rest is kept, so "hELLO" gives "HELLO".
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
