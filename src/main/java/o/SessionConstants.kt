package o

/**
 * The key names of the analytics map; AnalyticsTracker.track writes them as literals.
 */
object SessionConstants
