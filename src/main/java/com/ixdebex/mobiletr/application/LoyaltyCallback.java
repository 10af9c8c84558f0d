/*
 * Handles the loyalty SDK's callbacks: a cancel is ignored, and each payment-enable response is
 * told to process itself.
 */
package com.ixdebex.mobiletr.application;

import o.EnablePaymentResponse;
import common.LoyaltyListener;

final class LoyaltyCallback implements LoyaltyListener {
    @Override
    public final void onCancel() {
    }

    @Override
    public final void onResponse(EnablePaymentResponse enablePaymentResponse) {
        enablePaymentResponse.process();
    }
}
