/*
 * Holds six shared string constants, two named as keys and four naming operations such as getCard
 * and getPin.
 */
package com.ixdebex.mobiletr.sgear;

public class Constant {

    public static final String STATUS= "status";
    public static final String ACTION_KEY = "action";
    public static final String GET_CARD= "getCard";
    public static final String SEARCH_RESTAURANT= "searchRestaurant";
    public static final String DISCARD_PIN= "discardPin";
    public static final String GET_PIN= "getPin";

}
