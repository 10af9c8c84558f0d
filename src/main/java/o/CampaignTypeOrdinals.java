/*
 * Maps each Campaign.Type ordinal to a fixed case number: A is 1, CP is 2 and RP is 3. Types not
 * listed stay 0. Each guarded assignment skips a constant that is missing at run time.
 */
package o;

import com.ixdebex.model.loyalty.Campaign;

final class CampaignTypeOrdinals {
    static final int[] ordinals = new int[Campaign.Type.values().length];

    static {
        try {
            ordinals[Campaign.Type.A.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[Campaign.Type.CP.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            ordinals[Campaign.Type.RP.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
    }
}
