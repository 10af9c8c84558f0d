/*
 * Builds and drives the settings screen: onCreateView inflates the layout, records an analytics
 * view, and wires switches and rows for cloud payments, fingerprint login, password, PIN and
 * certified number, theme, and consent links. Which rows appear depends on the listener's service
 * detail, read-only and PIN-only flags, the MFA preference, application readiness, API level and
 * fingerprint hardware. SessionPrefs supplies the fingerprint choice, phone numbers and theme, and
 * syncFingerprintMethod writes the choice back to direct access when fingerprint is unusable.
 * Network work is queued on the listener's default executor, and the nested callbacks update this
 * fragment when tasks report.
 */
package o;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.DisablePaymentRequest;
import com.ixdebex.mobiletr.widget.CustomSwitch;
import com.ixdebex.model.authentication.AuthenticationMethod;
import com.ixdebex.model.session.products.Product;
import com.ixdebex.model.session.service.ServiceDetail;

import java.util.ArrayList;

public final class SettingsFragment extends BaseFragment implements SettingsCallbacks {

    /**
     * Package-visible so refreshCloudSwitch and nested helpers can reach it; it stays null until
     * onCreateView assigns it, which refreshCloudSwitch checks.
     */
    CustomSwitch cloudSwitch;
    private CustomSwitch fingerprintSwitch;
    private View fingerprintContainer;
    private ConstraintLayout themeSelectionContainer;
    private TextView themeSelectionText;
    private TextView locationSelection;
    private TextView notificationSelection;
    private TextView privacySelection;
    private TextView termsText;
    private TextView informativeText;
    private ConstraintLayout certifiedNumberContainer;
    private TextView certifiedNumberText;
    private ConstraintLayout changePinContainer;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558542, container, false);
        // The tracker is a lazily created singleton; each tracking call here creates it first if
        // missing, so checkNotNull gets a non-null value.
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull(tracker);
        tracker.trackSettings(this.getActivity(), this.getListener(), false, "Impostazioni", null,
                null, null, "impostazioni", "impostazioni");
        TextView titleText = (TextView) view.findViewById(R.id.sett_title);
        this.cloudSwitch = (CustomSwitch) view.findViewById(R.id.settings_enable_ticket_restaurant_cloud);
        View changePasswordContainer = view.findViewById(R.id.change_password_container);
        View cloudAndPaymentsView = view.findViewById(R.id.settings_cloud_and_payments);
        this.fingerprintSwitch = (CustomSwitch) view.findViewById(R.id.settings_enable_fingerprint);
        this.fingerprintContainer = view.findViewById(R.id.settings_fingerprint_Container);
        TextView versionText = (TextView) view.findViewById(R.id.settings_version);
        this.themeSelectionText = (TextView) view.findViewById(R.id.settings_theme_selection_text);
        this.themeSelectionContainer = (ConstraintLayout) view.findViewById(R.id.settings_theme_selection_container);
        this.locationSelection = (TextView) view.findViewById(R.id.settings_consents_location_selection);
        this.notificationSelection = (TextView) view.findViewById(R.id.settings_consents_notification_selection);
        this.privacySelection = (TextView) view.findViewById(R.id.settings_consents_privacy_selection);
        this.termsText = (TextView) view.findViewById(R.id.settings_terms_and_conditions);
        this.informativeText = (TextView) view.findViewById(R.id.settings_informative);
        this.certifiedNumberContainer = (ConstraintLayout) view.findViewById(R.id.change_certified_number_container);
        this.changePinContainer = (ConstraintLayout) view.findViewById(R.id.change_pin_container);
        this.certifiedNumberText = (TextView) view.findViewById(R.id.certified_number);
        titleText.setText(2131821291);
        ServiceDetail root = this.getListener().getServiceDetail();
        if (root != null && root.getServiceType() != null) {
            // Visibility 0 shows a view and 8 removes it from layout. With no root or no service
            // type, the section keeps its inflated visibility.
            cloudAndPaymentsView.setVisibility(root.getServiceType().showCloudAndPaymentSettings() ? 0 : 8);
        }

        // Runs after the service-type visibility above, so a read-only session hides cloud and
        // payments even when the service type would show them.
        if (this.getListener().isReadOnlySession()) {
            view.findViewById(R.id.settings_cloud_and_payments).setVisibility(8);
        }

        // Changes to the cloud switch are handled by DeviceNetworkCommandList$1, which gets this
        // fragment.
        this.cloudSwitch.setOnCheckedChangeListener(new DeviceNetworkCommandList$1(this));
        Context context = this.getActivity();
        FingerprintManager fingerprintManager;
        boolean hasFingerprintHardware;
        // FingerprintManager is only available from API 23, so an older device, a missing service
        // or no detected hardware all leave the fingerprint row hidden.
        if (Build.VERSION.SDK_INT >= 23
                && (fingerprintManager = (FingerprintManager) context.getSystemService("fingerprint")) != null
                && fingerprintManager.isHardwareDetected()) {
            hasFingerprintHardware = true;
        } else {
            hasFingerprintHardware = false;
        }

        AuthenticationMethod method = SessionPrefs.getAuthenticationMethod(this.getActivity());
        // Checked only when the saved method equals FINGERPRINT, so a null saved method leaves it
        // off. It is set before the listener below is attached, so this initial state writes no
        // preference and sends no analytics.
        this.fingerprintSwitch.setChecked(AuthenticationMethod.FINGERPRINT.equals(method));
        this.fingerprintContainer.setVisibility(hasFingerprintHardware ? 0 : 8);
        final SettingsFragment settings = this;
        this.fingerprintSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // Turning on saves FINGERPRINT at once; when isFingerprintEnabled is false the
                // system settings screen opens, and syncFingerprintMethod on resume reverts the
                // choice if it is still unusable then.
                if (isChecked) {
                    SessionPrefs.setAuthenticationMethod(settings.getActivity(), AuthenticationMethod.FINGERPRINT);
                    if (!FingerprintUtils.isFingerprintEnabled(settings.getActivity())) try {
                        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                        settings.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // no settings screen to open
                    }
                } else {
                    SessionPrefs.setAuthenticationMethod(settings.getActivity(), AuthenticationMethod.DIRECT_ACCESS);
                }

                if (AnalyticsTracker.getInstance() == null) {
                    AnalyticsTracker.setInstance(new AnalyticsTracker());
                }
                AnalyticsTracker switchTracker = AnalyticsTracker.getInstance();
                NullChecks.checkNotNull(switchTracker);
                // The event label is a string resource followed by " ON" or " OFF" for the new
                // state.
                switchTracker.trackSettings(settings.getActivity(), settings.listener, true, "Impostazioni", "switch",
                        "impostazioni", settings.getString(2131820881) + (isChecked ? " ON" : " OFF"),
                        "impostazioni", "impostazioni");
            }
        });
        changePasswordContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                settings.listener.showSection(43, true, new Object[0]);
            }
        });
        // Each placeholder in the template becomes a fixed value; a placeholder absent from the
        // template is left untouched by replace.
        versionText.setText(this.getResources().getString(2131821399).replace("$versionName", "2.7.6")
                .replace("$versionCode", "621").replace("$environment", "production"));
        this.termsText.setOnClickListener(new DeviceCommandQueue$CommandQueueWrapper(this));
        this.informativeText.setOnClickListener(new DeviceCommandQueue$AddTopCommand(this));
        // With MFA on, the certified-number row, the PIN row and their label are shown and the two
        // rows get click handlers; with it off, all three are hidden and no handlers are set.
        if (SessionPrefs.isMfaEnabled(this.getActivity())) {
            // Numbers are shown only for a non-null, non-empty stored list; otherwise the text
            // keeps its layout value. The text is the first number's prefix, one space, then its
            // digits.
            if (SessionPrefs.getPhoneNumbers(this.getActivity()) != null && !SessionPrefs.getPhoneNumbers(this.getActivity()).isEmpty()) {
                TextView numberText = this.certifiedNumberText;
                StringBuilder builder = (new StringBuilder())
                        .append(PhoneNumberHelper.Companion.getPrefix(SessionPrefs.getPhoneNumbers(this.getActivity()).get(0), this.getActivity()))
                        .append(" ");
                numberText.setText(builder.append(PhoneNumberHelper.Companion.getNumber(SessionPrefs.getPhoneNumbers(this.getActivity()).get(0), this.getActivity())).toString());
            }

            this.certifiedNumberContainer.setOnClickListener(new DeviceNetworkCommandList$ListWrapper(this));
            this.changePinContainer.setOnClickListener(new DeviceNetworkCommandList(this));
            this.certifiedNumberContainer.setVisibility(0);
            this.changePinContainer.setVisibility(0);
            view.findViewById(R.id.containerLabelMFA).setVisibility(0);
        } else {
            this.certifiedNumberContainer.setVisibility(8);
            this.changePinContainer.setVisibility(8);
            view.findViewById(R.id.containerLabelMFA).setVisibility(8);
        }

        // Overrides the MFA branch: the PIN row is shown and enabled while the number row and
        // label are hidden, but the PIN row has a click handler only if MFA was on.
        if (this.getListener().isPinChangeOnly()) {
            this.changePinContainer.setVisibility(0);
            this.changePinContainer.setEnabled(true);
            this.certifiedNumberContainer.setVisibility(8);
            view.findViewById(R.id.containerLabelMFA).setVisibility(8);
        }

        // Checked after both branches above, so a ready application hides the number row whatever
        // MFA or PIN-only chose.
        if (TRMobileApplication.getInstance().isReady()) {
            this.certifiedNumberContainer.setVisibility(8);
        }

        // Theme choice exists only from API 29. The saved mode picks the label: 1 and 2 each have
        // their own text, and any other value, 0 for example, gets the third.
        if (Build.VERSION.SDK_INT >= 29) {
            this.themeSelectionContainer.setVisibility(0);
            int themeMode = SessionPrefs.getThemeMode(this.getActivity().getApplicationContext());
            if (themeMode == 1) {
                this.themeSelectionText.setText(this.getActivity().getText(2131820953));
            } else if (themeMode == 2) {
                this.themeSelectionText.setText(this.getResources().getText(2131820785));
            } else {
                this.themeSelectionText.setText(this.getResources().getText(2131820618));
            }

            this.themeSelectionText.setOnClickListener(new ThemeClickListener(this));
        } else {
            this.themeSelectionContainer.setVisibility(8);
        }

        // The consent rows get their handlers in every case, whatever the branches above chose.
        this.locationSelection.setOnClickListener(new OpenAppSettingsListener(this));
        this.notificationSelection.setOnClickListener(new DeviceCommandQueue$PollCommand(this));
        this.privacySelection.setOnClickListener(new DeviceNetworkCommandList$RemoveCommand(this));
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has assigned the switches, so both refresh helpers work on real
        // views here.
        this.refreshCloudSwitch();
        this.syncFingerprintMethod();
        // A missing service detail or service type sends the listener to section 63.
        if (this.getListener().getServiceDetail() == null || this.getListener().getServiceDetail().getServiceType() == null) {
            this.getListener().showSection(63, false, Boolean.FALSE);
        }

        // The calls in the try only read values; any exception, a null service detail included,
        // skips this analytics event and is not reported.
        try {
            this.getListener().getServiceDetail().getServiceType();
            this.getListener().isReadOnlySession();
            if (AnalyticsTracker.getInstance() == null) {
                AnalyticsTracker.setInstance(new AnalyticsTracker());
            }
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            NullChecks.checkNotNull(tracker);
            tracker.trackSettings(this.getActivity(), this.getListener(), false, "Impostazioni", null,
                    null, null, "impostazioni", "impostazioni");
        } catch (Exception e) {
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Fingerprint availability is checked again because it can change while the user is away,
        // for example in the system settings the switch opens.
        this.syncFingerprintMethod();
    }

    @Override
    protected final String getTitle() {
        String title = this.getResources().getString(2131821244);
        return title;
    }

    /**
     * Does nothing without a product or before the switch exists. The switch is enabled only when
     * the product has a best physical smart card, and its checked state follows the listener's
     * isCloudEnabled; with no card and cloud on, it shows on but cannot be toggled.
     */
    void refreshCloudSwitch() {
        Product product = this.getListener().getProduct();
        if (product != null) {
            boolean hasPhysicalCard = product.getBestPhysicalSmartCard() != null;
            boolean cloudActive = this.getListener().isCloudEnabled();
            CustomSwitch cloudSwitch = this.cloudSwitch;
            if (cloudSwitch != null) {
                cloudSwitch.setEnabled(hasPhysicalCard);
                if (cloudActive) {
                    this.cloudSwitch.setChecked(true, false, false);
                } else {
                    this.cloudSwitch.setChecked(false, false, false);
                }
            }
        }

    }

    // Falls back to direct access when fingerprint login is set but no longer available.
    private void syncFingerprintMethod() {
        AuthenticationMethod method = SessionPrefs.getAuthenticationMethod(this.getActivity());
        boolean biometricAvailable = FingerprintUtils.isFingerprintEnabled(this.getActivity());
        // Only a saved FINGERPRINT with fingerprint unavailable changes anything; DIRECT_ACCESS or
        // a usable fingerprint leaves both preference and switch alone. The null check covers
        // calls before onCreateView.
        if (method == AuthenticationMethod.FINGERPRINT && !biometricAvailable) {
            AuthenticationMethod directAccess = AuthenticationMethod.DIRECT_ACCESS;
            SessionPrefs.setAuthenticationMethod(this.getActivity(), directAccess);
            if (this.fingerprintSwitch != null) {
                this.fingerprintSwitch.setChecked(false, false, false);
            }
        }

    }

    @Override
    public final void onProgressUpdate() {
        // Progress updates only re-read the cloud switch state.
        this.refreshCloudSwitch();
    }

    @Override
    public final void refresh() {
        super.refresh();
        this.syncFingerprintMethod();
    }

    @Override
    public final void updateCertifiedNumber() {
        // Re-reads the stored numbers and shows the first as prefix, space, digits; with none
        // stored the previous text stays. certifiedNumberText must already be assigned by
        // onCreateView.
        if (SessionPrefs.getPhoneNumbers(this.getActivity()) != null && !SessionPrefs.getPhoneNumbers(this.getActivity()).isEmpty()) {
            TextView numberText = this.certifiedNumberText;
            StringBuilder builder = (new StringBuilder())
                    .append(PhoneNumberHelper.Companion.getPrefix(SessionPrefs.getPhoneNumbers(this.getActivity()).get(0), this.getActivity()))
                    .append(" ");
            numberText.setText(builder.append(PhoneNumberHelper.Companion.getNumber(SessionPrefs.getPhoneNumbers(this.getActivity()).get(0), this.getActivity())).toString());
        }

    }

    static void startProductTask(SettingsFragment fragment, Product product, ArrayList list, boolean enabled) {
        // Queues one ProductTask for the product on the default executor; ProductSelectionCallback
        // keeps the list and flag for when the task reports.
        TaskExecutor executors = fragment.getListener().getNetworkManager();
        ProductSelectionCallback callback = new ProductSelectionCallback(fragment,
                list, enabled);
        ProductTask task = new ProductTask(product, callback);
        executors.defaultExecutor.execute(task);
    }

    static void disablePayment(SettingsFragment fragment, DisablePaymentRequest request) {
        // Both carnets fields are cleared on the caller's own request object before it is queued,
        // so the sent request never carries them and the caller sees the change.
        request.setCarnetsMobile(null);
        request.setCarnetsMobileSmartcard(null);
        TaskExecutor executors = fragment.getListener().getNetworkManager();
        // A new callback is made for each send, tied to this fragment for progress, result and
        // retry.
        SettingsFragment$DisablePaymentCallback callback = new SettingsFragment$DisablePaymentCallback(fragment);
        DisablePaymentTask task = new DisablePaymentTask(request, callback);
        executors.defaultExecutor.execute(task);
    }

    /**
     * These SettingsCallbacks answers are constant here: cloud, ticket and login are always true,
     * there are never pending changes, the screen's code is 42, and onSettingsChanged does nothing.
     */
    @Override
    public final boolean isCloudEnabled() {
        return true;
    }

    @Override
    public final void onSettingsChanged() {
    }

    @Override
    public final boolean hasPendingChanges() {
        return false;
    }

    @Override
    public final boolean isTicketRestaurantEnabled() {
        return true;
    }

    @Override
    public final boolean isLoggedIn() {
        return true;
    }

    @Override
    public final int getScreenId() {
        return 42;
    }
}
