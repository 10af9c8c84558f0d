/*
 * A marker with no state, one shared instance and no public constructor.
 */
package o;

public final class WeeklyUsageFlag {
    public static final WeeklyUsageFlag INSTANCE = new WeeklyUsageFlag();

    private WeeklyUsageFlag() {
    }
}
