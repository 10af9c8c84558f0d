/*
 * Describes a paged restaurant search around a point: latitude, longitude and radius, page number
 * and size, and a flagEMerchant string, each sent under its JSON key.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetRestaurantsRequest extends Request {

    @JsonProperty("latitude")
    private final Double latitude;
    @JsonProperty("longitude")
    private final Double longitude;
    @JsonProperty("numeroElementiPagina")
    private final Integer pageSize;
    @JsonProperty("numeroPagina")
    private final Integer pageNum;
    @JsonProperty("radius")
    private final Double radius;
    @JsonProperty("flagEMerchant")
    private final String flagEMerchant;
    
    /**
     * Takes pageNum before pageSize, the reverse of GetRestaurantRequest, so a caller passing two
     * Integers must keep the order straight.
     */
    public GetRestaurantsRequest(Double latitude, Double longitude, Integer pageNum, Integer pageSize, Double radius, String flagEMerchant) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
        this.radius = radius;
        this.flagEMerchant = flagEMerchant;
    }

}
