/*
 * Jackson binding for one venue that maps Italian JSON keys onto English-named fields and adds
 * derived views: flag checks over string codes, a joined address line, the first entry of
 * semicolon-separated contact lists, and a random jitter of the coordinates. Values stay as read
 * until move rewrites latitude and longitude in place, so any call after it sees the shifted
 * strings.
 */
package com.ixdebex.model.restaurant;

import com.ixdebex.model.JsonBean;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class Restaurant extends JsonBean {

    @JsonProperty("nomeLocale")
    private String name;

    @JsonProperty("indirizzo")
    private String address;

    @JsonProperty("latitudine")
    private String latitude;

    @JsonProperty("longitudine")
    private String longitude;

    @JsonProperty("telefono")
    private String phoneNumbers;

    @JsonProperty("email")
    private String emails;

    @JsonProperty("localita")
    private String city;

    @JsonProperty("provincia")
    private String district;

    @JsonProperty("cap")
    private String postalCode;

    @JsonProperty("idTripAdvisor")
    private String tripAdvisorId;

    @JsonProperty("codiceAffiliato")
    private String memberCode;

    /**
     * Remote and NFC payment arrive as strings; the is-checks below treat every value except "0"
     * as enabled.
     */
    @JsonProperty("pagamentoRemote")
    private String remotePaymentEbabled;

    @JsonProperty("pagamentoNFC")
    private String nfcPaymentEnabled;

    /**
     * Read from JSON booleans; a missing key leaves each flag false.
     */
    @JsonProperty("food")
    private boolean food;

    @JsonProperty("vegetariano")
    private boolean vegetariano;

    @JsonProperty("celiaci")
    private boolean celiaci;

    @JsonProperty("promo")
    private boolean promo;

    @JsonProperty("sitoInternet")
    private String sitoInternet;

    /**
     * Delivery options are string codes where only "1" means yes.
     */
    @JsonProperty("hasTakeAway")
    private String hasTakeAway;

    @JsonProperty("hasPrivateDelivery")
    private String hasPrivateDelivery;

    @JsonProperty("hasThirdpartyDelivery")
    private String hasThirdpartyDelivery;

    /**
     * Filled from the singular key "thirdPartyDelivery"; starts empty, so the getter does not
     * return null when the key is absent.
     */
    @JsonProperty("thirdPartyDelivery")
    private ArrayList<ThirdPartyDelivery> thirdPartyDeliveries = new ArrayList<>();

    public void setRemotePaymentEnabled(String remotePaymentEbabled) {
        this.remotePaymentEbabled = remotePaymentEbabled;
    }

    public String getRemotePaymentEnabled() {
        return remotePaymentEbabled;
    }

    /**
     * Anything other than "0" counts as enabled, so null from a missing key, "1" or any other text
     * all return true.
     */
    public boolean isRemotePaymentEnabled() {
        return !"0".equals(remotePaymentEbabled);
    }

    public void setNfcPaymentEnabled(String nfcPaymentEnabled) {
        this.nfcPaymentEnabled = nfcPaymentEnabled;
    }

    public String getNfcPaymenEnabled() {
        return nfcPaymentEnabled;
    }

    /**
     * Same rule as isRemotePaymentEnabled: only "0" turns it off.
     */
    public boolean isNfcPaymenEnabled() {
        return !"0".equals(nfcPaymentEnabled);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Builds "address, city" and adds the comma only when both are non-null; e.g. address "Via
     * Roma 1" with city null gives "Via Roma 1", and both null give "". Empty strings count as
     * present, so address "" with city "Milano" gives ", Milano".
     */
    public String getAddressAndCity() {
        String addressAndCity = "";
        if (address != null) {
            addressAndCity += address;
        }
        if (address != null && city != null) {
            addressAndCity += ", ";
        }
        if (city != null) {
            addressAndCity += city;
        }
        return addressAndCity;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setEmails(String emails) {
        this.emails = emails;
    }

    public String getEmails() {
        return emails;
    }

    public String getPhoneNumbers() {
        return phoneNumbers;
    }

    public void setPhoneNumbers(String phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getPostalCode() {
        return postalCode;
    }

    /**
     * Takes the text before the first ';', with limit 2 so the rest is not split further; "a;b;c"
     * gives "a", a value with no ';' comes back whole, and null or empty gives "".
     */
    public String getFirstEmail() {
        return emails == null || emails.isEmpty() ? "" : emails.split(";", 2)[0];
    }

    /**
     * Same rule for phones: "111;222" gives "111".
     */
    public String getFirstPhoneNumber() {
        return phoneNumbers == null || phoneNumbers.isEmpty() ? "" : phoneNumbers.split(";", 2)[0];
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getTripAdvisorId() {
        return tripAdvisorId;
    }

    public void setTripAdvisorId(String tripAdvisorId) {
        this.tripAdvisorId = tripAdvisorId;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public boolean isFood() {
        return food;
    }

    public boolean isVegetariano() {
        return vegetariano;
    }

    public boolean isCeliaci() {
        return celiaci;
    }

    public boolean isPromo() {
        return promo;
    }

    public String getSitoInternet() {
        return sitoInternet;
    }

    public void setSitoInternet(String sitoInternet) {
        this.sitoInternet = sitoInternet;
    }

    /**
     * Only the exact string "1" is true; null, "0" or "true" all give false, the opposite default
     * from the payment checks.
     */
    public boolean hasTakeAway() {
        return hasTakeAway != null && hasTakeAway.equals("1");
    }

    public boolean hasPrivateDelivery() {
        return hasPrivateDelivery != null && hasPrivateDelivery.equals("1");
    }

    public boolean hasThirdpartyDelivery() {
        return hasThirdpartyDelivery != null && hasThirdpartyDelivery.equals("1");
    }

    public void setHasTakeAway(String hasTakeAway) {
        this.hasTakeAway = hasTakeAway;
    }

    public void setHasPrivateDelivery(String hasPrivateDelivery) {
        this.hasPrivateDelivery = hasPrivateDelivery;
    }

    public void setHasThirdpartyDelivery(String hasThirdpartyDelivery) {
        this.hasThirdpartyDelivery = hasThirdpartyDelivery;
    }

    // Shifts the coordinates by a small random offset.
    public void move() {
        // Each coordinate is shifted independently, and repeated calls keep adding offsets on top
        // of the last result.
        latitude = move(latitude);
        longitude = move(longitude);
    }

    /**
     * Adds Math.random() * 0.0001, a value in [0, 0.0001), so the shift only ever raises the
     * number; e.g. "45.0" becomes something like "45.00003". If parsing fails, null included, the
     * catch keeps the original string; a parsed value is rewritten through String.valueOf, so
     * "45.000" returns in double form.
     */
    private String move(String coordinate) {
        try {
            coordinate = String.valueOf(Double.parseDouble(coordinate) + Math.random() * 0.0001);
        } catch (Exception e) {
            // not a number: keep the value as it is
        }
        return coordinate;
    }

    /**
     * Returns the live list, so changes made by the caller alter this restaurant.
     */
    public ArrayList<ThirdPartyDelivery> getThirdPartyDeliveries() {
        return thirdPartyDeliveries;
    }
}
