/*
 * Turns a comma-separated list of ManualConsent names into fixed-length strings of '0' and '1'
 * characters, and checks whether one name is in such a list. Each build method splits the input on
 * commas and starts from a run of zeros made by appendZeros. It then marks positions with setBits
 * or setBitRange for every name it finds, so names that share a position add up into one result.
 * Names must match the enum's name() exactly, so a space or a case difference leaves the position
 * at '0'. The class keeps no state between calls.
 */
package com.zenvebex.proximity.cmp;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

@SuppressWarnings("ConstPropertyName")
public final class ManualConsentHelper {
    public static final ManualConsentHelper INSTANCE = new ManualConsentHelper();

    private ManualConsentHelper() {
    }

    /**
     * Appends exactly length '0' characters and returns the same builder so calls can be chained;
     * a zero or negative length appends nothing.
     */
    private StringBuilder appendZeros(StringBuilder builder, int length) {
        for (int i = 0; i < length; i++) {
            builder.append('0');
        }

        return builder;
    }

    /**
     * Returns 12 characters: Advertising marks index 0 and AdvancedTracking marks index 1, so
     * "Advertising,AdvancedTracking" gives "110000000000".
     */
    public String buildCustomPurposeConsents(String string) {
        Intrinsics.checkNotNullParameter(string, "string");
        List<String> consents = StringsKt.split(
                string,
                new String[] {","},
                false,
                0
        );
        // Build the purpose consents by setting the bit that corresponds to the different consents
        // present in the string passed in input. To make it clearer, consent values are encoded
        // like this:
        //
        //  - Accepted: bit set to 1
        //  - Rejected: bit set to 0
        StringBuilder builder = appendZeros(new StringBuilder(), 12);

        if (consents.contains(ManualConsent.Advertising.name())) {
            setBits(builder, 0);
        }

        if (consents.contains(ManualConsent.AdvancedTracking.name())) {
            setBits(builder, 1);
        }

        return builder.toString();
    }

    /**
     * Returns 24 characters, with each name's marks added to the others: Profiling marks 0;
     * Monitoring marks 0 and 2; Advertising marks 0 to 3 and 6; AdvancedTracking marks 0, 2, 6 and
     * 9. For example, "Monitoring,AdvancedTracking" gives "1010001001" followed by fourteen '0'
     * characters.
     */
    public String buildPurposeConsents(String string) {
        Intrinsics.checkNotNullParameter(string, "string");
        List<String> consents = StringsKt.split(
                string,
                new String[] {","},
                false,
                0
        );
        StringBuilder builder = appendZeros(new StringBuilder(), 24);

        if (consents.contains(ManualConsent.Profiling.name())) {
            setBits(builder, 0);
        }

        if (consents.contains(ManualConsent.Monitoring.name())) {
            setBits(builder, 0, 2);
        }

        if (consents.contains(ManualConsent.Advertising.name())) {
            // The range is inclusive, so indexes 0, 1, 2 and 3 are all set.
            setBitRange(builder, new IntRange(0, 3));
            setBits(builder, 6);
        }

        if (consents.contains(ManualConsent.AdvancedTracking.name())) {
            setBits(builder, 0, 2, 6, 9);
        }

        return builder.toString();
    }

    /**
     * Returns 12 characters; Monitoring and Advertising both mark index 0, so either one alone
     * gives the same result, and AdvancedTracking marks index 1.
     */
    public String buildSpecialFeatures(String string) {
        Intrinsics.checkNotNullParameter(string, "string");
        List<String> consents = StringsKt.split(
                string,
                new String[] {","},
                false,
                0
        );
        StringBuilder builder = appendZeros(new StringBuilder(), 12);

        if (consents.contains(ManualConsent.Monitoring.name())) {
            setBits(builder, 0);
        }

        if (consents.contains(ManualConsent.Advertising.name())) {
            setBits(builder, 0);
        }

        if (consents.contains(ManualConsent.AdvancedTracking.name())) {
            setBits(builder, 1);
        }

        return builder.toString();
    }

    /**
     * The string is Vendors.ZENVEBEX (568) characters long. Only index 567 is set, so vendor id n
     * sits at position n - 1.
     */
    public String buildVendorConsents(boolean vendorConsent) {
        StringBuilder builder = appendZeros(
                new StringBuilder(),
                Vendors.ZENVEBEX
        );

        // When vendorConsent is false, all 568 characters stay '0'.
        if (vendorConsent) {
            setBits(builder, (Vendors.ZENVEBEX - 1));
        }

        return builder.toString();
    }

    /**
     * Returns true only when type.name() is one whole comma-separated element. An empty string
     * splits into a single empty element and yields false.
     */
    public boolean getManualConsent(String string, ManualConsent type) {
        Intrinsics.checkNotNullParameter(string, "string");
        Intrinsics.checkNotNullParameter(type, "type");
        List<String> consents = StringsKt.split(
                string,
                new String[] {","},
                false,
                0
        );

        return consents.contains(type.name());
    }

    /**
     * Every position must lie in 0 to length-1, or setCharAt throws; writing '1' where a '1'
     * already is changes nothing.
     */
    private StringBuilder setBits(StringBuilder builder, int... positions) {
        for (int position : positions) {
            builder.setCharAt(position, '1');
        }

        return builder;
    }

    /**
     * Marks every index from start to the inclusive end; an empty range (start greater than end)
     * returns the builder unchanged.
     */
    private StringBuilder setBitRange(StringBuilder builder, IntRange range) {
        int start = range.getStart();
        int end = range.getEndInclusive();

        if (start > end) {
            return builder;
        }

        while (true) {
            builder.setCharAt(start, '1');

            // The test comes before the increment, so end is written exactly once and the loop
            // never steps past it.
            if (start == end) {
                break;
            }

            start++;
        }

        return builder;
    }
}
