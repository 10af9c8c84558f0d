/*
 * Stand-in for the feedback SDK's answer to its init (o.EnablePaymentResponse, named by
 * application/LoyaltyCallback), which the tree does not hold: a refusal and why.
 */
package o;

import android.util.Log;

public class EnablePaymentResponse {
    private final String reason;

    public EnablePaymentResponse(String reason) {
        this.reason = reason;
    }

    // The app only records why the SDK refused.
    public void process() {
        Log.w("LoyaltyManager", "feedback SDK refused: " + reason);
    }
}
