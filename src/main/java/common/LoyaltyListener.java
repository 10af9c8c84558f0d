package common;

import o.EnablePaymentResponse;

/**
 * Told how the feedback SDK's init (o.LoyaltyCardWrapper.init) ends: a refusal comes as a
 * response that says why.
 */
public interface LoyaltyListener {
    void onCancel();

    void onResponse(EnablePaymentResponse response);
}
