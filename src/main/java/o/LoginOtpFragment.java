/*
 * Screen where the user types a one-time code sent to a phone number. The number and a token flag
 * arrive as arguments read in onCreate. onViewCreated binds the views, fills the description with
 * the masked or plain number, starts a 61-second resend countdown and attaches a text watcher.
 * Once six characters are typed with no error showing, the watcher runs a CheckOtpTask on the
 * host's executor and receives its outcome, sending the host to another section or showing the
 * error and shaking the field. onDestroyView cancels the timer and animation that onViewCreated
 * creates, so it relies on that method having run.
 */
package o;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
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
import com.ixdebex.mobiletr.network.protocol.response.AdapterResponseForMFA;

public final class LoginOtpFragment extends BaseFragment {

	/**
	 * Replaced in onCreate from the arguments; the empty default holds only before then.
	 */
	private String cellNumber = "";
	/**
	 * When true, onCreate sets the stored auth token to an empty string, the back button ends
	 * hidden and disabled, and isBackEnabled unblocks the host.
	 */
	private boolean hasToken;

	Animation animation;
	/**
	 * Created in onViewCreated and read by OtpResponseListener, which calls start on it again to
	 * restart the resend countdown.
	 */
	CountDownTimer countDownTimer = null;

	TextView requestCodeCounter;
	/**
	 * Package-private so OtpResponseListener can switch back from requestNewCodeContainer to this
	 * counter.
	 */
	androidx.constraintlayout.widget.ConstraintLayout requestCodeCounterContainer;
	TextView pinErrorText;
	com.ixdebex.mobiletr.widget.OtpEditText otpEditText;
	androidx.constraintlayout.widget.ConstraintLayout requestNewCodeContainer;
	private ImageView closeBtn;
	private ImageView backBtn;
	private TextView requestNewCodeLink;
	private TextView otpDescription;
	private androidx.constraintlayout.widget.ConstraintLayout footer;
	private TextView lostNumberLink;
	private TextView otpTitle;

