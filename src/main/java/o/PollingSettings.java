/*
 * Mutable polling parameters; limit starts at 25 and step at 1, the rest at zero.
 */
package o;

public final class PollingSettings {
    public int delay;
    public int interval;
    public int limit = 25;
    public int step = 1;

    PollingSettings() {
    }
}
