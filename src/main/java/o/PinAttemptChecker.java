/*
 * Limits PIN attempts. A shared Checker counts attempts in SessionPrefs within a two-minute window
 * that opens at the first counted attempt, and reports whether the limit of four has been reached.
 * check resets an expired window and then calls handleMaxAttempts. That method adds one to the
 * count when asked and, once the limit is reached, shows a section on MainActivity and clears the
 * stored state. Any exception gives false.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ixdebex.mobiletr.activity.MainActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class PinAttemptChecker
{
    public static final Checker instance;
    
    static {
        instance = new Checker();
    }
    
    public static final boolean checkAttempts(final Context context, final boolean countAttempt, final boolean screenFlag) {
        return instance.check(context, countAttempt, screenFlag);
    }
    
    public static final class Checker
    {
        private Checker() {
        }
        
        public final boolean check(final Context context, final boolean countAttempt, final boolean screenFlag) {
            boolean handleMaxAttempts = false;
            try {
                // A context that is not a MainActivity throws here, and the catch below makes the
                // result false.
                final MainActivity mainActivity = (MainActivity)context;
                final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                final String firstAttemptTime = SessionPrefs.getLockTimestamp(context);
                final String format = simpleDateFormat.format(new Date());
                // Opens the window at the first counted attempt. firstAttemptTime still holds the
                // old empty value, so this call takes the last branch.
                if (TextUtils.isEmpty((CharSequence)firstAttemptTime) && countAttempt) {
                    SessionPrefs.setLockTimestamp(context, format);
                }
                if (firstAttemptTime != null && firstAttemptTime.length() > 0) {
                    // Attempts are only counted within two minutes of the first one
                    if (120000L - Checker.elapsedMillis(firstAttemptTime, format, simpleDateFormat) > 0L) {
                        // First attempt at 10:00:00 and now 10:01:30: 90,000 ms have passed,
                        // leaving 30,000 > 0, so the stored count still applies.
                        handleMaxAttempts = handleMaxAttempts((Activity)mainActivity, countAttempt, screenFlag);
                    }
                    else {
                        // The window has expired. The count restarts at zero, and a new window
                        // starts now if this call counts, or none starts if it does not.
                        SessionPrefs.setLockTimestamp(context, countAttempt ? format : "");
                        SessionPrefs.setAttempts(context, 0);
                        handleMaxAttempts = handleMaxAttempts((Activity)mainActivity, countAttempt, screenFlag);
                    }
                }
                else {
                    handleMaxAttempts = handleMaxAttempts((Activity)mainActivity, countAttempt, screenFlag);
                }
            }
            catch (Exception ex) {
                final String message = "Exception Pin Check Attemps :" + ex.getMessage();
                ex.printStackTrace();
            }
            // False when an exception was caught before a result was set.
            return handleMaxAttempts;
        }
        
        private final boolean handleMaxAttempts(final Activity activity, final boolean countAttempt, final boolean screenFlag) {
            final Context context = (Context)activity;
            final int attempts = SessionPrefs.getAttempts(context);
            if (!countAttempt) {
                // When not counting, it only reports whether four or more attempts are stored.
                return attempts >= 4;
            }
            // With 3 stored, this attempt makes 4 and blocks. The new count is saved either way.
            final boolean blocked = attempts + 1 >= 4;
            SessionPrefs.setAttempts(context, attempts + 1);
            if (blocked) {
                if (activity instanceof MainActivity) {
                    ((MainActivity)activity).showSection(97, false, screenFlag);
                    if (context instanceof MainActivity) {
                        // Clears the window and the count, so the next check after the lock starts
                        // fresh.
                        SessionPrefs.setLockTimestamp(context, "");
                        SessionPrefs.setAttempts(context, 0);
                        ((MainActivity)context).onPinAttemptsExceeded();
                    }
                }
            }
            return blocked;
        }
        
        /**
         * Returns the second time minus the first, in milliseconds, to one-second resolution. If
         * either string fails to parse it returns 0, which check treats as still inside the
         * window.
         */
        private static long elapsedMillis(String format, String format2, SimpleDateFormat simpleDateFormat) {
            final long n = 0;
            Date parse, parse2;
            try {
                parse = simpleDateFormat.parse(format2);
                parse2 = simpleDateFormat.parse(format);
            }
            catch (ParseException ex) {
                ex.getMessage();
                return n;
            }
            final long n2 = parse.getTime() - parse2.getTime();
            return n2;
        }
    }
}
