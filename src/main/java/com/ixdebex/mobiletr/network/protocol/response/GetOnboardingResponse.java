/*
 * Splits the reply into a "meta" part and a "data" part. Each part is parsed into its own nested
 * class and exposed with a getter and setter. Both nested classes extend AdapterResponse, so each
 * part also carries whatever that base type maps besides its own keys.
 */
package com.ixdebex.mobiletr.network.protocol.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class GetOnboardingResponse extends AdapterResponse {

    @JsonProperty("meta")
    private GetOnboardingMeta meta;

    @JsonProperty("data")
    private GetOnboardingData data;

    /* getters and setters */

    public final GetOnboardingMeta getMeta() {
        return this.meta;
    }

    public final void setMeta(GetOnboardingMeta meta) {
        this.meta = meta;
    }

    public final GetOnboardingData getData() {
        return this.data;
    }

    public final void setData(GetOnboardingData data) {
        this.data = data;
    }

    /**
     * Holds four flags read from snake_case keys under "data", each exposed through an is-getter.
     */
    public static final class GetOnboardingData extends AdapterResponse {
        /**
         * Boxed Boolean, so a missing key leaves null. Each is-getter can therefore return null
         * and must be checked before unboxing it in a condition.
         */
        @JsonProperty("is_phone_certified")
        private Boolean isPhoneCertified;

        @JsonProperty("is_condition_terms_accepted")
        private Boolean isConditionTermsAccepted;

        @JsonProperty("is_personal_data_changeable")
        private Boolean isPersonalDataChangeable;

        @JsonProperty("is_password_changeable")
        private Boolean isPasswordChangeable;

        /* getters */
        public final Boolean isPhoneCertified() {
            return this.isPhoneCertified;
        }

        public final Boolean isConditionTermsAccepted() {
            return this.isConditionTermsAccepted;
        }

        public final Boolean isPersonalDataChangeable() {
            return this.isPersonalDataChangeable;
        }

        public final Boolean isPasswordChangeable() {
            return this.isPasswordChangeable;
        }

    }

    /**
     * Holds the "status" string and the "messages" array under "meta". getMessages returns the
     * parsed array field, or null when it is absent.
     */
    public static final class GetOnboardingMeta extends AdapterResponse {
        @JsonProperty("status")
        private String status;
        @JsonProperty("messages")
        private String[] messages;

      /* getters */

        public final String getStatus() {
            return this.status;
        }

        public final String[] getMessages() {
            return this.messages;
        }

    }

}
