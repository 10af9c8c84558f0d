/*
 * Declares six string getters that each consent format implements, one per consent value.
 */
package com.zenvebex.proximity.cmp;

public interface ConsentFormat {
    String getConsentString();

    String getCustomPurposeConsents();

    String getGdprApplies();

    String getPurposeConsents();

    String getSpecialFeaturesOptIns();

    String getVendorConsents();
}
