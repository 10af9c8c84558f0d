package o;

public final class ShowRegistrationMessageTask implements Runnable {
   private RegistrationCallback registration;

   public ShowRegistrationMessageTask(RegistrationCallback registration) {
      this.registration = registration;
   }

   /**
    * Shows a fixed string resource on the status view, then enables that view.
    */
   @Override
   public final void run() {
      RegistrationCallback registration = this.registration;
      registration.val$notify.statusView.showMessage(2131821289);
      registration.val$notify.statusView.setEnabled(true);
   }
}
