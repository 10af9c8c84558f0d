/*
 * Adds exception to cause as a suppressed throwable, after rejecting null for either argument.
 */
package o;

public class SuppressedPlatformSupport extends PlatformSupport {
    @Override
    public final void addSuppressed(Throwable cause, Throwable exception) {
        NullChecks.checkNotNull(cause, "cause");
        NullChecks.checkNotNull(exception, "exception");
        cause.addSuppressed(exception);
    }
}
