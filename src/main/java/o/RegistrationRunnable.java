/*
 * When run, shows a fixed message ID on the view of the registration's val$cancelAll and then
 * marks that view finished.
 */
package o;

public final class RegistrationRunnable implements Runnable {
  private RegistrationProcessor$1$2 registration;

  @Override public final void run() {
    RegistrationProcessor$1$2 registration = this.registration;
    registration.val$cancelAll.view.showMessage(2131821289);
    registration.val$cancelAll.view.setFinished(true);
  }

  public RegistrationRunnable(RegistrationProcessor$1$2 registration) {
    this.registration = registration;
  }
}
