/*
 * Checks how ConsentStringReader derives consents from the app's default SharedPreferences file:
 * manual consents when no consent string is stored, IAB TCF v2 from the IABTCF_ keys and v1 from
 * the IABConsent_ keys. It also checks ConsentManagerImpl's legacy-key migration and its rule that
 * everything is allowed until the consent tool is on. Keys are written with commit, so they are in
 * the file before the next read. Later edits within a test change the reader's answers, so the
 * reader is not caching them.
 */
package com.zenvebex.proximity.cmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.zenvebex.proximity.manager.ConsentManagerImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Z7: consents read from the IAB TCF v2 and v1 keys, or set by hand, for vendor 568. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConsentStringReaderTest {

    private Context context;
    private SharedPreferences preferences;
    private ConsentStringReader reader;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The package name followed by "_preferences" is the default SharedPreferences file, where
        // a consent tool stores the IAB keys.
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        reader = new ConsentStringReader(preferences);
    }

    /**
     * Builds a 600-character bit string in which character i - 1 stands for vendor i; only the
     * SDK's vendor bit can be '1', and only when the flag is set.
     */
    private static String vendors(boolean zenvebex) {
        StringBuilder bits = new StringBuilder();
        for (int i = 1; i <= 600; i++) {
            bits.append(i == Vendors.ZENVEBEX && zenvebex ? '1' : '0');
        }
        return bits.toString();
    }

    @Test
    public void manualConsentsBecomeBitStringsAndGrantTheVendor() {
        // With no consent string in the preferences the format is Manual and the vendor has no
        // consent.
        assertSame(ConsentString.Manual.INSTANCE, reader.getFormat());
        assertFalse(reader.isVendorConsentGiven(Vendors.ZENVEBEX));

        reader.setManualConsent(ManualConsent.Monitoring, true);
        reader.setManualConsent(ManualConsent.Profiling, true);
        // Profiling is switched on and then off again, so only Monitoring stays set.
        reader.setManualConsent(ManualConsent.Profiling, false);

        assertTrue(reader.getManualConsent(ManualConsent.Monitoring));
        // Any manual consent marks GDPR as applying and grants the vendor its bit.
        assertTrue(reader.getGdprApplies());
        assertTrue(reader.isVendorConsentGiven(Vendors.ZENVEBEX));
        assertEquals('1', reader.getVendorConsents().charAt(Vendors.ZENVEBEX - 1));
        // Monitoring alone yields a 24-character purpose string with '1' at its first and third
        // positions, and a 12-character special-features string with only the first set.
        assertEquals("101000000000000000000000", reader.getPurposeConsents());
        assertEquals("100000000000", reader.getSpecialFeaturesOptIns());
        assertTrue(reader.isMonitoringPurposeConsentGiven());
        assertFalse(reader.isAdvertisingPurposeConsentGiven());
        assertFalse(reader.getManualConsent(ManualConsent.Profiling));
    }

    @Test
    public void tcfV2KeysDecidePurposesAndVendor() {
        preferences.edit()
                .putString("IABTCF_TCString", "CPxyz")
                .putInt("IABTCF_gdprApplies", 1)
                .putString("IABTCF_VendorConsents", vendors(true))
                .putString("IABTCF_PurposeConsents", "1111111000")
                .putString("IABTCF_SpecialFeaturesOptIns", "10")
                .putString("IABTCF_PublisherCustomPurposesConsents", "1")
                .commit();

        assertSame(ConsentString.V2.INSTANCE, reader.getFormat());
        assertEquals("CPxyz", reader.getConsentString());
        assertTrue(reader.getGdprApplies());
        assertTrue(reader.isVendorConsentGiven(Vendors.ZENVEBEX));
        assertTrue(reader.isBasePurposeConsentGiven());
        assertTrue(reader.isMonitoringPurposeConsentGiven());
        assertTrue(reader.isAdvertisingPurposeConsentGiven());
        // purpose 10 and special feature 2 are missing
        assertFalse(reader.isAdvancedPurposeConsentGiven());

        // The publisher's custom purpose is a further condition for advertising: with it set to
        // "0", advertising is refused although the purposes themselves are unchanged.
        preferences.edit().putString("IABTCF_PublisherCustomPurposesConsents", "0").commit();
        assertFalse(reader.isAdvertisingPurposeConsentGiven());
        preferences.edit().putString("IABTCF_VendorConsents", vendors(false)).commit();
        assertFalse(reader.isVendorConsentGiven(Vendors.ZENVEBEX));
        preferences.edit().putInt("IABTCF_gdprApplies", 0).commit();
        assertFalse(reader.getGdprApplies());
    }

    @Test
    public void tcfV1KeysNeedTheFirstFivePurposes() {
        preferences.edit()
                .putString("IABConsent_ConsentString", "BOxyz")
                .putString("IABConsent_SubjectToGDPR", "1")
                .putString("IABConsent_ParsedVendorConsents", vendors(true))
                .putString("IABConsent_ParsedPurposeConsents", "11111")
                .commit();

        // The ParsedVendorConsents key uses the same vendor bit string layout as v2.
        assertSame(ConsentString.V1.INSTANCE, reader.getFormat());
        assertTrue(reader.getGdprApplies());
        assertTrue(reader.isVendorConsentGiven(Vendors.ZENVEBEX));
        assertTrue(reader.isAdvertisingPurposeConsentGiven());
        // v1 has no custom purposes, so their string is empty.
        assertEquals("", reader.getCustomPurposeConsents());

        // With the fifth purpose cleared, the base purpose consent is refused.
        preferences.edit().putString("IABConsent_ParsedPurposeConsents", "11110").commit();
        assertFalse(reader.isBasePurposeConsentGiven());
        preferences.edit().putString("IABConsent_SubjectToGDPR", "0").commit();
        assertFalse(reader.getGdprApplies());
    }

    @Test
    public void consentManagerAllowsEverythingUntilTheConsentToolIsOn() {
        // A pre-existing per-vendor key, set to 0, read when the manager is built.
        preferences.edit().putInt("com.zenvebex.proximity.consent.vendor.568", 0).commit();
        ConsentManagerImpl manager = new ConsentManagerImpl(context);
        // the legacy key is turned into manual consents, all refused, and removed
        assertFalse(preferences.contains("com.zenvebex.proximity.consent.vendor.568"));
        assertFalse(manager.getManualConsent(ManualConsent.Advertising));

        // While the consent tool is off, tracking is allowed whatever the consents say.
        assertTrue(manager.isTrackingAllowed());
        manager.setEnabled(true);
        assertTrue(manager.isSubjectToGDPR());
        // Once it is on, GDPR applies and nothing is consented, so tracking is refused.
        assertFalse(manager.isTrackingAllowed());

        manager.setManualConsent(ManualConsent.Profiling, true);
        assertTrue(manager.isTrackingAllowed());
        // Profiling allows tracking but not advertising, which also needs the Advertising consent.
        assertFalse(manager.isAdvertisingAllowed());
        manager.setManualConsent(ManualConsent.Advertising, true);
        assertTrue(manager.isAdvertisingAllowed());
    }
}
