/*
 * Declares consent queries, an enabled switch, get and set of each manual consent type, and how
 * listeners are added and removed.
 */
package com.zenvebex.proximity.manager;

import com.zenvebex.proximity.cmp.ManualConsent;

public interface ConsentManager {
    void addConsentStatusListener(ConsentStatusListener listener);
    boolean isAdvancedTrackingAllowed();
    boolean isAdvertisingAllowed();
    boolean isEnabled();
    boolean isMonitoringAllowed();
    boolean isSubjectToGDPR();
    boolean isTrackingAllowed();
    boolean isVendorConsentGiven();
    void removeConsentStatusListener(ConsentStatusListener listener);
    void setEnabled(boolean enable);
    boolean getManualConsent(ManualConsent type);
    void setManualConsent(ManualConsent type, boolean accepted);

    interface ConsentStatusListener {
        /**
         * Takes no arguments, so a listener finds out the new state by querying the manager again.
         */
        void onConsentChange();
    }
}
