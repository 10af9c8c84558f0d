/*
 * Holds one restaurant's phone, address, coordinates and payment flags, each set through its own
 * setter before the restaurant goes to the watch.
 */
package com.ixdebex.mobiletr.sgear.response;

/**
 * A restaurant as the watch lists it; code and contactless tell whether it takes payment by code
 * and by NFC.
 */
public class Restaurant {
    private String telefono;
    private String address;
    private String city;
    private boolean code;
    private boolean contactless;
    private String name;
    /**
     * Coordinates are kept as text here, unlike the double search point in RestaurantsResponse, so
     * they go out in whatever form the caller set.
     */
    private String latitude;
    private String longitude;
    /**
     * Every field has a setter but no getter, so this class only carries values outward.
     */
    private String zip;

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCode(boolean code) {
        this.code = code;
    }

    public void setContactless(boolean contactless) {
        this.contactless = contactless;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
