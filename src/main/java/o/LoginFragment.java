/*
 * Signs the user in through a password form, a biometric prompt or stored credentials, then drives
 * the loading steps that follow a login. onViewCreated wires the form, starts a delayed
 * direct-access login when credentials and the DIRECT_ACCESS method are stored, and two seconds
 * later offers the biometric prompt. loadSession runs a LoginTask whose success path saves user
 * data, hands a SessionInfo to the MainView listener and starts a RegionsLoadTask; its callbacks
 * usually return to handleServiceType, which loads card details one at a time before
 * resolveSessionState picks the next section. The static helpers let this package's callback
 * classes reach the fragment.
 */
package o;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.ixdebex.mobiletr.R;
import com.ixdebex.model.authentication.AuthenticationMethod;
import com.ixdebex.model.session.SessionInfo;
import com.ixdebex.model.session.balance.CardDetail;
import com.ixdebex.model.session.products.Product;
import com.ixdebex.model.session.service.ServiceType;
import com.ixdebex.model.session.user.MasterData;
import com.ixdebex.model.session.user.SmartCard;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;

import app.ForgotPasswordClickListener;
import app.MainView;
import app.PinResultCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The overrides onFingerprintLoginRequested and onDirectAccessRequested let other code start the
 * biometric login or the stored-credential login without touching the fragment's views.
 */
public class LoginFragment extends BaseFragment implements PinResultCallback {
    /**
     * Argument key. When true, resolveSessionState skips phone certification and the post-login
     * landing logic and shows section 96 straight away.
     */
    private final static String ARG_IS_FROM_SESSIONE_SCADUTA = "ARG_IS_FROM_SESSIONE_SCADUTA";
    /**
     * Argument key read by isFastPayment after a successful biometric check. Bundle.getBoolean
     * yields false when the key is absent, and onEvent(FieldsUpdate) writes false into it.
     */
    private final static String ARG_FAST_PAYMENT = "ARG_FAST_PAYMENT";

    /**
     * Cleared to empty whenever a SessionEvent arrives while the fragment is between onStart and
     * onStop.
     */
    public EditText passwordEditText;

    private ConstraintLayout passwordContainer;

    private ImageButton eyeButton;

    /**
     * Within this class only onInvalidCredentials makes this error view visible.
     */
    View loginError;

    private View loginButton;

    private View forgotPwdText;

    private ImageView passwordIcon;

    private TextView changeUser;

    /**
     * Null until the first loginWithFingerprint call. Each call replaces it with a new prompt.
     * onPause and refreshLoginState cancel it when set, so a prompt does not outlive the screen.
     */
    BiometricPrompt biometricPrompt;
    private TextView fingerprintName;
    private TextView fingerprintUsername;
    private TextView fingerprintInitial;
    /**
     * Shown again after a biometric error, and after a failed request when fingerprint login is
     * enabled. Clicks go to FingerprintClickListener.
     */
    private View fingerprintLogin;

    public LoginFragment() {
    }

    /**
     * The only factory shown here that sets arguments. resolveSessionState and isFastPayment call
     * getArguments() without a null check, so instances need an arguments bundle such as the one
     * built here.
     */
    public static LoginFragment newInstance(boolean isFromSessioneScaduta) {
        Bundle arg = new Bundle();
        arg.putBoolean(ARG_IS_FROM_SESSIONE_SCADUTA, isFromSessioneScaduta);

        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(arg);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131558509, container, false);

        // Every view is looked up once and cached in fields, because onViewCreated and the login
        // callbacks touch them later.
        passwordEditText = rootView.findViewById(R.id.loginContainerPasswordEditText);
        loginError = rootView.findViewById(R.id.login_error);
        loginButton = rootView.findViewById(R.id.loginContainerLoginButton);
        forgotPwdText = rootView.findViewById(R.id.loginContainerForgotPwdText);
        passwordIcon = rootView.findViewById(R.id.loginContainerPasswordIcon);
        passwordContainer = rootView.findViewById(R.id.loginContainerPasswordText);
        eyeButton = rootView.findViewById(R.id.eyePasswordEditText);
        fingerprintInitial = rootView.findViewById(R.id.fingerprint_initial);
        fingerprintName = rootView.findViewById(R.id.fingerprint_name);
        fingerprintUsername = rootView.findViewById(R.id.fingerprint_username);
        changeUser = rootView.findViewById(R.id.cambiaUtente);
        fingerprintLogin = rootView.findViewById(R.id.fingerprint_login_new);

