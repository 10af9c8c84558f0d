package o;

final class ScanResultListener implements QrCodeResultCallback {
    private QrCodeReaderFragment fragment;

    ScanResultListener(QrCodeReaderFragment qrCodeReaderFragment) {
        this.fragment = qrCodeReaderFragment;
    }

    @Override
    public final void onQrCodeRead(String str) {
        // The code is saved before screen 71 opens, and the widget flag is passed along.
        // The analyzer reads frames on the fragment's executor; the screen changes on the main thread.
        this.fragment.getActivity().runOnUiThread(() -> {
        SessionPrefs.setWidgetImagePath(this.fragment.getActivity(), str);
        this.fragment.listener.showSection(71, true, Boolean.valueOf(this.fragment.fromWidget));
        });
    }

}
