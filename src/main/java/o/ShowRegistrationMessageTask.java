/*
 * Holds a registration callback and, when run, drives its fragment's listener. The message call
 * comes before the loading flag, both on whatever thread runs this task.
 */
package o;

public final class ShowRegistrationMessageTask implements Runnable {
   private RegistrationCallback registration;

   public ShowRegistrationMessageTask(RegistrationCallback registration) {
      this.registration = registration;
   }

   /**
    * Shows the wait message, then the host's loading.
    */
   @Override
   public final void run() {
      RegistrationCallback registration = this.registration;
      registration.fragment.listener.showMessageResource(2131821289);
      registration.fragment.listener.setLoading(true);
   }
}