        rootView.findViewById(R.id.fake_users_button);
        rootView.findViewById(R.id.rv_fake_users);

        return rootView;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Progress starts visible. The branches below hide it unless another login will take over:
        // the direct-access path hides it through loadSession's outcomes, and the fingerprint path
        // leaves it up until loginWithFingerprint hides it at the two-second mark.
        getListener().showProgress();

        final String username = SessionPrefs.getUsername(getActivity());

        // The span runs from 0 to the full length, so the whole change-user label is underlined.
        SpannableString text = new SpannableString(getString(2131820645));
        text.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        changeUser.setText(text);

        changeUser.setOnClickListener(new ClearSessionClickListener(this));
        eyeButton.setOnClickListener(new app.PasswordToggleListener(this));

        // Fires on every edit. It first resets the text colour, which undoes the red colour set by
        // onInvalidCredentials. It then switches icon, border and eye image between the filled and
        // empty styles. Example: typing the first character switches to the blue icon, and
        // deleting the last one switches back to the gray icon.
        passwordEditText.addTextChangedListener(new StringTextWatcher() {
            @Override
            public final void onTextUpdated(String s) {
                passwordEditText.setTextColor(ContextCompat.getColor(getActivity(), R.color.brownGreyTwo_text));
                if (s.length() > 0) {
                    passwordIcon.setBackgroundResource(R.drawable.ic_password_blue);
                    passwordContainer.setBackgroundResource(R.drawable.shape_button_stroked_brownishgrey50);
                    eyeButton.setImageResource(R.drawable.selector_eye_login);
                } else {
                    passwordIcon.setBackgroundResource(R.drawable.ic_password_gray);
                    passwordContainer.setBackgroundResource(R.drawable.shape_button_stroked_darkbluegray20);
                    eyeButton.setImageResource(R.drawable.ic_eye);
                }
            }
        });

        // Auto-login needs a stored username, a stored password and the DIRECT_ACCESS method. In
        // every other case progress is hidden now unless fingerprint login is enabled.
        if (username != null && SessionPrefs.getPassword(getActivity()) != null) {
            if (SessionPrefs.getAuthenticationMethod(getActivity()) == AuthenticationMethod.DIRECT_ACCESS) {
                startDirectAccessLogin();
            } else if (!isFingerprintEnabled()) {
                getListener().hideProgress();
            }
        } else if (!isFingerprintEnabled()) {
            getListener().hideProgress();
        }

        // Only the view carrying this tag slides while the keyboard is up. If no view has the tag,
        // no keyboard listener is added at all.
        final View animatedView = view.findViewWithTag(getString(2131821318));

