package com.ixdebex.mobiletr.network.protocol.response;

import com.ixdebex.model.session.cloud.Device;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * The ActivationState response.
 */

public class ActivationStateResponse extends AdapterResponse {

    /**
     * Only the exact value "1" in "nfcAttivo" means active for another user.
     */
    private static final String ACTIVE_WITH_NFC_FOR_OTHER_USER = "1";

    @JsonProperty("identificativoCarta")
    private String cardId;
    @JsonProperty("phones")
    private ArrayList<Device> devices;
    @JsonProperty("nfcAttivo")
    private String nfcState;
    @JsonProperty("codicecircuito")
    private String circuitCode;

    /**
     * Get all the delegate devices enabled from the user
     *
     * @return the list of the devices or null
     */
    public ArrayList<Device> getDevices() {
        return devices;
    }

    /**
     * Check the active device property
     *
     * @return the boolean value after the check
     */
    public boolean isNfcPaymentEnabledForOtherUserOnThisDevice() {
        // The constant is on the left of equals, so a missing or null nfcState gives false instead
        // of throwing.
        return ACTIVE_WITH_NFC_FOR_OTHER_USER.equals(nfcState);
    }
}
