/*
 * Drives a phone-number confirmation screen that uses a six-digit code. onCreate reads the number
 * from the arguments. onViewCreated binds the views, fills the title and description, and starts a
 * 61-second countdown; when it ends, the counter hides and the resend link appears, and tapping
 * that link requests a new code and restarts the timer. A full code triggers a check: success
 * saves the token, the number and a certified flag, while a wrong code shows an error and shakes
 * the field, which is cleared when the animation ends. onDestroyView cancels the timer and the
 * animation.
 */
package o;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdebex.mobiletr.R;

public final class OtpFragment extends BaseFragment {

    private ImageView closeButton;

    private TextView descriptionText;

    private TextView newCodeLink;

    private ImageView backButton;

    private TextView titleText;
    TextView counterText;
    TextView errorText;
    com.ixdebex.mobiletr.widget.OtpEditText otpEditText;
    androidx.constraintlayout.widget.ConstraintLayout counterContainer;
    Animation errorAnimation;
    androidx.constraintlayout.widget.ConstraintLayout newCodeContainer;

    /**
     * Created in onViewCreated and reused by the resend link; onDestroyView calls cancel on it, so
     * it relies on onViewCreated having run.
     */
    CountDownTimer countDownTimer = null;

    /**
     * Set from the arguments in onCreate, then used in the description text, stripped of spaces
     * for the resend request, and stored on successful verification.
     */
    String phoneNumber = "";

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, because the fragment
        // framework adds the returned view itself.
        return inflater.inflate(2131558524, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.counterText = (TextView) view.findViewById(R.id.requestCodeCounter);
        this.counterContainer = (androidx.constraintlayout.widget.ConstraintLayout) view.findViewById(R.id.requestCodeCounterContainer);
        this.newCodeContainer = (androidx.constraintlayout.widget.ConstraintLayout) view.findViewById(R.id.requestNewCodeContainer);
        this.newCodeLink = (TextView) view.findViewById(R.id.requestNewCodeLink);
        this.otpEditText = (com.ixdebex.mobiletr.widget.OtpEditText) view.findViewById(R.id.otpEditText);
        this.errorText = (TextView) view.findViewById(R.id.pinErrorText);
        this.backButton = (ImageView) view.findViewById(R.id.backBtn);
        this.closeButton = (ImageView) view.findViewById(R.id.closeBtn);
        this.descriptionText = (TextView) view.findViewById(R.id.otpDescription);
        this.titleText = (TextView) view.findViewById(R.id.otpTitle);
        // Focus goes to the code field so typing can start at once.
        this.otpEditText.requestFocus();
        this.titleText.setText(getResources().getString(2131820668));
        // API levels 21 to 23 go through HtmlCompat.fromHtml with flag 0, and all others use the
        // platform Html.fromHtml. Either way, "$phoneNumber" in the text is replaced by the number
        // read in onCreate.
        if (Build.VERSION.SDK_INT < 21 || Build.VERSION.SDK_INT > 23) {
            this.descriptionText.setText(Html.fromHtml(getResources().getString(2131821111).replace("$phoneNumber", this.phoneNumber)));
        } else {
            this.descriptionText.setText(androidx.core.text.HtmlCompat.fromHtml(getResources().getString(2131821111).replace("$phoneNumber", this.phoneNumber), 0));
        }
        // Alias of this, used by the anonymous listeners and the timer below.
        final OtpFragment fragment = this;
        this.errorAnimation = AnimationUtils.loadAnimation(getActivity(), 2130772018);
        this.errorAnimation.setAnimationListener(new Animation.AnimationListener() {

            // Clearing the field fires afterTextChanged with length 0, which matches neither
            // branch there, so the error text stays visible until the next digit is typed.
            public final void onAnimationEnd(Animation animation) {
                fragment.otpEditText.setText("");
            }

            public final void onAnimationStart(Animation animation) {
            }

            public final void onAnimationRepeat(Animation animation) {
            }
        });
        // Counts down 61000 ms in 1000 ms ticks, and each tick shows the whole seconds left by
        // integer division, so a tick with 60998 ms left shows 60.
        this.countDownTimer = new CountDownTimer(61000L, 1000L) {

            @Override
            public final void onTick(long millisUntilFinished) {
                fragment.counterText.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public final void onFinish() {
                // 8 is View.GONE and 0 is View.VISIBLE, so the counter gives way to the resend
                // link.
                fragment.counterContainer.setVisibility(8);
                fragment.newCodeContainer.setVisibility(0);
                // Cancelling here leaves the timer idle, so the resend link can start it again
                // from the full duration.
                fragment.countDownTimer.cancel();
            }
        }.start();
        // Tapping the link asks for a new code to the same number, as prefix and digits, swaps the
        // containers back and restarts the same timer from its full 61 seconds.
        this.newCodeLink.setOnClickListener(new View.OnClickListener() {

            public final void onClick(View clicked) {
                fragment.listener.showProgress();
                // The request runs on the shared executor, and spaces are dropped first, so "12 34
                // 56" is sent as "123456".
                fragment.listener.getServiceExtras().executor.execute(new SendOtpTask(fragment.phoneNumber.replace(" ", ""), 3, new OtpListener() {
                    // SendOtpTask's success: the new code is on its way.
                    @Override
                    public final void onOtpError() {
                        fragment.listener.hideProgress();
                    }

                    @Override
                    public final void onOtpReceived(String errorCode) {
                        fragment.listener.hideProgress();
                        // Error code BUS-008 is replaced by a localized message, while any other
                        // code is shown in section 24 as received.
                        fragment.listener.showSection(24, false, "BUS-008".equals(errorCode) ? fragment.getResources().getString(R.string.system_exception_loss_authkey) : errorCode);
                    }

                    @Override
                    public final void onUnauthorized() {
                        fragment.listener.hideProgress();
                    }

                    @Override
                    public final void onNoConnection() {
                        fragment.listener.hideProgress();
                        // Opens the same section 24 as the other failures, with a different
                        // message resource.
                        fragment.listener.showSection(24, false, Integer.valueOf(2131820839));
                    }

                    @Override
                    public final void onGenericError() {
                        fragment.listener.hideProgress();
                        fragment.listener.showSection(24, false, Integer.valueOf(2131820861));
                    }

                    @Override
                    public final void onRequestFailed() {
                        // onRequestFailed and onFailure both reuse onGenericError's handling.
                        onGenericError();
                    }

                    @Override
                    public final void onFailure() {
                        onGenericError();
                    }

                    @Override
                    public final void onHttpError(String message, int code) {
                        // Only the status code is passed on; the message is unused and progress is
                        // not hidden here.
                        fragment.listener.handleErrorCode(code);
                    }
                }));
                // The containers swap and the timer restarts right after the request is queued,
                // without waiting for its result.
                fragment.counterContainer.setVisibility(0);
                fragment.newCodeContainer.setVisibility(8);
                fragment.countDownTimer.start();
                // Creates the tracker singleton on first use; the same pattern comes before every
                // tracking call in this class.
                if (AnalyticsTracker.getInstance() == null) {
                    AnalyticsTracker.setInstance(new AnalyticsTracker());
                }
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                NullChecks.checkNotNull(tracker);
                tracker.trackWithLabels(fragment.getActivity(), fragment.listener, true, "richiedi nuovo codice", "impostazioni", fragment.getResources().getString(2131821219), null, "certifica il tuo numero>richiedi nuovo codice", "impostazioni", "Certifica il tuo numero", "settings");
            }
        });
        // Local class that both watches the code field and, being passed as the listener to
        // CheckOtpTask, receives the verification result, so all its callbacks act on the same
        // fragment fields.
        final class OtpTextWatcher implements TextWatcher, CheckOtpListener {

            @Override
            public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public final void afterTextChanged(Editable editable) {
                // a complete six-digit code is sent for verification
                if (editable.length() == 6 && OtpFragment.this.errorText.getVisibility() == 8) {
                    OtpFragment.this.listener.showProgress();
                    ServiceExtras services = OtpFragment.this.listener.getServiceExtras();
                    String code = editable.toString();
                    // This watcher is passed as the result listener, so the callbacks below answer
                    // this request.
                    CheckOtpTask request = new CheckOtpTask(code, 2, this);
                    services.executor.execute(request);
                } else if (editable.length() > 0 && editable.length() < 6 && OtpFragment.this.errorText.getVisibility() == 0) {
                    OtpFragment.this.errorText.setVisibility(8);
                }
            }

            @Override
            public final void onHttpError(String message, int code) {
                OtpFragment.this.listener.handleErrorCode(code);
            }

            @Override
            public final void onGenericError() {
                OtpFragment.this.listener.hideProgress();
                OtpFragment.this.listener.showSection(24, false, Integer.valueOf(2131820861));
            }

            @Override
            public final void onNetworkUnavailable() {
                OtpFragment.this.listener.hideProgress();
                OtpFragment.this.listener.showSection(24, false, Integer.valueOf(2131820839));
            }

            @Override
            public final void onSuccess(com.ixdebex.mobiletr.network.protocol.response.AdapterResponseForMFA response) {
                // The token is stored only when present and non-empty, while the number and the
                // certified flag are saved on every success.
                if (!TextUtils.isEmpty(response.getIdToken())) {
                    String idToken = response.getIdToken();
                    SessionPrefs.setAuthToken(OtpFragment.this.getActivity(), idToken);
                }
                SessionPrefs.setMobilePhone(OtpFragment.this.getActivity(), OtpFragment.this.phoneNumber);
                SessionPrefs.setCertifiedPhoneNumberFlag(OtpFragment.this.getActivity(), true);
                OtpFragment.this.listener.hideProgress();
                // Moves on to section 88 with two resource strings and Boolean.FALSE.
                OtpFragment.this.listener.showSection(88, true, OtpFragment.this.getResources().getString(2131821017), OtpFragment.this.getResources().getString(2131821384), Boolean.FALSE);
            }

            @Override
            public final void onError(String errorCode) {
                // Progress hides before the error is shown, and the analytics event is logged for
                // every rejected code.
                OtpFragment.this.listener.hideProgress();
                if (AnalyticsTracker.getInstance() == null) {
                    AnalyticsTracker.setInstance(new AnalyticsTracker());
                }
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                NullChecks.checkNotNull(tracker);
                tracker.trackWithLabels(OtpFragment.this.getActivity(), OtpFragment.this.listener, true, "", "", OtpFragment.this.getResources().getString(2131821112), "certifica numero", "certifica il tuo numero>codice non corretto", "impostazioni", "Certifica il tuo numero", "settings");
                // The visible error blocks the next six-digit send until a shorter entry hides it,
                // and the end of the shake animation clears the field.
                OtpFragment.this.errorText.setVisibility(0);
                OtpFragment.this.otpEditText.startAnimation(OtpFragment.this.errorAnimation);
                // BUS-009 also opens section 90; the null check guards the equals call.
                if (errorCode != null && errorCode.equals("BUS-009")) {
                    OtpFragment.this.listener.showSection(90, true, Boolean.TRUE);
                }
            }

            @Override
            public final void onFailure() {
                onGenericError();
            }

            @Override
            public final void onUnauthorized() {
                // Skipped once the fragment is detached. Otherwise the wait message is shown after a
                // delay read from an integer resource.
                if (OtpFragment.this.isAdded()) {
                    OtpFragment.this.listener.hideProgress();
                    // handler comes from the base class, and the message section opens only after
                    // the delay, so progress is already hidden by then.
                    OtpFragment.this.handler.postDelayed(() -> OtpFragment.this.listener.showSection(24, false, Integer.valueOf(2131821289)), OtpFragment.this.getResources().getInteger(2131427358));
                }
            }
        }
        // Registered while the field is still empty, after the initial focus request.
        this.otpEditText.addTextChangedListener(new OtpTextWatcher());
        this.closeButton.setOnClickListener(new CloseClickListener(this));
        this.backButton.setOnClickListener(new BackClickListener(this));
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull(tracker);
        // Logs a screen view on each view creation, using getListener() where the other calls read
        // the listener field.
        tracker.trackWithLabels(getActivity(), getListener(), false, null, null, null, null, "certifica il tuo numero", "impostazioni", "Certifica il tuo numero", "settings");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onViewCreated, so the number is in place for the description and
        // for any request.
        this.phoneNumber = getArguments().getString("bundle_key_cell_num");
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Stops the ticks and the clearing animation so neither callback touches views after the
        // view is destroyed.
        this.countDownTimer.cancel();
        this.errorAnimation.cancel();
    }

    /**
     * Title from a string resource, separate from the one set on titleText.
     */
    public final String getTitle() {
        return getResources().getString(2131821255);
    }

    public final boolean hasBackButton() {
        return true;
    }

    public final boolean isRoot() {
        return false;
    }

    /**
     * Screen id 87; verification success moves to 88, and BUS-009 opens 90.
     */
    public final int getScreenId() {
        return 87;
    }

    public final boolean hasMenu() {
        return false;
    }

    public final boolean hidesBottomBar() {
        return true;
    }

    /**
     * Left empty, so a refresh request changes nothing on this screen.
     */
    public final void refresh() {
    }
}
