package o;

import android.app.Activity;
import android.content.Context;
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

/**
 * Schermata delle impostazioni per il cambio PIN: verifica il PIN attuale
 * prima di proseguire.
 */
public final class Metadata extends ServerProxyDeviceCommandStoreUtils implements Navigation.Screen {

    private ImageView closeButton;
    private ProgressBar progressBar;
    private PinKeyboard pinKeyboard;
    private TextView titleText;
    private TextView descriptionText;

    /**
     * Chiamato al momento di creazione della view.
     *
     * @param inflater           {@link LayoutInflater}
     * @param container          {@link ViewGroup}
     * @param savedInstanceState {@link Bundle}
     * @return la view della struttura
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout params, and the returned view
        // is attached by the caller.
        return inflater.inflate(2131558523, container, false);
    }

    /**
     * Chiamato al momento della buona riuscita della creazione della view sopra citata.
     * Verranno inizializzati gli elementi contenuti nel fragment ed il nome traccia.
     *
     * @param view               la view creata da {@link Metadata#onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * @param savedInstanceState {@link Bundle}
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The parent setup runs before this screen's views are looked up.
        super.onViewCreated(view, savedInstanceState);
        this.closeButton = view.findViewById(R.id.closeBtn);
        this.pinKeyboard = view.findViewById(R.id.settingsChangePinPinKeyboard);
        this.titleText = view.findViewById(R.id.settingsChangePinTitle);
        this.descriptionText = view.findViewById(R.id.settingsChangePinDescription);
        this.progressBar = view.findViewById(R.id.progressBar);
        // Nasconde la tastiera, quando la schermata e' mostrata, se aperta
        Activity activity = getActivity();
        View focusedView = activity.getCurrentFocus();
        if (null != focusedView) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
        // Inizializza i parametri del pinkeyboard
        this.pinKeyboard.setCheckPin(SessionPrefs.getPin(getActivity()));
        this.pinKeyboard.setCheckErrorPinTimeAttemps(true);
        // Imposta i parametri grafici della schermata
        this.titleText.setText(getResources().getString(2131821293));
        this.descriptionText.setText(getResources().getString(2131821292));
        // Fixed progress value shown for this step.
        this.progressBar.setProgress(33);
        // Forgot-PIN and fingerprint are hidden, so only typing the current PIN can verify.
        this.pinKeyboard.setForgotPinVisible(false);
        this.pinKeyboard.setFingerprintVisible(false);
        this.pinKeyboard.setCheckErrorPinTimeAttemps(true);
        this.pinKeyboard.setShowErrorPinTimeAttemps(true);
        this.pinKeyboard.setShowErrorPinFromLogin(false);
        // Text shown when the entered PIN does not match.
        this.pinKeyboard.setErrorText(getResources().getString(2131821221));
        // Imposta il nome pagina del track
        this.pinKeyboard.setPageName("impostazioni");
        // Imposta il titolo della pagina per il tracking
        this.pinKeyboard.setPageTitle("Autorizza operazione");
        // Imposta il callback per il PIN inserito
        this.pinKeyboard.setListener(new PinKeyboard.Listener() {
            @Override
            public void onForgotPin() {

            }

            @Override
            public void onPinVerified() {
                // Passa alla schermata successiva
                Metadata.this.listener.showSection(92, true, new Object[0]);
            }

            // Fingerprint and raw entry need no handling here; only the verified PIN moves on.
            @Override
            public void onFingerprintRequested() {
            }

            @Override
            public void onPinEntered(String intent) {
            }
        });
        // Imposta il callback per la chiusura
        this.closeButton.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public String getScreenTitle() {
        return getResources().getString(2131821266);
    }

    @Override
    public void onScreenShown() {

    }

    @Override
    public boolean showsMenu() {
        return false;
    }

    @Override
    public void onScreenHidden() {

    }

    /**
     * Modal, with no menu, bottom bar or back button: the close button is the visible way out.
     */
    @Override
    public boolean isModal() {
        return true;
    }

    @Override
    public int getScreenId() {
        return 91;
    }

    @Override
    public boolean hidesBottomBar() {
        return true;
    }

    @Override
    public boolean showsBackButton() {
        return false;
    }
}
