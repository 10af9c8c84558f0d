/*
 * Builds a cancelable credentials-recovery dialog where the user enters either a username or both
 * a circuit and a card number. onCreateView inflates the layout, caches the inputs, icons and
 * frames in fields, and attaches text watchers. The watchers recompute the confirm button state
 * through hasInput and keep the two kinds of input exclusive: while one side has text, the other
 * side is disabled. Confirm clicks go to a DeviceRequestFactory and abort clicks to a
 * CloseClickListener, both built from this dialog. onViewCreated slides a tagged view up and down
 * as the keyboard appears and hides, and logs an analytics event.
 */
package o;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.ixdebex.mobiletr.R;

public final class TagsActionRequestFactory extends RegistrationStatisticFactory implements mobile.core.app.ui.dialog.section.SectionDialog {
    /**
     * These view fields are assigned in onCreateView and read by both watchers. They must be set
     * before any text change reaches a watcher.
     */
    EditText usernameEditText;
    EditText circuitEditText;
    EditText cardNumberEditText;
    TextView confirmButton;
    ImageView usernameIcon;
    ImageView circuitIcon;
    ImageView cardNumberIcon;
    ConstraintLayout usernameText;
    ConstraintLayout circuitText;
    ConstraintLayout cardNumberText;
    /**
     * Attached only to the username input.
     */
    private TextWatcher usernameWatcher;
    /**
     * Shared by the circuit and card-number inputs. For that reason it re-reads both fields
     * instead of using the changed text s.
     */
    private TextWatcher fieldsWatcher;

