/*
 * The answer carrying the search point as doubles and the restaurants found near it.
 */
package com.ixdebex.mobiletr.sgear.response;

import java.util.ArrayList;

/**
 * The restaurants near the point searched from.
 */
public class RestaurantsResponse extends ResponseRootSGear {
    private double latitude;
    private double longitude;
    /**
     * Stays null until setRestaurants runs, so an answer built without it carries no list rather
     * than an empty one.
     */
    private ArrayList<Restaurant> restaurants;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setRestaurants(ArrayList<Restaurant> restaurants) {
        this.restaurants = restaurants;
    }
}
