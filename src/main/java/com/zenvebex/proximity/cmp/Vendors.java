/*
 * Holds vendor id constants; ManualConsentHelper uses ZENVEBEX as the vendor consent string's
 * length.
 */
package com.zenvebex.proximity.cmp;

@SuppressWarnings("ConstPropertyName")
public final class Vendors {
    public static final Vendors INSTANCE = new Vendors();
    public static final int SIGNALS = 429;
    public static final int ZENVEBEX = 568;

    private Vendors() {
    }
}