    public TagsActionRequestFactory() {
        usernameWatcher = new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                confirmButton.setEnabled(hasInput());
                // This branch decides from the username text alone. An empty username re-enables
                // the card-side inputs and greys the button. A non-empty one locks them and
                // highlights the username frame.
                if (TextUtils.isEmpty(s)) {
                    confirmButton.setEnabled(false);
                    confirmButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.brownGrey_text));
                    circuitEditText.setEnabled(true);
                    cardNumberEditText.setEnabled(true);
                    usernameIcon.setBackgroundResource(R.drawable.ic_username_gray);
                    usernameText.setBackgroundResource(R.drawable.shape_button_stroked_darkbluegray20);
                } else {
                    confirmButton.setEnabled(true);
                    confirmButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_text));
                    circuitEditText.setEnabled(false);
                    cardNumberEditText.setEnabled(false);
                    usernameIcon.setBackgroundResource(R.drawable.ic_username_blue);
                    usernameText.setBackgroundResource(R.drawable.shape_button_stroked_brownishgrey50);
                }
            }

            @Override
            public final void afterTextChanged(Editable s) {
            }
        };

        fieldsWatcher = new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                confirmButton.setEnabled(hasInput());
                // Username stays editable only while both card-side fields are empty. For example,
                // circuit "X" with an empty card number already locks it.
                if (TextUtils.isEmpty(circuitEditText.getText().toString()) && TextUtils.isEmpty(cardNumberEditText.getText().toString())) {
                    usernameEditText.setEnabled(true);
                } else {
                    usernameEditText.setEnabled(false);
                }

                // Each card-side field gets its own blue or grey icon and frame, depending on
                // whether it has text.
                if (TextUtils.isEmpty(circuitEditText.getText().toString())) {
                    circuitIcon.setBackgroundResource(R.drawable.ic_card_gray);
                    circuitText.setBackgroundResource(R.drawable.shape_button_stroked_darkbluegray20);
                    confirmButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.brownGrey_text));
                } else {
                    confirmButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_text));
                    circuitIcon.setBackgroundResource(R.drawable.ic_card_blue);
                    circuitText.setBackgroundResource(R.drawable.shape_button_stroked_brownishgrey50);
                }

                if (TextUtils.isEmpty(cardNumberEditText.getText().toString())) {
                    cardNumberIcon.setBackgroundResource(R.drawable.ic_card_gray);
                    cardNumberText.setBackgroundResource(R.drawable.shape_button_stroked_darkbluegray20);
                    confirmButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.brownGrey_text));
                } else {
                    cardNumberIcon.setBackgroundResource(R.drawable.ic_card_blue);
                    cardNumberText.setBackgroundResource(R.drawable.shape_button_stroked_brownishgrey50);
                }
            }

            @Override
            public final void afterTextChanged(Editable s) {

            }
        };
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        // Sets the window animation style before the dialog is shown. A null window is skipped.
        Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes().windowAnimations = 2131886339;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the dialog hosts the returned view.
        View container_view = inflater.inflate(2131558491, container, false);
        TextView abort = container_view.findViewById(R.id.resetPasswordAbortButton);
        usernameEditText = container_view.findViewById(R.id.resetPasswordContainerUsernameEditText);
        circuitEditText = container_view.findViewById(R.id.resetPasswordContainerCircuitEditText);
        cardNumberEditText = container_view.findViewById(R.id.resetPasswordContainerCardNumberEditText);
        confirmButton = container_view.findViewById(R.id.resetPasswordConfirmButton);
        usernameIcon = container_view.findViewById(R.id.resetPasswordContainerUsernameIcon);
        circuitIcon = container_view.findViewById(R.id.resetPasswordContainerCircuitIcon);
        cardNumberIcon = container_view.findViewById(R.id.resetPasswordContainerCardNumberIcon);
        usernameText = container_view.findViewById(R.id.resetPasswordContainerUsernameText);
        circuitText = container_view.findViewById(R.id.resetPasswordContainerCircuitText);
        cardNumberText = container_view.findViewById(R.id.resetPasswordContainerCardNumberText);

        // Both click handlers receive this instance, so they can reach its fields and listener.
        abort.setOnClickListener(new CloseClickListener(this));
        usernameEditText.addTextChangedListener(usernameWatcher);
        // One watcher serves both card-side inputs, so editing either one re-evaluates both.
        circuitEditText.addTextChangedListener(fieldsWatcher);
        cardNumberEditText.addTextChangedListener(fieldsWatcher);
        confirmButton.setOnClickListener(new DeviceRequestFactory(this));

        return container_view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The keyboard animation is set up only when a view with this tag exists in the inflated
        // layout.
        final View tagView = view.findViewWithTag(getString(2131821318));
        if (tagView != null) {
            // Slides the modal up while the keyboard is shown and back down when it hides.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(view) {
                @Override
                public final void onKeyboardShown() {
                    // Both animations use the same dimension. The view rises by that amount when
                    // the keyboard opens and returns to 0 when it closes, over 400 ms each way.
                    float kbsize = getResources().getDimension(2131165450);
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(tagView, "translationY", 0, -kbsize);
                    objectAnimator.setDuration(400);
                    objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    objectAnimator.start();
                }

                @Override
                public final void onKeyboardHidden() {

                    float kbsize = getResources().getDimension(2131165450);
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(tagView, "translationY", -kbsize, 0);
                    objectAnimator.setDuration(400);
                    objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    objectAnimator.start();
                }
            });

        }
        // Same lazy creation of the shared tracker as in the recovery callbacks, so that an
        // instance exists before the null check.
        AnalyticsTracker.Companion holder = AnalyticsTracker.Companion;
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker actionBarHandler = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull(actionBarHandler);
        // Logged with the error flag false and the error fields null, unlike the failure events
        // sent by RecoveryResultListener.
        actionBarHandler.trackListEvent(getActivity(), getListener(), false, null, "Recupera le tue credenziali",null, null, null, "recupera credenziali", "recupera credenziali", "altro");
    }

    // Either a username, or both circuit and card number, must be filled in.
    final boolean hasInput() {
        String username = usernameEditText.getText().toString();
        String circuit = circuitEditText.getText().toString();
        String card = cardNumberEditText.getText().toString();
        // && binds tighter than ||. For example, an empty username with circuit "X" and an empty
        // card gives false, while username "u" alone gives true.
        return !TextUtils.isEmpty(username) || !TextUtils.isEmpty(circuit) && !TextUtils.isEmpty(card);
    }

    @Override
    protected final String getRequestTag() {
        // The tag is read from string resources on every call.
        return getResources().getString(2131821263);
    }

    @Override
    public final int getDialogId() {
        // Constant identifier returned for this dialog type.
        return 35;
    }

    @Override
    public final boolean isCancelable() {
        // Always reports the dialog as cancelable, so it can be dismissed without confirming.
        return true;
    }
}
