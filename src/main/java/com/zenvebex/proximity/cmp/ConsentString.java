/*
 * Defines three singleton consent formats, each mapping the ConsentFormat getters to the
 * SharedPreferences key names under which that format's values are stored. ConsentStringReader
 * picks one by which key exists and then reads values through these names. V2 supplies all six
 * keys, V1 four, and Manual none, since manual consents live in one comma-separated entry under
 * manualConsent.
 */
package com.zenvebex.proximity.cmp;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.NotImplementedError;

public abstract class ConsentString implements ConsentFormat {
    private final String name;

    /**
     * The name is a short label, "manual", "2" or "1", separate from the key names.
     */
    private ConsentString(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    public ConsentString(String name, DefaultConstructorMarker marker) {
        this(name);
    }

    /**
     * Every getter throws NotImplementedError, so callers must check for Manual before asking it
     * for a key, as ConsentStringReader does.
     */
    public static final class Manual extends ConsentString {
        /**
         * ConsentStringReader checks this same key, written out as a literal, to choose the manual
         * format ahead of V1 and V2.
         */
        public static final String manualConsent = "com.zenvebex.proximity.consent.manual.CONSENTS";
        public static final ConsentString.Manual INSTANCE = new ConsentString.Manual();

        public String getVendorConsents() {
            throw new NotImplementedError();
        }

        public String getPurposeConsents() {
            throw new NotImplementedError();
        }

        public String getCustomPurposeConsents() {
            throw new NotImplementedError();
        }

        public String getConsentString() {
            throw new NotImplementedError();
        }

        public String getSpecialFeaturesOptIns() {
            throw new NotImplementedError();
        }

        public String getGdprApplies() {
            throw new NotImplementedError();
        }

        private Manual() {
            super("manual", null);
        }
    }

    /**
     * The key names are the IAB TCF v2 in-app storage names. The reader reads gdprApplies as an
     * int and the other values as strings.
     */
    public static final class V2 extends ConsentString {
        private static final String consentStringKey = "IABTCF_TCString";
        private static final String gdprAppliesKey = "IABTCF_gdprApplies";
        private static final String vendorConsentsKey = "IABTCF_VendorConsents";
        private static final String purposeConsentsKey = "IABTCF_PurposeConsents";
        private static final String specialFeaturesKey = "IABTCF_SpecialFeaturesOptIns";
        private static final String customPurposeConsentsKey = "IABTCF_PublisherCustomPurposesConsents";
        public static final ConsentString.V2 INSTANCE = new ConsentString.V2();

        public String getVendorConsents() {
            return vendorConsentsKey;
        }

        public String getPurposeConsents() {
            return purposeConsentsKey;
        }

        public String getCustomPurposeConsents() {
            return customPurposeConsentsKey;
        }

        public String getConsentString() {
            return consentStringKey;
        }

        public String getSpecialFeaturesOptIns() {
            return specialFeaturesKey;
        }

        public String getGdprApplies() {
            return gdprAppliesKey;
        }

        private V2() {
            super("2", null);
        }
    }

    /**
     * V1 has no custom-purpose or special-feature keys, so those two getters throw. The reader
     * returns an empty string for them instead, and it reads gdprApplies as a string.
     */
    public static final class V1 extends ConsentString {
        private static final String consentStringKey = "IABConsent_ConsentString";
        private static final String gdprAppliesKey = "IABConsent_SubjectToGDPR";
        private static final String vendorConsentsKey = "IABConsent_ParsedVendorConsents";
        private static final String purposeConsentsKey = "IABConsent_ParsedPurposeConsents";
        public static final ConsentString.V1 INSTANCE = new ConsentString.V1();

        public String getVendorConsents() {
            return vendorConsentsKey;
        }

        public String getPurposeConsents() {
            return purposeConsentsKey;
        }

        public String getCustomPurposeConsents() {
            throw new NotImplementedError();
        }

        public String getConsentString() {
            return consentStringKey;
        }

        public String getSpecialFeaturesOptIns() {
            throw new NotImplementedError();
        }

        public String getGdprApplies() {
            return gdprAppliesKey;
        }

        private V1() {
            super("1", null);
        }
    }
}
