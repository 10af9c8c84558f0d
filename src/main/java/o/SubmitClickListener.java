/*
 * Login submit handler: it cancels any open biometric prompt, turns off fast payment, and starts a
 * session load with the saved username and the typed password.
 */
package o;

import android.text.TextUtils;
import android.view.View;

import androidx.biometric.BiometricPrompt;

public final class SubmitClickListener implements View.OnClickListener {

   private LoginFragment fragment;


   public SubmitClickListener(LoginFragment fragment) {
      this.fragment = fragment;
   }

   public final void onClick(View view) {
      LoginFragment target = this.fragment;
      BiometricPrompt prompt = target.biometricPrompt;
      if(prompt != null) {
         prompt.cancelAuthentication();
      }

      // The fast-payment argument is cleared before either branch, so it ends false even when
      // input is missing.
      target.getArguments().putBoolean("ARG_FAST_PAYMENT", false);
      String userId = SessionPrefs.getUsername(target.getActivity());
      String input = target.passwordEditText.getText().toString();
      // Both values are required; otherwise the error view is shown.
      if(!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(input)) {
         // The error is hidden and progress is shown before the session load begins.
         target.loginError.setVisibility(8);
         target.listener.showProgress();
         target.loadSession(target.getActivity(), userId, input);
      } else {
         target.loginError.setVisibility(0);
      }
   }
}
