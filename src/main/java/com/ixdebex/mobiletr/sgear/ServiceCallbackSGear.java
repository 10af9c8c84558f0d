/*
 * Supplies the session, login status, bridge and location that ProviderService reads when handling
 * each peer request.
 */
package com.ixdebex.mobiletr.sgear;

import android.location.Location;

import shared.app.core.gear.SGearBridge;

import com.ixdebex.model.session.Session;

public interface ServiceCallbackSGear {
    Session getSession();

    boolean status();

    SGearBridge getBridgeSGear();

    Location getLocation();
}
