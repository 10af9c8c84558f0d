/*
 * When location permission is refused, shows a message on the fragment with the
 * location_permission_refused string and the posizione_gray drawable.
 */
package o;

public final class LocationPermissionListener implements LocationFragment.PermissionDeniedListener {
    private LocationFragment fragment;

    @Override
    public final void onPermissionDenied() {
        LocationFragment fragment = this.fragment;
        fragment.showMessage(0, fragment.getString(com.ixdebex.mobiletr.R.string.location_permission_refused), com.ixdebex.mobiletr.R.drawable.posizione_gray);
    }

    public LocationPermissionListener(LocationFragment fragment) {
        this.fragment = fragment;
    }
}