	/**
	 * Build a new instance of Otp fragment
	 *
	 * @param cellNumber cell number
	 * @return a new instance of Otp fragment
	 */
	public static LoginOtpFragment newInstance(final String cellNumber, final boolean hasToken) {
		// These keys are the ones onCreate reads back, so both places must change together.
		final Bundle args = new Bundle();
		args.putString("bundle_key_cell_num", cellNumber);
		args.putBoolean("bundle_key_token", hasToken);
		final LoginOtpFragment otpFragment = new LoginOtpFragment();
		otpFragment.setArguments(args);
		return otpFragment;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cellNumber = getArguments().getString("bundle_key_cell_num");
		hasToken = getArguments().getBoolean("bundle_key_token");
		// A correct code later stores the returned id token in onSuccess, replacing this empty
		// value.
		if (hasToken) {
			SessionPrefs.setAuthToken(getActivity(), "");
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
							 final ViewGroup container,
							 final Bundle savedInstanceState) {
		return inflater.inflate(2131558517, container, false);
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		requestCodeCounter = (TextView) view.findViewById(R.id.requestCodeCounter);
		requestCodeCounterContainer = (androidx.constraintlayout.widget.ConstraintLayout) view.findViewById(R.id.requestCodeCounterContainer);
		requestNewCodeContainer = (androidx.constraintlayout.widget.ConstraintLayout) view.findViewById(R.id.requestNewCodeContainer);
		requestNewCodeLink = (TextView) view.findViewById(R.id.requestNewCodeLink);
		otpEditText = (com.ixdebex.mobiletr.widget.OtpEditText) view.findViewById(R.id.otpEditText);
		pinErrorText = (TextView) view.findViewById(R.id.pinErrorText);
		backBtn = (ImageView) view.findViewById(R.id.backBtn);
		closeBtn = (ImageView) view.findViewById(R.id.closeBtn);
		otpDescription = (TextView) view.findViewById(R.id.otpDescription);
		footer = (androidx.constraintlayout.widget.ConstraintLayout) view.findViewById(R.id.footer);
		lostNumberLink = (TextView) view.findViewById(R.id.lostNumberLink);
		otpTitle = (TextView) view.findViewById(R.id.otpTitle);

		//force request focus on the otp field
		otpEditText.requestFocus();

		// With a saved phone number the number is masked, the lost-number footer is shown and back
		// is hidden; otherwise the full number is shown and back is offered.
		if (SessionPrefs.hasPhoneNumber(getActivity())) {
			otpTitle.setText(getResources().getString(2131820619));
			String formattedCellNumber;
			//mask the middle digits of the cell number
			try {
				// A 12-character number such as "+39123456789" becomes "+391*****789": five middle
				// characters are replaced, and the length is kept. With fewer than 8 characters,
				// or null, the call throws and the number is shown unmasked (null shows as empty).
				formattedCellNumber = cellNumber.substring(0, cellNumber.length() - 8) + "*****" + cellNumber.substring(cellNumber.length() - 3);
			} catch (Exception e) {
				formattedCellNumber = cellNumber != null ? cellNumber : "";
			}
			// Converts the view's current text to HTML, replaces the $phoneNumber placeholder and
			// parses it back, so the text keeps its styling.
			otpDescription.setText(Html.fromHtml(Html.toHtml(new SpannableString(otpDescription.getText())).replace("$phoneNumber", formattedCellNumber)));
			footer.setVisibility(View.VISIBLE);
			lostNumberLink.setOnClickListener(new LostNumberClickListener(this));
			backBtn.setVisibility(View.GONE);
		} else {
			otpTitle.setText(getResources().getString(2131820668));
			// The two-argument Html.fromHtml with flags exists from API 24; flag 0 selects legacy
			// mode, and older versions use the one-argument form.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				otpDescription.setText(Html.fromHtml(getString(2131821111).replace("$phoneNumber", cellNumber), 0));
			} else {
				otpDescription.setText(Html.fromHtml(getString(2131821111).replace("$phoneNumber", cellNumber)));
			}
			footer.setVisibility(View.GONE);
			backBtn.setVisibility(View.VISIBLE);
			backBtn.setOnClickListener(new BackClickListener(this));
		}

		//reset pin error animation
		animation = AnimationUtils.loadAnimation(getActivity(), 2130772018);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(final Animation animation) {
			}

			@Override
			public void onAnimationRepeat(final Animation animation) {
			}

			@Override
			public void onAnimationEnd(final Animation animation) {
				// Empties the field once the error animation ends, so the user starts the code
				// again from scratch.
				otpEditText.setText("");
			}
		});

		// Ticks once a second and shows whole seconds left by integer division, for example 45300
		// ms shows 45; when it finishes the counter hides and the request-new-code link appears.
		countDownTimer = new CountDownTimer(61000, 1000) {
			public void onTick(final long millisUntilFinished) {
				requestCodeCounter.setText(String.valueOf(millisUntilFinished / 1000));
			}

			public void onFinish() {
				requestCodeCounterContainer.setVisibility(View.GONE);
				requestNewCodeContainer.setVisibility(View.VISIBLE);
				countDownTimer.cancel();
			}
		};
		countDownTimer.start();

		requestNewCodeLink.setOnClickListener(new RequestNewCodeClickListener(this));

		// Local class that serves both as the field's text watcher and as the callback of the
		// CheckOtpTask it starts.
		final class OtpTextWatcher implements TextWatcher, CheckOtpListener {
			private LoginOtpFragment fragment;

			OtpTextWatcher( LoginOtpFragment fragment) {
				this.fragment = fragment;
			}

			@Override
			public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
			}

			@Override
			public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
			}

			@Override
			public void afterTextChanged(final Editable s) {
				// A code is sent only when the field holds exactly six characters and no error is
				// showing. After a wrong code the animation empties the field, where length 0
				// changes nothing; the first newly typed character then hides the error, so
				// reaching six again sends the new code.
				if (s.length() == 6 && fragment.pinErrorText.getVisibility() == View.GONE) {
					fragment.listener.showProgress();
					// Runs on the host's executor with this watcher as its callback; each callback
					// except onHttpError hides the progress shown here, and onHttpError passes the
					// status to handleErrorCode.
					fragment.listener.getServiceExtras().executor.execute(new CheckOtpTask(s.toString(), 3, this));
				} else if (s.length() > 0 && s.length() < 6 && fragment.pinErrorText.getVisibility() == View.VISIBLE) {
					fragment.pinErrorText.setVisibility(View.GONE);
				}
			}

			@Override
			public void onError(final String resultCode) {
				fragment.listener.hideProgress();
				fragment.pinErrorText.setVisibility(View.VISIBLE);
				fragment.otpEditText.startAnimation(fragment.animation);
				// Every error shows the message and shakes the field; result code BUS-009 also
				// sends the host to section 90.
				if (resultCode != null) {
					if (resultCode.equals("BUS-009")) {
						fragment.listener.showSection(90, true, true);
						return;
					}
				}
			}

			@Override
			public void onNetworkUnavailable() {
				fragment.listener.hideProgress();
				fragment.listener.showSection(24, false, 2131820839);
			}

			@Override
			public void onGenericError() {
				fragment.listener.hideProgress();
				fragment.listener.showSection(24, false, 2131820861);
			}

			@Override
			public void onSuccess(final AdapterResponseForMFA operationResponse) {
				// The token is stored only when the response carries a non-empty id token; in
				// either case the host then moves on to section 77.
				if (!TextUtils.isEmpty(operationResponse.getIdToken())) {
					final String idToken = operationResponse.getIdToken();
										SessionPrefs.setAuthToken(fragment.getActivity(), idToken);
				}
				fragment.listener.hideProgress();
				fragment.listener.showSection(77, true, new Object[0]);
			}

			@Override
			public void onUnauthorized() {
				fragment.listener.hideProgress();
			}

			@Override
			public void onHttpError(final String cortId, final int stallTime) {
				fragment.listener.handleErrorCode(stallTime);
			}

			@Override
			public void onFailure() {
				onGenericError();
			}
		}
		otpEditText.addTextChangedListener(new OtpTextWatcher(this));

		closeBtn.setOnClickListener(new CloseClickListener(this));

		// Creates the shared tracker on first use, so the screen event below always has an
		// instance.
		if (AnalyticsTracker.getInstance() == null)
			AnalyticsTracker.setInstance(new AnalyticsTracker());
		final AnalyticsTracker permissionHelper = AnalyticsTracker.getInstance();
		NullChecks.checkNotNull(permissionHelper);
		permissionHelper.trackWithLabels(getActivity(), getListener(), false, null, null, null, null, "autorizza accesso", "impostazioni", "Autorizza accesso", "settings");

		// Runs after the branch above may have made backBtn visible, so with a token it ends
		// hidden and disabled in both layouts.
		if (hasToken) {
			backBtn.setVisibility(View.INVISIBLE);
			backBtn.setEnabled(false);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops timer ticks and the animation's end listener from touching views of a layout that
		// is being destroyed.
		countDownTimer.cancel();
		animation.cancel();
	}

	@Override
	public String getTitle() {
		return getResources().getString(2131821251);
	}

	@Override
	public boolean isBackEnabled() {
		// Back is always allowed; with a token the host is unblocked first.
		if (hasToken) {
			getListener().setBlocked(false);
		}
		return true;
	}

	@Override
	public boolean showsToolbar() {
		return true;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public boolean showsBottomBar() {
		return false;
	}

	@Override
	public int getScreenId() {
		return 76;
	}

	@Override
	public boolean showsMenu() {
		return false;
	}

}
