/*
 * Binds one address to a list row, so that a tap on the row passes that stored address to the
 * adapter's address-click listener.
 */
package o;

import android.view.View;

import com.ixdebex.model.address.Address;

final class AddressClickListener implements View.OnClickListener {
    private AddressAdapter.OnAddressClickListener listener;
    private Address address;

    AddressClickListener(AddressAdapter.OnAddressClickListener listener, Address address) {
        this.listener = listener;
        this.address = address;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The address reported is the one captured at construction, not anything read from the
        // clicked view.
        this.listener.onAddressClick(this.address);
    }
}