        if (animatedView != null) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(view) {
                @Override
                public final void onKeyboardShown() {
                    // The slide distance is re-read on each keyboard change from one of two
                    // dimension resources, depending on whether login is remembered, so it follows
                    // the current preference.
                    boolean login = SessionPrefs.isLoginRemembered(getActivity());

                    final float translationX = getResources().getDimension(login ? 2131165451 : 2131165450);
                    // Moves the view up by the distance over 400 ms. onKeyboardHidden runs the
                    // mirror animation from minus the distance back to 0, so the pair always ends
                    // at the view's resting position.
                    final ObjectAnimator mAnimator = ObjectAnimator.ofFloat(animatedView, "translationY", 0, -translationX);
                    mAnimator.setDuration(400);
                    mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    mAnimator.start();
                }

                @Override
                public final void onKeyboardHidden() {
                    boolean login = SessionPrefs.isLoginRemembered(getActivity());

                    final float translationX = getResources().getDimension(login ? 2131165451 : 2131165450);
                    final ObjectAnimator mAnimator = ObjectAnimator.ofFloat(animatedView, "translationY", -translationX, 0);
                    mAnimator.setDuration(400);
                    mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    mAnimator.start();
                }
            });
        }

        loginButton.setOnClickListener(new SubmitClickListener(this));
        forgotPwdText.setOnClickListener(new ForgotPasswordClickListener(this));

        // After 2000 ms the biometric prompt is tried. isAdded skips it once the fragment is
        // detached. When the stored method is DIRECT_ACCESS, isFingerprintEnabled is false, so
        // this call does nothing and cannot compete with the direct login.
        new Handler().postDelayed(() -> {
            if (isAdded()) {
                startFingerprintLogin(LoginFragment.this);
            }
        }, 2000);

        //Blocco autofill
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The flag is set on the activity's decor view with descendants excluded. It therefore
            // reaches everything in the window, not only this fragment's fields.
            getActivity().getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }

        String nome = SessionPrefs.getFirstName(getActivity());
        String cognome = SessionPrefs.getLastName(getActivity());
        // The empty checks guarantee both names have at least one character before substring(0,
        // 1). Example: first name "Ann" and last name "Lee" give "AL" and "Ann Lee". If either
        // name is missing, both labels keep their layout text.
        if (nome != null && !nome.equals("") && cognome != null && !cognome.equals("")) {
            fingerprintInitial.setText(String.format("%s%s", nome.substring(0, 1), cognome.substring(0, 1)));
            fingerprintName.setText(String.format("%s %s", nome, cognome));
        }
        // The username is shown even when no names are stored.
        fingerprintUsername.setText(SessionPrefs.getUsername(getActivity()));
        fingerprintLogin.setOnClickListener(new FingerprintClickListener(this));
    }

    /**
     * Reads the stored credentials at call time and runs loadSession one second later with the
     * activity captured now. It is reached from onViewCreated, onDirectAccessRequested and the
     * non-fast branch of finishFastPayment.
     */
    private void startDirectAccessLogin() {
        getListener().showProgress();

        final Activity activity = getActivity();
        final String username = SessionPrefs.getUsername(activity);
        final String password = SessionPrefs.getPassword(activity);

        new Handler().postDelayed(() -> loadSession(activity, username, password), 1000);
    }

    /**
     * Both conditions must hold: FingerprintUtils must report fingerprint as enabled, and the
     * stored authentication method must be FINGERPRINT. If either is false, the result is false.
     */
    private boolean isFingerprintEnabled() {
        boolean requested = FingerprintUtils.isFingerprintEnabled(getActivity());
        AuthenticationMethod current = SessionPrefs.getAuthenticationMethod(getActivity());

        return requested && current == AuthenticationMethod.FINGERPRINT;
    }

    /**
     * Does nothing unless fingerprint login is enabled. Otherwise it tracks the event, hides
     * progress so the prompt is not covered, and shows a fresh BiometricPrompt whose callbacks run
     * on the main executor.
     */
    final void loginWithFingerprint() {
        final boolean requestFp = isFingerprintEnabled();

        if (requestFp) {
            // Creates the tracker singleton lazily, so the checkNotNull below sees an instance.
            if (AnalyticsTracker.getInstance() == null) {
                AnalyticsTracker.setInstance(new AnalyticsTracker());
            }

            AnalyticsTracker loginState = AnalyticsTracker.getInstance();

            NullChecks.checkNotNull(loginState);
            loginState.trackListEvent(getActivity(), getListener(), false, null, "Accedi con Fingerprint", null, null, null, null, "login_accedi con fingerprint", "altro");
            getListener().hideProgress();

            Executor executor = ContextCompat.getMainExecutor(getActivity());
            final LoginFragment fragment = this;

            BiometricPrompt.AuthenticationCallback authenticationCallback = new BiometricPrompt.AuthenticationCallback() {
                @Override
                public final void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                    super.onAuthenticationError(errorCode, errString);

                    // For error code 7 a long toast is shown as well. Every error then restores
                    // the password form, the button and the fingerprint entry, so the user can log
                    // in by hand.
                    if (errorCode == 7) {
                        Toast.makeText(getActivity(), 2131820889, Toast.LENGTH_LONG).show();
                    }

                    getListener().hideProgress();

                    passwordContainer.setVisibility(View.VISIBLE);
                    forgotPwdText.setVisibility(View.VISIBLE);
                    loginButton.setVisibility(View.VISIBLE);
                    fingerprintLogin.setVisibility(View.VISIBLE);
                }

                @Override
                public final void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                    super.onAuthenticationSucceeded(result);

                    // Once the biometric check succeeds, login proceeds through finishFastPayment.
                    // That method either completes a fast payment or runs direct access with the
                    // stored password; nothing typed in the form is used.
                    final boolean fastPayment = isFastPayment(fragment);

                    if (fastPayment) {
                        requiresSession();
                    }

                    finishFastPayment(fragment, fastPayment);
                }
            };

            // The cast requires the host activity to be a FragmentActivity.
            biometricPrompt = new BiometricPrompt((FragmentActivity) getActivity(), executor, authenticationCallback);

            BiometricPrompt.PromptInfo.Builder promptInfoBuilder = new BiometricPrompt.PromptInfo.Builder();
            // A single space keeps title and subtitle non-empty, which PromptInfo.Builder
            // requires, while showing no visible text.
            promptInfoBuilder.setTitle(" ");
            promptInfoBuilder.setSubtitle(" ");
            promptInfoBuilder.setNegativeButtonText(getResources().getString(2131821386));
            BiometricPrompt.PromptInfo promptInfo = promptInfoBuilder.build();

            biometricPrompt.authenticate(promptInfo);
        }
    }

    @Override
    public void onPause() {
        // Cancels an open prompt only when fingerprint login is enabled. Because prompts are only
        // created in that case, a pending prompt does not stay up while the screen is paused.
        if (isFingerprintEnabled()) {
            if (biometricPrompt != null) {
                biometricPrompt.cancelAuthentication();
            }
        }
        super.onPause();
    }

    /**
     * Runs a LoginTask with the given credentials on the listener's executor. Success and
     * must-change-password save the user's data, publish the session and start region loading.
     * Products-unavailable publishes a bare session and shows section 33. The error outcomes hide
     * progress and show a section, restore the form, or hand a code to handleErrorCode.
     */
    final void loadSession(final Activity activity, final String username, final String password) {
        ServiceExtras extras = getListener().getServiceExtras();

        LoginTask.ResultListener listener = new LoginTask.ResultListener() {
            @Override
            public final void onLoginSuccess(MasterData masterData, ArrayList<Product> list, String announcement, Boolean modifyMobile, Boolean modifyProfile, int perDatiPers, String customerIdentificationCode) {
                // Results can arrive after the fragment is detached. The isAdded guard then drops
                // the result, because getActivity would be null.
                if (isAdded()) {
                    // The stored selected index must be within the product list, or get throws. An
                    // index of 0 picks the first product.
                    Product product = list.get(SessionPrefs.getSelectedProductIndex(getActivity()));

                    // When a different user logs in, the previous user's data is cleared first.
                    // The new values are written afterwards; in the reverse order the clear would
                    // wipe the fresh username and password.
                    if (!username.equals(SessionPrefs.getUsername(getActivity()))) {
                        SessionPrefs.clearUserData(getActivity());
                    }

                    SessionPrefs.setUsername(getActivity(), username);
                    SessionPrefs.setPassword(getActivity(), password);
                    SessionPrefs.setCircuitCode(getActivity(), product.getCircuitCode());
                    SessionPrefs.setFirstName(getActivity(), masterData.getName());
                    SessionPrefs.setLastName(getActivity(), masterData.getSurname());
                    SessionPrefs.setMfaFlag(getActivity(), Boolean.valueOf(masterData.isMFAFlag()));
                    SessionPrefs.setCertifiedPhoneNumberFlag(getActivity(), Boolean.valueOf(masterData.isCertifiedPhoneNumberFlag()));
                    SessionPrefs.setMobilePhone(getActivity(), masterData.getMobilePhone());

                    // The service detail is the first entry of the product's service details, so
                    // the chosen product needs at least one.
                    final SessionInfo sessionInfo = new SessionInfo();
                    sessionInfo.setProducts(list);
                    sessionInfo.setMasterData(masterData);
                    sessionInfo.setServiceDetail(product.getServiceDetails().get(0));
                    sessionInfo.setAnnouncement(announcement);
                    sessionInfo.setFullMobile(modifyMobile);
                    sessionInfo.setVisualWizard(modifyProfile);
                    sessionInfo.setPercDatiPers(perDatiPers);
                    sessionInfo.setToken(customerIdentificationCode);

                    // The session is published before region loading starts, because
                    // refreshLoginState later reads getServiceDetail and isFullMobile from the
                    // listener.
                    getListener().setSessionInfo(sessionInfo);
                    final ServiceType type = product.getServiceDetails().get(0).getServiceType();

                    ServiceExtras extras = getListener().getServiceExtras();

                    // The rest of the chain continues in RegionsLoadCallback. It either runs a
                    // ProductTask first or goes straight to handleServiceType.
                    RegionsCallback listener = new RegionsLoadCallback(LoginFragment.this, product, type);

                    RegionsLoadTask task = new RegionsLoadTask(product, username, listener);
                    extras.executor.execute(task);

                }
            }

            @Override
            public final void onMustChangePassword(MasterData masterData, ArrayList<Product> list, String announcement, Boolean modifyMobile, Boolean modifyProfile, int perDatiPers, String customerIdentificationCode) {
                if (isAdded()) {
                    Product product = list.get(SessionPrefs.getSelectedProductIndex(getActivity()));

                    if (!username.equals(SessionPrefs.getUsername(getActivity()))) {
                        SessionPrefs.clearUserData(getActivity());
                    }

                    SessionPrefs.setUsername(getActivity(), username);
                    SessionPrefs.setPassword(getActivity(), password);
                    SessionPrefs.setCircuitCode(getActivity(), product.getCircuitCode());
                    SessionPrefs.setFirstName(getActivity(), masterData.getName());
                    SessionPrefs.setLastName(getActivity(), masterData.getSurname());
                    SessionPrefs.setMfaFlag(getActivity(), Boolean.valueOf(masterData.isMFAFlag()));
                    SessionPrefs.setCertifiedPhoneNumberFlag(getActivity(), Boolean.valueOf(masterData.isCertifiedPhoneNumberFlag()));
                    SessionPrefs.setMobilePhone(getActivity(), masterData.getMobilePhone());

                    final SessionInfo sessionInfo = new SessionInfo();
                    sessionInfo.setProducts(list);
                    sessionInfo.setMasterData(masterData);
                    sessionInfo.setServiceDetail(product.getServiceDetails().get(0));
                    sessionInfo.setAnnouncement(announcement);
                    sessionInfo.setFullMobile(modifyMobile);
                    sessionInfo.setVisualWizard(modifyProfile);
                    sessionInfo.setPercDatiPers(perDatiPers);
                    sessionInfo.setToken(customerIdentificationCode);

                    getListener().setSessionInfo(sessionInfo);
                    final ServiceType type = product.getServiceDetails().get(0).getServiceType();

                    ServiceExtras extras = getListener().getServiceExtras();

                    RegionsCallback listener = new RegionsLoadCallback(LoginFragment.this, product, type);

                    RegionsLoadTask task = new RegionsLoadTask(product, username, listener);
                    extras.executor.execute(task);
                }
            }

            @Override
            public final void onProductsUnavailable(MasterData body, ArrayList<Product> list) {
                if (isAdded()) {
                    final SessionInfo sessionInfo = new SessionInfo();
                    sessionInfo.setMasterData(body);
                    sessionInfo.setProducts(list);
                    sessionInfo.setServiceDetail(null);
                    sessionInfo.setAnnouncement(null);
                    sessionInfo.setFullMobile(false);
                    sessionInfo.setVisualWizard(false);
                    sessionInfo.setPercDatiPers(0);
                    sessionInfo.setToken(null);

                    getListener().setSessionInfo(sessionInfo);
                    SessionPrefs.setUsername(getActivity(), username);
                    SessionPrefs.setPassword(getActivity(), password);

                    // The circuit code is saved only when the list is non-empty. The selected
                    // index must still be in range.
                    if (list != null && !list.isEmpty()) {
                        SessionPrefs.setCircuitCode(getActivity(), list.get(SessionPrefs.getSelectedProductIndex(getActivity())).getCircuitCode());
                    }

                    getLoginListener(LoginFragment.this).hideProgress();
                    getListener().showSection(33, false, new Object[0]);
                }
            }

            @Override
            public final void onNoConnection() {
                getListener().hideProgress();
                getPinListener(LoginFragment.this).showSection(24, false, 2131820842);
                passwordContainer.setVisibility(View.VISIBLE);
                forgotPwdText.setVisibility(View.VISIBLE);
                loginButton.setVisibility(View.VISIBLE);
            }

            @Override
            public final void onHttpError(String error, int code) {
                getListener().handleErrorCode(code);
            }

            @Override
            public final void onFailure() {
                onRequestFailed();
            }

            @Override
            public final void onGenericError() {
                onRequestFailed();
            }

            @Override
            public final void onInvalidCredentials() {
                getListener().hideProgress();
                loginError.setVisibility(View.VISIBLE);
                passwordContainer.setVisibility(View.VISIBLE);
                passwordEditText.setTextColor(ContextCompat.getColor(getActivity(), R.color.lightishRed_text));
                passwordIcon.setBackgroundResource(R.drawable.ic_password_red);
                passwordContainer.setBackgroundResource(R.drawable.shape_square_button_stroked_red);
                forgotPwdText.setVisibility(View.VISIBLE);
                loginButton.setVisibility(View.VISIBLE);
            }

            @Override
            public final void onSecurityError(String message) {
                getListener().hideProgress();
                requestOtpSilently(LoginFragment.this);
                getListener().showSection(24, false, message);
                passwordContainer.setVisibility(View.VISIBLE);
                forgotPwdText.setVisibility(View.VISIBLE);
                loginButton.setVisibility(View.VISIBLE);
            }

            @Override
            public final void onRetryableError(String message) {
                onSecurityError(message);
            }

            @Override
            public final void onRequestFailed() {
                getListener().hideProgress();
                getListener().showSection(24, false, 2131820861);
                passwordContainer.setVisibility(View.VISIBLE);
                forgotPwdText.setVisibility(View.VISIBLE);
                loginButton.setVisibility(View.VISIBLE);

                if (isFingerprintEnabled()) {
                    fingerprintLogin.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public final void onBusinessError() {
                // Progress is hidden before the attachment check. getResources, used next,
                // requires an attached fragment.
                getListener().hideProgress();
                if (!isAdded()) {
                    return;
                }
                // Shows a message with the WEBSITE_MIGRATE_USER action and its label.
                getListener().showSection(24, false, getResources().getString(2131821009), CtaAction.WEBSITE_MIGRATE_USER, getResources().getString(2131821394));
            }

            @Override
            public final void onAccountLocked(String message) {
                getListener().hideProgress();
                getListener().showSection(24, false, message);
            }

            @Override
            public final void onSystemError(String message) {
                getListener().hideProgress();
                getListener().showSection(24, false, message);
            }

            @Override
            public final void onGenericError(String message) {
                getListener().hideProgress();
                getListener().showSection(24, false, message);
            }
        };
        // The task runs on the listener's executor, and exactly one of the callbacks above reports
        // its result.
        LoginTask task = new LoginTask(activity, username, password, 0, listener);
        extras.executor.execute(task);
    }

    /**
     * A null type, or one that does not show a balance, goes straight to resolveSessionState.
     * Otherwise the physical cards are copied into a LinkedList, so loadCards can drop loaded
     * entries without changing the product's own list.
     */
    final void handleServiceType(ServiceType type, Product product) {
        if (type != null && type.showBalance()) {
            loadCards(new LinkedList<>(product.getPhysicalSmartCards()));
        } else {
            resolveSessionState();
        }
    }

    /**
     * Loads card details one card at a time: it requests the head card and, on success, stores the
     * detail and recurses on the rest. Example: three cards give three requests in sequence, then
     * resolveSessionState runs once the list is empty. Network, retry, message and failure
     * outcomes jump to resolveSessionState and skip the remaining cards. onError shows section 96,
     * and onPageChanged only forwards the code.
     */
    private void loadCards(final List<SmartCard> toLoad) {
        if (!toLoad.isEmpty()) {
            final SmartCard card = toLoad.get(0);

            final String cardCode = card.getCardCode();

            ServiceExtras extras = getListener().getServiceExtras();

            CardDetailRequest.Callback listener = new CardDetailRequest.Callback() {
                @Override
                public final void onLoaded(CardDetail detail) {
                    // If the fragment is detached, the chain stops here and nothing further is
                    // shown.
                    if (isAdded()) {
                        getListener().setCardDetail(cardCode, detail);
                        // card is the head, so remove drops the first element equal to it, which
                        // is the card just loaded.
                        toLoad.remove(card);
                        loadCards(toLoad);
                    }
                }

                @Override
                public final void onNoNetwork() {
                    resolveSessionState();
                }

                @Override
                public final void onPageChanged(String error, int code) {
                    getListener().handleErrorCode(code);
                }

                @Override
                public final void onRetry() {
                    resolveSessionState();
                }

                @Override
                public final void onMessage(String message) {
                    resolveSessionState();
                }

                @Override
                public final void onFailure() {
                    resolveSessionState();
                }

                @Override
                public final void onError(String recover) {
                    getListener().showSection(96, true, new Object[0]);
                }
            };
            CardDetailRequest task = new CardDetailRequest(cardCode, false, listener);
            extras.executor.execute(task);
        } else {
            resolveSessionState();
        }
    }

    /**
     * Records the username as the last OTP request before sending, then runs a SendOtpTask.
     * Outcomes hide progress and show a section. BUS-006 leads to section 90. BUS-008 also blocks
     * further OTP requests through setOtpRequestAllowed(false).
     */
    private void requestOtp() {
        String username = SessionPrefs.getUsername(getActivity());
        SessionPrefs.setLastOtpRequest(getActivity(), username);

        ServiceExtras extras = getListener().getServiceExtras();
        final LoginFragment fragment = this;

        OtpListener listener = new OtpListener() {
            @Override
            public final void onOtpError() {
                getListener().hideProgress();
                getRetryListener(fragment).showSection(76, true, SessionPrefs.getUsername(getActivity()), false);
            }

            @Override
            public final void onOtpReceived(String error) {
                getFingerprintListener(fragment).hideProgress();
                // The value passed in is a result code. Only BUS-006 and BUS-008 get special
                // handling; any other code is shown as the message.
                if (error != null && error.equals("BUS-006")) {
                    getSessionListener(fragment).showSection(90, true, false);
                } else if (error != null && error.equals("BUS-008")) {
                    getListener().showSection(24, false, "Hai già richiesto l'invio di un otp, riprova tra pochi minuti");
                    getListener().setOtpRequestAllowed(false);
                } else {
                    getListener().showSection(24, false, error);
                }

                passwordContainer.setVisibility(View.VISIBLE);
                forgotPwdText.setVisibility(View.VISIBLE);
                loginButton.setVisibility(View.VISIBLE);
            }

            @Override
            public final void onHttpError(String error, int code) {
                getPasswordListener(fragment).handleErrorCode(code);
            }

            @Override
            public final void onGenericError() {
                getListener().hideProgress();
                getCardListener(fragment).showSection(24, false, 2131820861);
                passwordContainer.setVisibility(View.VISIBLE);
                forgotPwdText.setVisibility(View.VISIBLE);
                loginButton.setVisibility(View.VISIBLE);
            }

            @Override
            public final void onNoConnection() {
                getListener().hideProgress();
                getRegionListener(fragment).showSection(24, false, 2131820839);
                passwordContainer.setVisibility(View.VISIBLE);
                forgotPwdText.setVisibility(View.VISIBLE);
                loginButton.setVisibility(View.VISIBLE);
            }

            @Override
            public final void onUnauthorized() {
                getListener().hideProgress();
            }

            @Override
            public final void onFailure() {
                onGenericError();
            }

            @Override
            public final void onRequestFailed() {
                onGenericError();
            }
        };
        SendOtpTask task = new SendOtpTask(username, 3, listener);
        extras.executor.execute(task);
    }

    /**
     * Chooses what follows a login. With the expired-session argument set, section 96 is shown.
     * Otherwise, when phone certification is required, an OTP is sent if a phone number is stored
     * and section 74 is shown if not. In every other case refreshLoginState finishes the login. It
     * is reached after card loading and from RegionsLoadCallback.onError.
     */
    final void resolveSessionState() {
        final boolean secure = getArguments().getBoolean(ARG_IS_FROM_SESSIONE_SCADUTA);

        if (secure) {
            getListener().showSection(96, true, new Object[0]);
        } else {
            final boolean phoneCertification = SessionPrefs.isPhoneCertificationRequired(getActivity());

            if (phoneCertification) {
                final boolean modify = SessionPrefs.hasPhoneNumber(getActivity());

                if (modify) {
                    requestOtp();
                } else {
                    getListener().hideProgress();
                    getListener().showSection(74, true, true);
                }
            } else {
                refreshLoginState();
            }
        }
    }

    /**
     * Cancels any open prompt first. If fingerprint is enabled and its setup is pending, it shows
     * section 62 instead of completing the login. Otherwise it reports completion and picks the
     * landing section. Progress is hidden at the end on both paths.
     */
    private void refreshLoginState() {
        if (biometricPrompt != null) {
            biometricPrompt.cancelAuthentication();
        }

        final boolean requestFp = FingerprintUtils.isFingerprintEnabled(getActivity());

        if (requestFp && SessionPrefs.isFingerprintSetupPending(getActivity())) {
            // The pending flag is cleared before navigating, so the setup section is offered only
            // once.
            SessionPrefs.setFingerprintSetupPending(getActivity(), false);
            getListener().showSection(62, false, new Object[0]);
        } else {
            getListener().onLoginCompleted();
            // The listener must already hold a service detail. That is the case after
            // onLoginSuccess or onMustChangePassword; onProductsUnavailable sets none but never
            // reaches this point.
            final ServiceType type = getListener().getServiceDetail().getServiceType();
            final boolean modifyMobile = getListener().isFullMobile();

            if (type != null && type.showHelp()) {
                final boolean once = SessionPrefs.isFirstLogin(getActivity());

                // The checks run in order: pending primary action (section 59 with 0), pending
                // secondary action (59 with 1), first login without full mobile (52 and then 17),
                // and otherwise 17. Types without help always get 17.
                if (getListener().hasPendingPrimaryAction()) {
                    getListener().showSection(59, false, 0);
                } else if (getListener().hasPendingSecondaryAction()) {
                    getListener().showSection(59, false, 1);
                } else if (once && !modifyMobile) {
                    getListener().showSection(52, true, false);
                    getListener().showSection(17, true, new Object[0]);
                } else {
                    getListener().showSection(17, true, new Object[0]);
                }
            } else {
                getListener().showSection(17, true, new Object[0]);
            }
        }

        getListener().hideProgress();
    }

    @Override
    public final void onFingerprintLoginRequested() {
        loginWithFingerprint();
    }

    @Override
    protected final String getScreenName() {
        return getResources().getString(2131821248);
    }

    @Override
    public final boolean showsBackButton() {
        return false;
    }

    @Override
    public final boolean requiresSession() {
        return false;
    }

    @Override
    public final boolean hidesBottomBar() {
        return true;
    }

    @Override
    public final void onDirectAccessRequested() {
        startDirectAccessLogin();
    }

    @Override
    public final boolean isFullScreen() {
        return true;
    }

    @Override
    public final int getScreenId() {
        return 63;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration in onStart pairs with unregistration in onStop. Subscribers therefore only
        // receive events while the fragment is started, and EventBus does not see a second
        // registration of the same object.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onEvent(SessionEvent event) {
        passwordEditText.setText(null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Always returns false. It exists so listener callbacks can start an OTP request on the
     * fragment.
     */
    static boolean requestOtpSilently(LoginFragment instance) {
        instance.requestOtp();
        return false;
    }

    /**
     * Each of these static accessors returns instance.getListener(). The different names carry no
     * different behaviour.
     */
    static MainView getLoginListener(LoginFragment instance) {
        return instance.getListener();
    }

    static MainView getPinListener(LoginFragment instance) {
        return instance.getListener();
    }

    static MainView getFingerprintListener(LoginFragment instance) {
        return instance.getListener();
    }

    static MainView getRetryListener(LoginFragment instance) {
        return instance.getListener();
    }

    static MainView getSessionListener(LoginFragment instance) {
        return instance.getListener();
    }

    static MainView getCardListener(LoginFragment instance) {
        return instance.getListener();
    }

    static MainView getRegionListener(LoginFragment instance) {
        return instance.getListener();
    }

    static MainView getPasswordListener(LoginFragment instance) {
        return instance.getListener();
    }

    static MainView getUserListener(LoginFragment instance) {
        return instance.getListener();
    }

    /**
     * Yields false when the key was never put.
     */
    static boolean isFastPayment(LoginFragment instance) {
        return instance.getArguments().getBoolean(ARG_FAST_PAYMENT);
    }

    /**
     * Posts ClearSessionRequest before branching, in both cases. A fast payment then shows
     * progress and lets the listener complete it, reporting back to OtpCallback. Otherwise the
     * stored credentials are used for direct access.
     */
    static void finishFastPayment(LoginFragment instance, boolean fast) {
        EventBus.getDefault().post(new ClearSessionRequest());

        if (fast) {
            instance.getListener().showProgress();
            instance.getListener().completeFastPayment(new OtpCallback(instance));
        } else {
            instance.startDirectAccessLogin();
        }
    }

    static MainView getAccessListener(LoginFragment instance) {
        return instance.getListener();
    }

    @Subscribe
    public void onEvent(FieldsUpdate event) {
        getArguments().putBoolean(ARG_FAST_PAYMENT, false);
    }

    public static void startFingerprintLogin(LoginFragment instance) {
        instance.loginWithFingerprint();
    }

}
