/*
 * Reads consent choices from SharedPreferences and answers yes/no questions about purposes,
 * vendors and features. Each format-dependent method first calls getFormat, which picks Manual, V2
 * or V1 by which key is present. It then reads the key that format names or, for Manual, derives a
 * value from the comma-separated consent names kept under the manual key. Bit-string values are
 * read one character per position, counting from 0, where '1' means granted and a missing position
 * means not granted. setManualConsent is the only writer and replaces the whole manual list
 * through ConsentsWriter.
 */
package com.zenvebex.proximity.cmp;

import android.content.SharedPreferences;

import com.zenvebex.proximity.util.KotlinUtils;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public final class ConsentStringReader {
    /**
     * Shared with ConsentsWriter through KotlinUtils.edit. Nothing is cached here, so each call
     * reads the values stored at that moment.
     */
    private final SharedPreferences preferences;

    public ConsentStringReader(SharedPreferences preferences) {
        Intrinsics.checkNotNullParameter(preferences, "preferences");
        this.preferences = preferences;
    }

    /**
     * The order of checks sets precedence: the manual key wins even when IAB keys exist, and V2
     * beats V1. With no key at all Manual is chosen, so a fresh store answers through the manual
     * path.
     */
    public final ConsentString getFormat() {
        ConsentString result;
        if (this.preferences.contains("com.zenvebex.proximity.consent.manual.CONSENTS")) {
            result = ConsentString.Manual.INSTANCE;
        } else if (this.preferences.contains(ConsentString.V2.INSTANCE.getConsentString())) {
            result = ConsentString.V2.INSTANCE;
        } else if (this.preferences.contains(ConsentString.V1.INSTANCE.getConsentString())) {
            result = ConsentString.V1.INSTANCE;
        } else {
            result = ConsentString.Manual.INSTANCE;
        }

        return result;
    }

    public final String getVendorConsents() {
        String result;
        ConsentString format = this.getFormat();
        if (Intrinsics.areEqual(format, ConsentString.Manual.INSTANCE)) {
            // Manual mode passes only whether any manual consent is stored; which names are stored
            // does not matter here.
            result = ManualConsentHelper.INSTANCE.buildVendorConsents(!Intrinsics.areEqual(this.readManualConsents(), ""));
        } else if (Intrinsics.areEqual(format, ConsentString.V1.INSTANCE)) {
            result = KotlinUtils.getStringOrEmpty(this.preferences, this.getFormat().getVendorConsents());
        } else {
            if (!Intrinsics.areEqual(format, ConsentString.V2.INSTANCE)) {
                throw new NoWhenBranchMatchedException();
            }

            result = KotlinUtils.getStringOrEmpty(this.preferences, this.getFormat().getVendorConsents());
        }

        return result;
    }

    public final String getPurposeConsents() {
        String result;
        ConsentString format = this.getFormat();
        if (Intrinsics.areEqual(format, ConsentString.Manual.INSTANCE)) {
            // Passes the stored names themselves to the helper, unlike vendor consents, which pass
            // only whether any exist.
            result = ManualConsentHelper.INSTANCE.buildPurposeConsents(this.readManualConsents());
        } else if (Intrinsics.areEqual(format, ConsentString.V1.INSTANCE)) {
            result = KotlinUtils.getStringOrEmpty(this.preferences, this.getFormat().getPurposeConsents());
        } else {
            if (!Intrinsics.areEqual(format, ConsentString.V2.INSTANCE)) {
                throw new NoWhenBranchMatchedException();
            }

            result = KotlinUtils.getStringOrEmpty(this.preferences, this.getFormat().getPurposeConsents());
        }

        return result;
    }

    public final String getCustomPurposeConsents() {
        String result;
        ConsentString format = this.getFormat();
        if (Intrinsics.areEqual(format, ConsentString.Manual.INSTANCE)) {
            result = ManualConsentHelper.INSTANCE.buildCustomPurposeConsents(this.readManualConsents());
        } else if (Intrinsics.areEqual(format, ConsentString.V1.INSTANCE)) {
            // V1 defines no custom-purpose key and its getter throws NotImplementedError, so an
            // empty string stands in. The same holds for special features below.
            result = "";
        } else {
            if (!Intrinsics.areEqual(format, ConsentString.V2.INSTANCE)) {
                throw new NoWhenBranchMatchedException();
            }

            result = KotlinUtils.getStringOrEmpty(this.preferences, this.getFormat().getCustomPurposeConsents());
        }

        return result;
    }

    public final String getSpecialFeaturesOptIns() {
        String result;
        ConsentString format = this.getFormat();
        if (Intrinsics.areEqual(format, ConsentString.Manual.INSTANCE)) {
            result = ManualConsentHelper.INSTANCE.buildSpecialFeatures(this.readManualConsents());
        } else if (Intrinsics.areEqual(format, ConsentString.V1.INSTANCE)) {
            result = "";
        } else {
            if (!Intrinsics.areEqual(format, ConsentString.V2.INSTANCE)) {
                throw new NoWhenBranchMatchedException();
            }

            result = KotlinUtils.getStringOrEmpty(this.preferences, this.getFormat().getSpecialFeaturesOptIns());
        }

        return result;
    }

    public final String getConsentString() {
        String result;
        ConsentString format = this.getFormat();
        if (Intrinsics.areEqual(format, ConsentString.Manual.INSTANCE)) {
            // Manual has no consent-string key, and its getter would throw.
            result = "";
        } else if (Intrinsics.areEqual(format, ConsentString.V1.INSTANCE)) {
            result = KotlinUtils.getStringOrEmpty(this.preferences, this.getFormat().getConsentString());
        } else {
            if (!Intrinsics.areEqual(format, ConsentString.V2.INSTANCE)) {
                throw new NoWhenBranchMatchedException();
            }

            result = KotlinUtils.getStringOrEmpty(this.preferences, this.getFormat().getConsentString());
        }

        return result;
    }

    /**
     * Reads one fixed key whatever the format, so it can be empty while IAB values exist.
     */
    public final String getNonIABConsents() {
        return KotlinUtils.getStringOrEmpty(this.preferences, "NEXT14CMP_NON_IAB_CONSENTS");
    }

    /**
     * Each format stores the flag differently. Manual always yields true. V1 keeps a string, and
     * anything but "0" counts, including a missing key read as "". V2 keeps an int, and a missing
     * key reads as 0, so the result is false.
     */
    public final boolean getGdprApplies() {
        boolean result;
        ConsentString format = this.getFormat();
        boolean subjectToGdpr;
        if (Intrinsics.areEqual(format, ConsentString.Manual.INSTANCE))
            result = true;
        else if (Intrinsics.areEqual(format, ConsentString.V1.INSTANCE)) {
            subjectToGdpr = !Intrinsics.areEqual((Object)this.preferences.getString(this.getFormat().getGdprApplies(),
                    ""),(Object) "0");
            result = subjectToGdpr;
        } else {
            if (!Intrinsics.areEqual(format, ConsentString.V2.INSTANCE))
                throw new NoWhenBranchMatchedException();

            result = this.preferences.getInt(this.getFormat().getGdprApplies(), 0) != 0;
        }

        return result;
    }

    /**
     * Reads the manual list whatever the current format, so it can return true while an IAB format
     * is active.
     */
    public final boolean getManualConsent(ManualConsent type) {
        Intrinsics.checkNotNullParameter(type, "type");
        return ManualConsentHelper.INSTANCE.getManualConsent(this.readManualConsents(), type);
    }

    /**
     * vendorId counts from 1, so vendor 3 checks index 2; with "0010" it is granted. A vendorId of
     * 0, or one past the string's end, finds no character and yields false. In Manual mode any
     * stored manual consent grants every vendor.
     */
    public final boolean isVendorConsentGiven(int vendorId) {
        boolean result;
        ConsentString format = this.getFormat();
        if (Intrinsics.areEqual(format, ConsentString.Manual.INSTANCE))
            result = !Intrinsics.areEqual(this.readManualConsents(), "");
        else if (Intrinsics.areEqual(format, ConsentString.V1.INSTANCE)) {
            Character vendorBit = StringsKt.getOrNull(this.getVendorConsents(),
                    vendorId - 1);
            result = vendorBit != null && vendorBit == '1';
        } else {
            if (!Intrinsics.areEqual(format, ConsentString.V2.INSTANCE))
                throw new NoWhenBranchMatchedException();

            Character vendorBit = StringsKt.getOrNull(this.getVendorConsents(),
                    vendorId - 1);
            result = vendorBit != null && vendorBit == '1';
        }

        return result;
    }

    /**
     * V1 needs all five purpose positions 0 to 4 (IntRange is inclusive), so "11110" fails, while
     * V2 needs only position 0. The monitoring, advertising and advanced checks use the same V1
     * rule, so V1 gives one answer for all four.
     */
    public final boolean isBasePurposeConsentGiven() {
        boolean result;
        ConsentString format = this.getFormat();
        if (Intrinsics.areEqual(format, ConsentString.Manual.INSTANCE))
            result = ManualConsentHelper.INSTANCE.getManualConsent(this.readManualConsents(), ManualConsent.Profiling);
        else if (Intrinsics.areEqual(format, ConsentString.V1.INSTANCE))
            result = this.hasBitsInRange(this.getPurposeConsents(), new IntRange(0, 4));
        else {
            if (!Intrinsics.areEqual(format, ConsentString.V2.INSTANCE)) {
                throw new NoWhenBranchMatchedException();
            }

            result = this.hasBitsAt(this.getPurposeConsents(), new int[]{0});
        }

        return result;
    }

    /**
     * V2 needs purpose positions 0 and 2 plus special-feature position 0. With purposes "101" and
     * special features "1", the result is true.
     */
    public final boolean isMonitoringPurposeConsentGiven() {
        boolean _result;
        ConsentString format = this.getFormat();
        if (Intrinsics.areEqual(format, ConsentString.Manual.INSTANCE)) {
            _result = ManualConsentHelper.INSTANCE.getManualConsent(this.readManualConsents(), ManualConsent.Monitoring);
        } else if (Intrinsics.areEqual(format, ConsentString.V1.INSTANCE)) {
            _result = this.hasBitsInRange(this.getPurposeConsents(), new IntRange(0, 4));
        } else {
            if (!Intrinsics.areEqual(format, ConsentString.V2.INSTANCE)) {
                throw new NoWhenBranchMatchedException();
            }

            _result = this.hasBitsAt(this.getPurposeConsents(), 0) && this.hasBitsAt(this.getPurposeConsents(), 2) && this.hasBitsAt(this.getSpecialFeaturesOptIns(), 0);
        }

        return _result ;
    }

    /**
     * V2 needs purpose positions 0 through 3 and 6, special-feature position 0 and custom-purpose
     * position 0. The checks stop at the first failure, so later strings are read only when
     * earlier ones pass.
     */
    public final boolean isAdvertisingPurposeConsentGiven() {
        boolean result;
        ConsentString format = this.getFormat();
        if (Intrinsics.areEqual(format, ConsentString.Manual.INSTANCE)) {
            result = ManualConsentHelper.INSTANCE.getManualConsent(this.readManualConsents(), ManualConsent.Advertising);
        } else if (Intrinsics.areEqual(format, ConsentString.V1.INSTANCE)) {
            result = this.hasBitsInRange(this.getPurposeConsents(), new IntRange(0, 4));
        } else {
            if (!Intrinsics.areEqual(format, ConsentString.V2.INSTANCE)) {
                throw new NoWhenBranchMatchedException();
            }

            result = this.hasBitsInRange(this.getPurposeConsents(), new IntRange(0, 3)) && this.hasBitsAt(this.getPurposeConsents(), 6) && this.hasBitsAt(this.getSpecialFeaturesOptIns(), 0) && this.hasBitsAt(this.getCustomPurposeConsents(), 0);
        }

        return result;
    }

    /**
     * V2 needs purpose positions 0, 2, 6 and 9, so the purpose string must have at least ten
     * characters. It also needs special-feature position 1 and custom-purpose position 1.
     */
    public final boolean isAdvancedPurposeConsentGiven() {
        boolean result;
        ConsentString format = this.getFormat();
        if (Intrinsics.areEqual(format, ConsentString.Manual.INSTANCE)) {
            result = ManualConsentHelper.INSTANCE.getManualConsent(this.readManualConsents(), ManualConsent.AdvancedTracking);
        } else if (Intrinsics.areEqual(format, ConsentString.V1.INSTANCE)) {
            result = this.hasBitsInRange(this.getPurposeConsents(), new IntRange(0, 4));
        } else {
            if (!Intrinsics.areEqual(format, ConsentString.V2.INSTANCE)) {
                throw new NoWhenBranchMatchedException();
            }

            result = this.hasBitsAt(this.getPurposeConsents(), 0) && this.hasBitsAt(this.getPurposeConsents(), 2) && this.hasBitsAt(this.getPurposeConsents(), 6) && this.hasBitsAt(this.getPurposeConsents(), 9) && this.hasBitsAt(this.getSpecialFeaturesOptIns(), 1) && this.hasBitsAt(this.getCustomPurposeConsents(), 1);
        }

        return result;
    }

    /**
     * Rewrites the whole manual list. The stored names are split on commas into an
     * insertion-ordered set, the type's name is added or removed, and the result is written back.
     */
    public final void setManualConsent(ManualConsent type, boolean value) {
        Intrinsics.checkNotNullParameter(type, "type");
        List storedConsents = StringsKt.split(this.readManualConsents(), new String[]{","}, false, 0);
        Set consents;
        if (storedConsents instanceof Collection) {
            // The set drops duplicate names and keeps first-seen order, so adding a name already
            // present or removing one that is absent leaves the written list unchanged.
            consents = new LinkedHashSet<>((Collection) storedConsents);
        } else {
            consents = (Set) CollectionsKt.toCollection(storedConsents, (Collection) (new LinkedHashSet()));
        }

        if (value) {
            consents.add(type.name());
        } else {
            consents.remove(type.name());
        }

        // Writing the manual key also makes getFormat choose Manual from then on, even if IAB keys
        // exist.
        KotlinUtils.edit(this.preferences, new ConsentsWriter(consents));
    }

    // True when every listed position of the bit string holds '1'.
    private final boolean hasBitsAt(String bitString, int... bits) {
        int[] positions = bits;
        int length = bits.length;
        int index = 0;

        boolean allSet;
        while(index < length) {
            int position = positions[index];
            Character bit = StringsKt.getOrNull((CharSequence)bitString, position);
            boolean isSet = bit != null && bit == '1';
            if (!isSet) {
                allSet = false;
                return allSet;
            }

            ++index;
        }

        allSet = true;
        return allSet;
    }

    /**
     * Returns the comma-separated ManualConsent names saved by setManualConsent.
     */
    private final String readManualConsents() {
        return KotlinUtils.getStringOrEmpty(this.preferences, "com.zenvebex.proximity.consent.manual.CONSENTS");
    }

    // True when every position in the range holds '1' in the bit string.
    private final boolean hasBitsInRange(String bitString, IntRange range) {
        Iterator positions = range.iterator();

        boolean allSet;
        boolean isSet;
        do {
            if (!positions.hasNext()) {
                allSet = true;
                return allSet;
            }

            int position = ((IntIterator)positions).nextInt();

            Character bit = StringsKt.getOrNull((CharSequence)bitString, position);
            isSet = bit != null && bit == '1';
        } while(isSet);

        allSet = false;
        return allSet;
    }
}
