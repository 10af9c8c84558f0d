/*
 * Chooses a map position for a `ContributionFragment` and hands it to `onPositionResolved`. The
 * fragment's stored last position is used when both of its coordinates are non-zero. Otherwise the
 * device location is used, and if that is null a fixed pair of coordinates is used instead.
 */
package o;

import android.location.Location;

public final class FallbackLocationListener implements com.ixdebex.mobiletr.activity.MainActivity.LocationCallback
{
    private ContributionFragment fragment;
    
    public FallbackLocationListener(final ContributionFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onLocation(final Location location) {
        final ContributionFragment fragment = this.fragment;
        double latitude = fragment.lastPosition.getLatitude();
        double longitude = fragment.lastPosition.getLongitude();
        // Without a stored position, use the device location or else a fixed default
        if (latitude == 0.0 || longitude == 0.0) {
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
            else {
                latitude = 41.292806999999996;
                longitude = 12.573917;
            }
        }
        // Exactly one pair is reported on every call, even when the location argument is null.
        fragment.onPositionResolved(latitude, longitude);
    }
}
