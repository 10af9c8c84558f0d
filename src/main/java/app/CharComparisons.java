/*
 * Tests two chars for equality, with an option to ignore case.
 */
package app;

public final class CharComparisons extends CharComparisonsBase {
    public static final boolean charsEqual(char first, char second, boolean ignoreCase) {
        if (first == second) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        // When the upper-case forms differ, their lower-case forms are also compared, which
        // catches characters whose upper-case forms differ but share a lower-case form.
        char upperCase = Character.toUpperCase(first);
        char upperCase2 = Character.toUpperCase(second);
        return upperCase == upperCase2 || Character.toLowerCase(upperCase) == Character.toLowerCase(upperCase2);
    }
}
