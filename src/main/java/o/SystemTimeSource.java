/*
 * TimeSource that reports the system clock in epoch milliseconds.
 */
package o;

public final class SystemTimeSource implements TimeSource
{
    public static SystemTimeSource instance;
    
    @Override
    public final long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
