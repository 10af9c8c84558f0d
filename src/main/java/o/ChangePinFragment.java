/*
 * Final confirmation step of a PIN change. The view is inflated and its views are bound, and any
 * open soft keyboard is closed. The PinKeyboard is then set up to check the entered digits against
 * the new PIN held in the arguments under "settings_change_pin_new_pin". Only a successful check
 * has an effect: the PIN is saved through SessionPrefs, and the host listener is asked to show
 * section 88 with a result title and message. The remaining overrides fix the screen's chrome and
 * id.
 */
package o;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.widget.PinKeyboard;

public final class ChangePinFragment extends BaseFragment
{
  private View backButton;
  private ImageView closeButton;
  private TextView descriptionView;
  private ProgressBar progressBar;
  private PinKeyboard pinKeyboard;
  private TextView titleView;

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(2131558523, container, false);
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    this.closeButton = ((ImageView)view.findViewById(R.id.closeBtn));
    this.backButton = view.findViewById(R.id.backBtn);
    this.pinKeyboard = ((PinKeyboard)view.findViewById(R.id.settingsChangePinPinKeyboard));
    this.titleView = ((TextView)view.findViewById(R.id.settingsChangePinTitle));
    this.descriptionView = ((TextView)view.findViewById(R.id.settingsChangePinDescription));
    this.progressBar = ((ProgressBar)view.findViewById(R.id.progressBar));
    // This relies on the fragment being attached; a null activity would throw on the next line.
    Activity activity = getActivity();
    View focusedView = activity.getCurrentFocus();
    // Closing the system keyboard leaves the on-screen PinKeyboard as the only input.
    if (focusedView != null)
      ((InputMethodManager)activity.getSystemService("input_method")).hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    // The argument is the PIN to match, not the current one; if the argument is missing, getString
    // gives null.
    this.pinKeyboard.setCheckPin(getArguments().getString("settings_change_pin_new_pin"));
    this.pinKeyboard.setCheckErrorPinTimeAttemps(true);
    this.titleView.setText(getResources().getString(2131821297));
    this.descriptionView.setText(getResources().getString(2131821296));
    // 100 is ProgressBar's default maximum, so the bar is drawn full.
    this.progressBar.setProgress(100);
    this.pinKeyboard.setSecureMode(false);
    this.pinKeyboard.setShuffleEnabled(false);
    this.pinKeyboard.setPageName("impostazioni");
    this.pinKeyboard.setPageTitle("Autorizza operazione");
    this.pinKeyboard.setErrorText(getResources().getString(2131820929));
    this.pinKeyboard.setListener(new PinKeyboard.Listener()
    {
      // Only onPinVerified acts. Single digits, forgot-PIN and fingerprint requests are ignored on
      // this screen.
      @Override
      public final void onPinEntered(String digit)
      {
      }

      @Override
      public final void onForgotPin()
      {
      }

      @Override
      public final void onPinVerified()
      {
        // The PIN is saved only after it has been re-entered correctly, and the saved value is
        // read again from the arguments rather than from the keyboard.
        SessionPrefs.setPin(ChangePinFragment.this.getActivity(), ChangePinFragment.this.getArguments().getString("settings_change_pin_new_pin"));
        // Section 88 is shown with two string resources and a true flag.
        ChangePinFragment.this.listener.showSection(88, true, ChangePinFragment.this.getResources().getString(2131821017), ChangePinFragment.this.getResources().getString(2131820671), Boolean.valueOf(true));
      }

      @Override
      public final void onFingerprintRequested()
      {
      }
    });
    // The back button is made visible in code and routed, like close, to listeners built around
    // this fragment.
    this.backButton.setVisibility(View.VISIBLE);
    this.backButton.setOnClickListener(new BackClickListener(this));
    this.closeButton.setOnClickListener(new CloseClickListener(this));
  }

  public final String getTitle()
  {
    return getResources().getString(2131821266);
  }

  /**
   * Together with the methods around it, this tells the host to show a top bar with a back button
   * and no drawer, and not to use full screen.
   */
  public final boolean hasBackButton()
  {
    return true;
  }

  public final boolean hasDrawer()
  {
    return false;
  }

  public final boolean isFullScreen()
  {
    return false;
  }

  public final boolean isTopBarVisible()
  {
    return true;
  }

  /**
   * Becoming hidden or shown needs no work here.
   */
  public final void onHidden()
  {
  }

  public final void onShown()
  {
  }

  @Override
  public final int getScreenId()
  {
    // A fixed id that the host uses for this screen.
    return 93;
  }
}
