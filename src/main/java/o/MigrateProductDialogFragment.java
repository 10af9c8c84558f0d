/*
 * Dialog that takes a username and password from an old portal in order to migrate a product; it
 * is built from arguments holding a circuit code and a card id. onCreateView binds the views and
 * onViewCreated wires them. Text watchers restyle each field by whether it is empty, and a
 * recovery link sends a credentials-recovery request through the host's executor, whose replies
 * come back to a local class. A keyboard listener slides a tagged view up and down, the migrate
 * button gets its own click listener, and finally the screen is reported to the analytics tracker.
 */
package o;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public final class MigrateProductDialogFragment extends BaseDialogFragment implements mobile.core.app.ui.dialog.section.SectionDialog {
    private View oldCredentialsRecovery;
    View migrateDialogError;
    androidx.constraintlayout.widget.ConstraintLayout usernameContainer;
    ImageView usernameIcon;
    EditText usernameField;
    androidx.constraintlayout.widget.ConstraintLayout passwordContainer;
    ImageView passwordIcon;
    EditText passwordField;

    /**
     * Replaces the empty Bundle set by the base constructor with one holding CODICE_CIRCUITO and
     * CARD_ID, the keys the recovery listener reads back; a null value is stored and read back as
     * null.
     */
    public static MigrateProductDialogFragment newInstance(String circuitCode, String cardId) {
        MigrateProductDialogFragment migrateDialogFragment = new MigrateProductDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CODICE_CIRCUITO", circuitCode);
        bundle.putString("CARD_ID", cardId);
        migrateDialogFragment.setArguments(bundle);
        return migrateDialogFragment;
    }

    public final int getDialogId() {
        return 34;
    }

    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // By this point the dialog and its window exist, so the window's animation style can be
        // set here.
        getDialog().getWindow().getAttributes().windowAnimations = 2131886339;
    }

    protected final String getScreenName() {
        return "Registrazione - Migra prodotto";
    }

    public final boolean isCancelable() {
        return true;
    }

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with attachToRoot false because the dialog attaches the returned view itself;
        // all eight view fields are filled here, before onViewCreated runs.
        View inflate = layoutInflater.inflate(2131558486, viewGroup, false);
        this.usernameField = (EditText) inflate.findViewById(com.ixdebex.mobiletr.R.id.login_username_oldportal);
        this.passwordField = (EditText) inflate.findViewById(com.ixdebex.mobiletr.R.id.login_password_oldportal);
        this.migrateDialogError = inflate.findViewById(com.ixdebex.mobiletr.R.id.migrate_dialog_error);
        this.oldCredentialsRecovery = inflate.findViewById(com.ixdebex.mobiletr.R.id.login_recovery_old_credentials);
        this.usernameContainer = (androidx.constraintlayout.widget.ConstraintLayout) inflate.findViewById(com.ixdebex.mobiletr.R.id.dialogMigrateProductUsernameContainer);
        this.passwordContainer = (androidx.constraintlayout.widget.ConstraintLayout) inflate.findViewById(com.ixdebex.mobiletr.R.id.dialogMigrateProductPasswordContainer);
        this.usernameIcon = (ImageView) inflate.findViewById(com.ixdebex.mobiletr.R.id.migrateProductContainerUsernameIcon);
        this.passwordIcon = (ImageView) inflate.findViewById(com.ixdebex.mobiletr.R.id.migrateProductContainerPasswordIcon);
        return inflate;
    }

    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Captured so that the anonymous watchers and the keyboard listener all refer to this
        // fragment.
        MigrateProductDialogFragment fragment = this;
        TextWatcher usernameWatcher = new TextWatcher() {
            public final void afterTextChanged(Editable editable) {
                // TextUtils.isEmpty treats both null and zero length as empty. An empty field gets
                // the gray stroke and icon and any text switches both to the filled style, so
                // clearing the field restores the idle look.
                if (TextUtils.isEmpty(editable)) {
                    fragment.usernameContainer.setBackgroundResource(com.ixdebex.mobiletr.R.drawable.shape_button_stroked_darkbluegray20);
                    fragment.usernameIcon.setBackgroundResource(com.ixdebex.mobiletr.R.drawable.ic_username_gray);
                    return;
                }
                fragment.usernameContainer.setBackgroundResource(com.ixdebex.mobiletr.R.drawable.shape_button_stroked_brownishgrey50);
                fragment.usernameIcon.setBackgroundResource(com.ixdebex.mobiletr.R.drawable.ic_username_blue);
            }

            // Only the final text matters, so the two other TextWatcher callbacks do nothing.
            public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        };
        this.usernameField.addTextChangedListener(usernameWatcher);
        TextWatcher passwordWatcher = new TextWatcher() {
            public final void afterTextChanged(Editable editable) {
                // The same empty-or-filled rule as for the username, applied to the password
                // container and icon.
                if (TextUtils.isEmpty(editable)) {
                    fragment.passwordContainer.setBackgroundResource(com.ixdebex.mobiletr.R.drawable.shape_button_stroked_darkbluegray20);
                    fragment.passwordIcon.setBackgroundResource(com.ixdebex.mobiletr.R.drawable.ic_password_gray);
                    return;
                }
                fragment.passwordContainer.setBackgroundResource(com.ixdebex.mobiletr.R.drawable.shape_button_stroked_brownishgrey50);
                fragment.passwordIcon.setBackgroundResource(com.ixdebex.mobiletr.R.drawable.ic_password_blue);
            }

            public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        };
        this.passwordField.addTextChangedListener(passwordWatcher);
        // A local class that is both the recovery link's click listener and the callback of the
        // request it starts, so every reply reaches the same fragment.
        final class RecoveryClickListener implements View.OnClickListener, CredentialsRecoveryRequest.Callback {
            private MigrateProductDialogFragment fragment;

            RecoveryClickListener(MigrateProductDialogFragment migrateDialogFragment) {
                this.fragment = migrateDialogFragment;
            }

            public final void onClick(View view) {
                // A dialog created without newInstance keeps the base class's empty Bundle, and
                // then both values read here are null.
                String circuitCode = this.fragment.getArguments().getString("CODICE_CIRCUITO", null);
                String cardId = this.fragment.getArguments().getString("CARD_ID", null);
                // Progress is shown before the request is queued; every reply below hides it again
                // except onHttpError and onSessionExpired.
                this.fragment.getListener().showProgress();
                ServiceExtras services = this.fragment.getListener().getServiceExtras();
                // This object is passed as the request's callback.
                CredentialsRecoveryRequest request = new CredentialsRecoveryRequest(null, circuitCode, cardId, true, this);
                // The request is handed to the executor from the host's service extras instead of
                // running inside the click.
                services.executor.execute(request);
            }

            public final void onConnectionError() {
                this.fragment.getListener().hideProgress();
                // Section 24 shows a message: here it gets a string resource id, while onError
                // passes the server's text itself.
                this.fragment.getListener().showSection(24, false, Integer.valueOf(2131820846));
            }

            public final void onError(String message) {
                this.fragment.getListener().hideProgress();
                this.fragment.getListener().showSection(24, false, message);
            }

            public final void onHttpError(String message, int code) {
                this.fragment.getListener().handleErrorCode(code);
            }

            public final void onSessionExpired() {
                // Session expiry shows section 96 with true, the same section that
                // MigrateProductCallback uses for code "201".
                this.fragment.getListener().showSection(96, true, new Object[0]);
            }

            public final void onGenericError() {
                this.fragment.getListener().hideProgress();
                this.fragment.getListener().showSection(24, false, Integer.valueOf(2131820861));
            }

            public final void onSuccess(String email) {
                this.fragment.getListener().hideProgress();
                // String.replace swaps every literal occurrence of the word email in the resource
                // text, so a template "sent to email" with the address x gives "sent to x".
                this.fragment.getListener().showSection(24, false, this.fragment.getResources().getString(2131821286).replace("email", email));
            }
        }
        this.oldCredentialsRecovery.setOnClickListener(new RecoveryClickListener(this));
        // Only a view carrying the tag from this string resource is moved; if the layout has no
        // such view, no keyboard listener is registered.
        View findViewWithTag = view.findViewWithTag(getString(2131821318));
        if (findViewWithTag != null) {
            KeyboardVisibilityListener keyboardListener = new KeyboardVisibilityListener(view) {
                public final void onKeyboardHidden() {
                    MigrateProductDialogFragment migrateDialogFragment = fragment;
                    // The offset is one of two dimension resources, chosen by
                    // SessionPrefs.isLargeLayout; hiding the keyboard animates translationY from
                    // minus that value back to 0 over 400 ms.
                    float dimension = migrateDialogFragment.getResources().getDimension(SessionPrefs.isLargeLayout(migrateDialogFragment.getActivity()) ? 2131165451 : 2131165450);
                    ObjectAnimator ofFloat = ObjectAnimator.ofFloat(findViewWithTag, "translationY", new float[]{-dimension, 0.0f});
                    ofFloat.setDuration(400);
                    ofFloat.setInterpolator(new AccelerateDecelerateInterpolator());
                    ofFloat.start();
                }

                public final void onKeyboardShown() {
                    MigrateProductDialogFragment migrateDialogFragment = fragment;
                    // Showing the keyboard lifts the view from 0 to minus the same offset. Each
                    // animation starts from a fixed value, so shown and hidden calls must
                    // alternate or the view jumps.
                    float dimension = migrateDialogFragment.getResources().getDimension(SessionPrefs.isLargeLayout(migrateDialogFragment.getActivity()) ? 2131165451 : 2131165450);
                    ObjectAnimator ofFloat = ObjectAnimator.ofFloat(findViewWithTag, "translationY", new float[]{0.0f, -dimension});
                    ofFloat.setDuration(400);
                    ofFloat.setInterpolator(new AccelerateDecelerateInterpolator());
                    ofFloat.start();
                }
            };
            // Registered as a global layout listener so that it sees the layout changes the
            // keyboard causes.
            view.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        }
        ((TextView) view.findViewById(com.ixdebex.mobiletr.R.id.migrate_button_old)).setOnClickListener(new CustomDateFieldRequestFactory(this));
        AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        // If no tracker instance exists yet, one is created and stored, and it is checked for
        // non-null before use.
        if (tracker == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
            tracker = AnalyticsTracker.getInstance();
        }
        NullChecks.checkNotNull(tracker);
        Activity activity = getActivity();
        app.MainView listener = getListener();
        // The event's tag list holds only visitor_login; the false flag and the three null
        // arguments are passed on as they are.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("visitor_login");
        tracker.trackListEvent(activity, listener, false, arrayList, "Migra prodotto", null, null, null, "migra prodotto", "migra prodotto", "altro");
    }
}
