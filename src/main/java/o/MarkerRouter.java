/*
 * Routes Google Map marker events to per-group listeners. Each MarkerGroup owns a set of markers,
 * and the shared groups map records which group each marker belongs to. MarkerRouter implements
 * the map's click, drag and info-window interfaces. Each callback looks up the marker's group and
 * forwards the call to that group's listener or adapter when one is set; otherwise it does nothing
 * or returns null or false. Markers have to be created through MarkerGroup.addMarker and removed
 * through removeMarker or clear, so that the map, each group's set and the groups map stay in
 * step.
 */
package o;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.GoogleMap.OnMarkerDragListener;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class MarkerRouter implements OnInfoWindowClickListener, OnMarkerClickListener, OnMarkerDragListener, InfoWindowAdapter
{
    /**
     * Reverse index from a marker to the group that owns it. Each entry should match the owning
     * group's markers set, and addMarker, removeMarker and clear update both together.
     */
    final Map<Marker, MarkerGroup> groups;
    final GoogleMap map;
    
    public MarkerRouter(final GoogleMap map) {
        this.groups = new HashMap<Marker, MarkerGroup>();
        this.map = map;
    }
    
    @Override
    public final View getInfoContents(final Marker marker) {
        final MarkerGroup markerGroup = this.groups.get(marker);
        if (markerGroup != null && markerGroup.infoWindowAdapter != null) {
            return markerGroup.infoWindowAdapter.getInfoContents(marker);
        }
        // Returning null lets the map show its default info-window contents.
        return null;
    }
    
    @Override
    public final View getInfoWindow(final Marker marker) {
        final MarkerGroup markerGroup = this.groups.get(marker);
        if (markerGroup != null && markerGroup.infoWindowAdapter != null) {
            return markerGroup.infoWindowAdapter.getInfoWindow(marker);
        }
        // A null window makes the map ask getInfoContents next.
        return null;
    }
    
    @Override
    public final void onInfoWindowClick(final Marker marker) {
        final MarkerGroup markerGroup = this.groups.get(marker);
        if (markerGroup != null && markerGroup.infoWindowClickListener != null) {
            markerGroup.infoWindowClickListener.onInfoWindowClick(marker);
        }
    }
    
    @Override
    public final boolean onMarkerClick(final Marker marker) {
        final MarkerGroup markerGroup = this.groups.get(marker);
        // Returns false for an unknown marker or for a group without a click listener, and the
        // map's default click handling then runs.
        return markerGroup != null && markerGroup.markerClickListener != null && markerGroup.markerClickListener.onMarkerClick(marker);
    }
    
    @Override
    public final void onMarkerDrag(final Marker marker) {
        final MarkerGroup markerGroup = this.groups.get(marker);
        if (markerGroup != null && markerGroup.markerDragListener != null) {
            markerGroup.markerDragListener.onMarkerDrag(marker);
        }
    }
    
    @Override
    public final void onMarkerDragEnd(final Marker marker) {
        final MarkerGroup markerGroup = this.groups.get(marker);
        if (markerGroup != null && markerGroup.markerDragListener != null) {
            markerGroup.markerDragListener.onMarkerDragEnd(marker);
        }
    }
    
    @Override
    public final void onMarkerDragStart(final Marker marker) {
        final MarkerGroup markerGroup = this.groups.get(marker);
        if (markerGroup != null && markerGroup.markerDragListener != null) {
            markerGroup.markerDragListener.onMarkerDragStart(marker);
        }
    }
    
    /**
     * Returns true only when the marker belongs to a group and was still in that group's set; in
     * that case it is also taken off the map. A marker that was not added through a group returns
     * false and stays on the map.
     */
    public final boolean removeMarker(final Marker marker) {
        boolean b = false;
        final MarkerGroup markerGroup = this.groups.get(marker);
        if (markerGroup == null) {
            return false;
        }
        // The reverse entry and the map marker are removed only when the group's own set actually
        // held the marker.
        if (markerGroup.markers.remove(marker)) {
            this.groups.remove(marker);
            marker.remove();
            b = true;
        }
        return b;
    }
    
    public final class MarkerGroup
    {
        public OnInfoWindowClickListener infoWindowClickListener;
        public OnMarkerClickListener markerClickListener;
        public final Set<Marker> markers;
        OnMarkerDragListener markerDragListener;
        InfoWindowAdapter infoWindowAdapter;
        
        public MarkerGroup() {
            this.markers = new HashSet<Marker>();
        }
        
        public final Marker addMarker(final MarkerOptions markerOptions) {
            // The marker is added to the map first, and the Marker it returns becomes the key that
            // later callbacks look up.
            final Marker marker = MarkerRouter.this.map.addMarker(markerOptions);
            this.markers.add(marker);
            MarkerRouter.this.groups.put(marker, this);
            return marker;
        }
        
        /**
         * Takes each marker of this group off the map and out of the shared reverse index, then
         * empties the set. The listeners stay set, so the group can be filled again with
         * addMarker.
         */
        public final void clear() {
            for (final Marker marker : this.markers) {
                marker.remove();
                MarkerRouter.this.groups.remove(marker);
            }
            this.markers.clear();
        }
    }
}
