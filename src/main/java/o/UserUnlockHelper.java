/*
 * Reports whether the current user's storage is unlocked.
 */
package o;

import android.content.Context;
import android.os.Build;
import android.os.UserManager;

public class UserUnlockHelper {
    public static boolean isUnlocked(Context context) {
        // UserManager.isUserUnlocked exists only from API 24. On earlier versions true is returned
        // without any check.
        if (Build.VERSION.SDK_INT >= 24) {
            return UserUnlockHelper.Api24Impl.isUnlocked(context);
        }
        return true;
    }

    static class Api24Impl {
        static boolean isUnlocked(Context context) {
            return context.getSystemService(UserManager.class).isUserUnlocked();
        }
    }
}
