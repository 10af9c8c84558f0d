/*
 * Builds an ACTION_DIAL intent for "tel:" plus the number and starts it from the adapter's
 * context, so the dialer only shows the number and the user places the call.
 */
package o;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** A favourite's phone number: the dialer opens with it. */
final class PhoneClickListener implements View.OnClickListener {
    private final RestaurantAdapter adapter;
    private final String phoneNumber;

    PhoneClickListener(RestaurantAdapter adapter, String phoneNumber) {
        this.adapter = adapter;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onClick(View view) {
        try {
            // If no installed app handles ACTION_DIAL, the ActivityNotFoundException is caught and
            // the click does nothing.
            this.adapter.context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + this.phoneNumber)));
        } catch (ActivityNotFoundException e) {
        }
    }
}
