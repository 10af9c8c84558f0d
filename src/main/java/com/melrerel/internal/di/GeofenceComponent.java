/*
 * Declares members-injection entry points: passing a MappGeofencingClient or a GeofencingWorker to
 * inject fills that object's injectable members from this component's bindings.
 */
package com.melrerel.internal.di;

import com.melrerel.internal.geo.geofencing.GeofencingWorker;
import com.melrerel.internal.geo.geofencing.MappGeofencingClient;

import dagger.Component;

@Component
public interface GeofenceComponent {
    void inject(MappGeofencingClient mappGeofencingClient);


    void inject(GeofencingWorker geofencingWorker);

}
