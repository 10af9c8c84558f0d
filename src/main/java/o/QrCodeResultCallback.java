package o;

/** Where the camera's QR reader (app.BarcodeAnalyzer) hands the text of a code it has read. */
public interface QrCodeResultCallback {
    void onQrCodeRead(String text);
}
