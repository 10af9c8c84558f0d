/*
 * Holds a search label and paging values for a restaurant query, serialized under insegna,
 * numeroElementiPagina and numeroPagina.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetRestaurantRequest extends Request {

    @JsonProperty("insegna")
    private String label;
    @JsonProperty("numeroElementiPagina")
    private final Integer pageSize;
    @JsonProperty("numeroPagina")
    private final Integer pageNum;

    /**
     * Arguments run pageSize then pageNum, and both are boxed Integers that may be null.
     */
    public GetRestaurantRequest(String label, Integer pageSize, Integer pageNum) {
        this.label = label;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
    }

}
