/*
 * Screen fragment that renders a stored string as a QR code and manages a home-screen widget for
 * it. onViewCreated looks up the views, draws the code, wires the close and remove listeners,
 * refreshes an out-of-date widget, hides the add button when a widget already exists and records a
 * screen view. onResume then attaches the add-widget listener, which needs the field set in
 * onViewCreated. clearBackStack unwinds the fragment back stack.
 */
package o;

import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public final class AnalyticsModule extends ServerProxyDeviceCommandStoreUtils {
    private TextView addWidgetButton;
    private TextView removeButton;

    public AnalyticsModule() {
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final String getTitle() {
        getResources();
        return "Green Pass";
    }

    // Pops back stack entries from the top until the entry named "17" (home) or the second one
    final void clearBackStack() {
        FragmentManager fragmentmanager = getActivity().getFragmentManager();
        // Example: entries a, 17, b, c pop c then b and stop at index 1; with no match the loop
        // pops down to index 0, and an empty stack pops nothing.
        int i = 0;
        for (int j = 0 + (fragmentmanager.getBackStackEntryCount() - 1); j > i && !String.valueOf(17).equals(fragmentmanager.getBackStackEntryAt(j).getName()); j--) {
                fragmentmanager.popBackStackImmediate();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getArguments().getBoolean("bundle_is_from_widget", false);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        // Passing false leaves attaching the inflated view to the fragment framework.
        return layoutinflater.inflate(2131558534, viewgroup, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs after onViewCreated in the fragment lifecycle, so the button field is set by now;
        // the listener is replaced on each resume.
        addWidgetButton.setOnClickListener(new AddWidgetClickListener(this));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        View closeButton = (ImageView) view.findViewById(com.ixdebex.mobiletr.R.id.qrcodeGreenPassClose);
        ImageView qrImage = (ImageView) view.findViewById(com.ixdebex.mobiletr.R.id.qrcodeGreenPassQrcodeImage);
        addWidgetButton = (TextView) view.findViewById(com.ixdebex.mobiletr.R.id.qrcodeGreenPassAggiungiWidgetBtn);
        removeButton = (TextView) view.findViewById(com.ixdebex.mobiletr.R.id.qrcodeGreenPassEliminaBtn);
        com.google.zxing.qrcode.QRCodeWriter rechargerequestcardcloud2 = new com.google.zxing.qrcode.QRCodeWriter();
        int visibility = 0;
        try {
            // Encodes the saved widget string at 1000 by 1000; any failure, such as an encoding
            // error, skips straight to the catch.
            com.google.zxing.common.BitMatrix matrix = rechargerequestcardcloud2.encode(
                    SessionPrefs.getWidgetImagePath(getActivity()), com.google.zxing.BarcodeFormat.QR_CODE, 1000, 1000);
            int height = matrix.getHeight();
            int width = matrix.getWidth();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    // Set modules become opaque black; -1 has every bit set, which is opaque white
                    // in ARGB_8888.
                    bitmap.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : -1);
                }
            }
            qrImage.setImageBitmap(bitmap);
        } catch (Exception e) {
            // On failure the QR code image stays empty
        }
        closeButton.setOnClickListener(new CloseGreenPassClickListener(this));
        removeButton.setOnClickListener(new RemoveGreenPassClickListener(this));
        // Only pushes a widget refresh when a widget exists and is reported as stale.
        if (SessionPrefs.hasWidgets(getActivity()) && !SessionPrefs.isWidgetUpToDate(getActivity()))
            com.ixdebex.mobiletr.greenpasswidget.GreenPassWidget.refreshWidget(getActivity().getApplicationContext(), 3);
        // 8 is View.GONE and 0 is View.VISIBLE, so the add button shows only when no widget exists
        // yet.
        addWidgetButton.setVisibility(SessionPrefs.hasWidgets(getActivity()) ? 8 : visibility);
        // Creates the shared tracker lazily so the non-null check below holds on first use.
        if (AnalyticsTracker.getInstance() == null)
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull(tracker);
        tracker.trackSimple(getActivity(), getListener(), false, "", "", "green pass", "green pass", "Green Pass", "static");
    }

    @Override
    public final int getScreenId() {
        return 71;
    }

    public final void getDefaultImpl() {
    }

    public final boolean setDefaultImpl() {
        return false;
    }

    public final boolean asBinder() {
        return true;
    }

    public final boolean asInterface() {
        return true;
    }
}
