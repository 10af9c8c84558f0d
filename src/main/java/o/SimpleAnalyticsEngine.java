/*
 * Declares two no-argument operations, clearEvents and cancelAll, returning nothing.
 */
package o;

public interface SimpleAnalyticsEngine {
    void clearEvents();

    void cancelAll();
}
