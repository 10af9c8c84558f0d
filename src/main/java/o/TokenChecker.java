/*
 * Singleton helper for access tokens. `getInstance` lazily creates a shared system time source and
 * then one checker bound to it. Later calls return the same checker, so it keeps the source from
 * the first call. `isExpired` treats a token as expired once less than the safety margin remains
 * before its expiry. Static helpers check a token's format or a colon, and give a random delay in
 * milliseconds.
 */
package o;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class TokenChecker {
    // Safety margin, in seconds, before a token's expiry at which it already counts as expired
    private static long defaultMaxAge = TimeUnit.HOURS.toSeconds(1L);
    /**
     * A full match is a leading `A` followed by exactly 38 word characters or hyphens, so 39
     * characters in all.
     */
    private static final Pattern TOKEN_PATTERN = Pattern.compile("\\AA[\\w-]{38}\\z");
    private static TokenChecker instance = null;
    public final TimeSource config;

    private TokenChecker(final TimeSource config) {
        this.config = config;
    }

    static boolean containsColon(final String s) {
        return s.contains(":");
    }

    public static TokenChecker getInstance() {
        if (SystemTimeSource.instance == null) {
            SystemTimeSource.instance = new SystemTimeSource();
        }
        final SystemTimeSource timeSource = SystemTimeSource.instance;
        if (TokenChecker.instance == null) {
            TokenChecker.instance = new TokenChecker(timeSource);
        }
        return TokenChecker.instance;
    }

    public static long randomDelay() {
        // Gives 0 to 999 inclusive, because `Math.random` stays below 1 and the cast truncates.
        return (long)(Math.random() * 1000.0);
    }

    public final boolean isExpired(final TokenEntry entry) {
        // Times are compared in seconds. For example, a token created at 1000 that expires in 7200
        // ends at 8200; at a current time of 5000, 5000 + 3600 = 8600 exceeds 8200, so it counts
        // as expired although 3200 seconds remain. A null or empty token is expired without
        // checking any times.
        return TextUtils.isEmpty(entry.getToken()) || entry.getTokenCreationTime() + entry.getExpiresInSecs() < TimeUnit.MILLISECONDS.toSeconds(this.config.currentTimeMillis()) + TokenChecker.defaultMaxAge;
    }

    static boolean matchesPattern(final String s) {
        // `matches` requires the whole string to fit, so extra leading or trailing characters
        // fail.
        return TokenChecker.TOKEN_PATTERN.matcher(s).matches();
    }
}
