/*
 * Shows the selected product's loyalty card as a barcode image with its text, plus a button that
 * opens campaigns. After the view is built, it reads the selected product from the listener. If
 * the product has a loyalty card id, it shows progress and runs a LocationRequestOptions request
 * on the service executor. That request's callback stores the card, hides progress and fills both
 * views, or sends each error to a listener section. With no card id, an error section is shown at
 * once. In both cases a loyalty analytics event is then tracked, and the shared tracker is created
 * on first use.
 */
package o;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public final class LoyaltyBarcodeFragment extends BaseFragment {
    /**
     * Both view fields are set in onCreateView and read by the card callback, which skips drawing
     * while either is still null.
     */
    TextView barcodeText;
    ImageView barcodeImage;

    @Override
    public final String getTitle() {
        return getResources().getString(2131821249);
    }

    @Override
    public final boolean showsToolbar() {
        return true;
    }

    public final boolean shouldRefresh() {
        return false;
    }

    public final boolean isTrackable() {
        return true;
    }

    @Override
    public final boolean showsBackButton() {
        return true;
    }

    @Override
    public final int getScreenId() {
        return 19;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself.
        View view = layoutInflater.inflate(2131558510, viewGroup, false);
        this.barcodeImage = (ImageView) view.findViewById(com.ixdebex.mobiletr.R.id.loyalty_barcode_image);
        this.barcodeText = (TextView) view.findViewById(com.ixdebex.mobiletr.R.id.loyalty_barcode_text);
        view.findViewById(com.ixdebex.mobiletr.R.id.loyalty_barcode_campaings_button).setOnClickListener(new CampaignsClickListener(this));
        return view;
    }

    @Override
    public final void onFragmentShown() {
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // A selected product must be available from the listener at this point.
        com.ixdebex.model.session.products.Product product = getListener().getSelectedProduct();
        String loyaltyCardId = product.getLoyaltyCardId();
        // A null card id skips the request entirely and shows section 24 with a message resource
        // instead.
        if (loyaltyCardId != null) {
            String registrationNumber = product.getRegistrationNumber();
            getListener().showProgress();
            ServiceExtras extras = getListener().getServiceExtras();
            // Network, failure and plain errors hide progress and show section 24 only while the
            // fragment is added, so a detached fragment shows nothing.
            LocationRequestOptions.Callback callback = new LocationRequestOptions.Callback() {
                @Override
                public final void onLoyaltyCard(com.ixdebex.model.loyalty.LoyaltyCard card) {
                    // The card is stored on the listener before drawing, so it is kept even when
                    // the views are gone.
                    LoyaltyBarcodeFragment.this.listener.setLoyaltyCard(card);
                    LoyaltyBarcodeFragment.this.listener.hideProgress();
                    if (LoyaltyBarcodeFragment.this.barcodeImage != null
                            && LoyaltyBarcodeFragment.this.barcodeText != null) {
                        String barcode = card.getBarcode();
                        if (barcode != null) {
                            // The bitmap is rendered at the image view's current width, so the
                            // barcode spans that view.
                            Bitmap bitmap = BarcodeRenderer.render(barcode,
                                    LoyaltyBarcodeFragment.this.barcodeImage.getWidth());
                            LoyaltyBarcodeFragment.this.barcodeImage.setImageBitmap(bitmap);
                            LoyaltyBarcodeFragment.this.barcodeText.setText(barcode);
                        }
                    }
                }

                @Override
                public final void onErrorCode(String code) {
                    // Only code "201" is acted on, by opening section 96, and every other code is
                    // ignored here.
                    if (code.equals("201")) {
                        LoyaltyBarcodeFragment.this.listener.showSection(96, true, new Object[0]);
                    }
                }

                @Override
                public final void onNetworkError() {
                    LoyaltyBarcodeFragment.this.listener.hideProgress();
                    if (LoyaltyBarcodeFragment.this.isAdded()) {
                        LoyaltyBarcodeFragment.this.listener.showSection(24, false, Integer.valueOf(2131820861), Boolean.TRUE);
                    }
                }

                @Override
                public final void onFailure() {
                    LoyaltyBarcodeFragment.this.listener.hideProgress();
                    if (LoyaltyBarcodeFragment.this.isAdded()) {
                        LoyaltyBarcodeFragment.this.listener.showSection(24, false, Integer.valueOf(2131820846), Boolean.TRUE);
                    }
                }

                @Override
                public final void onHttpError(String message, int code) {
                    // Handed to the listener by numeric status, and the message text is not used.
                    LoyaltyBarcodeFragment.this.listener.handleErrorCode(code);
                }

                @Override
                public final void onError(String message) {
                    LoyaltyBarcodeFragment.this.listener.hideProgress();
                    if (LoyaltyBarcodeFragment.this.isAdded()) {
                        LoyaltyBarcodeFragment.this.listener.showSection(24, false, message, Boolean.TRUE);
                    }
                }

                @Override
                public final void onSessionExpired() {
                    LoyaltyBarcodeFragment.this.listener.hideProgress();
                    if (LoyaltyBarcodeFragment.this.isAdded()) {
                        // On session expiry a RetryTask wrapping this callback is posted after a
                        // delay read from an integer resource.
                        LoyaltyBarcodeFragment.this.handler.postDelayed(new RetryTask(this),
                                LoyaltyBarcodeFragment.this.getResources().getInteger(2131427358));
                    }
                }
            };
            LocationRequestOptions request = new LocationRequestOptions(registrationNumber, loyaltyCardId, callback);
            extras.executor.execute(request);
        } else {
            getListener().showSection(24, false, Integer.valueOf(2131821072), Boolean.TRUE);
        }
        // The shared tracker is created lazily when none is set, and the next lines read it back
        // and require it non-null.
        AnalyticsTracker.Companion holder = AnalyticsTracker.Companion;
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull(tracker);
        // loyaltyCardId is null here when the product had none, and the event is still tracked.
        tracker.trackLoyalty(getActivity(), getListener(), "Codice fedelt\u00e0", "dettaglio loyalty>codice fedelt\u00e0", "loyalty",
                loyaltyCardId, "", "", "", "static");
    }
}
