/*
 * Runs the same setup sequence once when the class is initialized and again on each cancel() call:
 * two SingleThreadPerKeyScheduler.cancelAll calls with fresh instances and true, then
 * triggerPushNotification.cancelAll().
 */
package o;

import java.security.GeneralSecurityException;

public final class getData {
    static {
        new setNotification();
        PushLocalBroadcast.cancelAll();
        try {
            SingleThreadPerKeyScheduler.cancelAll(new setNotification(), true);
            SingleThreadPerKeyScheduler.cancelAll(new silentMessage(), true);
            triggerPushNotification.cancelAll();
        } catch (GeneralSecurityException e) {
            // Wrapping the checked exception makes class initialization fail; later uses of the
            // class then throw NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }

    public static void cancel() throws GeneralSecurityException {
        SingleThreadPerKeyScheduler.cancelAll(new setNotification(), true);
        SingleThreadPerKeyScheduler.cancelAll(new silentMessage(), true);
        triggerPushNotification.cancelAll();
    }
}
