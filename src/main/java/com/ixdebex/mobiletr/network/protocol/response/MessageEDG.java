/*
 * Plain holder with public code, text and level fields and no annotations.
 */
package com.ixdebex.mobiletr.network.protocol.response;

public class MessageEDG {

    public String code;
    public String text;
    public String level;
}
