/*
 * Runs the proxy notification setup for the dialog's context, gated by a boolean in the Firebase
 * messaging shared preferences. When that flag is unset and the platform is Q or later, it runs a
 * ProxyNotificationSetupTask with the enable value from ContextUtils. That task runs on the
 * current thread, and its result task is left unread.
 */
package o;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

public final class ProxyNotificationInitRunnable implements Runnable {
   private VideoDialog dialog;

   public ProxyNotificationInitRunnable(VideoDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void run() {
      Context context = this.dialog.context;
      Context applicationContext = context.getApplicationContext();
      // Falls back to the dialog's own context when there is no application context.
      Context prefsContext = applicationContext;
      if (applicationContext == null) {
         prefsContext = context;
      }

      SharedPreferences preferences = prefsContext.getSharedPreferences("com.google.firebase.messaging", 0);
      // A missing flag reads as false, so setup runs until the flag is stored as true.
      if (!preferences.getBoolean("proxy_notification_initialized", false)) {
         // Inline executor, so execute below runs the setup task synchronously inside run.
         Executor executor = Runnable::run;
         boolean enableProxy = ContextUtils.shouldEnableProxyNotification(context);
         // Proxy notification setup only runs on Android Q and above.
         if (!PlatformVersion.isAtLeastQ()) {
            Tasks.forResult(null);
         } else {
            TaskCompletionSource source = new TaskCompletionSource();
            executor.execute(new ProxyNotificationSetupTask(context, enableProxy, source));
            source.getTask();
         }
      }
   }
}
