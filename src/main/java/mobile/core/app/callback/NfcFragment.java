package mobile.core.app.callback;

/**
 * A screen showing whether NFC payment is on, told by the host.
 */
public interface NfcFragment {
    void setNfcEnabled(boolean isEnabled);
}
