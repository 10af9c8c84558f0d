package o;

import android.view.View;

/** A favourite's e-mail address: the host opens the mail app with it. */
final class EmailClickListener implements View.OnClickListener {
    private final RestaurantAdapter adapter;
    private final String email;

    EmailClickListener(RestaurantAdapter adapter, String email) {
        this.adapter = adapter;
        this.email = email;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.listener.openEmail(this.email);
    }
}
