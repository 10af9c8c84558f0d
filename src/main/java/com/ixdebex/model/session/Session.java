/*
 * Holds the in-memory state of a session. It combines profile and service data seeded from a
 * SessionInfo, balance details and parameters for each card keyed by a card-number string, the
 * user's devices, and assorted cards, flags and consents that are set later through setters. The
 * SessionInfo constructor fills only the eight values that SessionInfo carries; every other field
 * stays null, false or empty until its setter runs. Getters return the stored objects themselves,
 * so changes a caller makes through a returned map or list are seen by the session.
 */
package com.ixdebex.model.session;

import com.ixdebex.model.Bean;
import com.ixdebex.model.loyalty.LoyaltyCard;
import com.ixdebex.model.session.balance.CardDetail;
import com.ixdebex.model.session.balance.CardParameters;
import com.ixdebex.model.session.card.Card;
import com.ixdebex.model.session.card.Carnet;
import com.ixdebex.model.session.cloud.Device;
import com.ixdebex.model.session.products.Product;
import com.ixdebex.model.session.service.ServiceDetail;
import com.ixdebex.model.session.user.MasterData;
import com.ixdebex.model.session.user.SmartCard;

import com.ixdebex.model.session.user.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Contains all the data needed for the session
 */
public class Session extends Bean {

    /**
     * These final maps are created once. setCardDetail and setCardParameters add one entry per
     * key, and a second call with the same key overwrites the earlier value.
     */
    private final Map<String, CardDetail> cardDetails = new HashMap<>();
    private final Map<String, CardParameters> cardParameters = new HashMap<>();
    /**
     * setDevices replaces the contents of this final list in place, so a list obtained earlier
     * from getDevices stays the same object and reflects later updates.
     */
    private final ArrayList<Device> devices = new ArrayList<>();
    private MasterData masterData;
    private ServiceDetail serviceDetail;
    private String announcement;
    private boolean isFullMobile;
    private boolean isVisualWizard;
    private int percDatiPers;
    private String token;
    private String posKey;
    private Card card;
    private boolean isNfcPaymentEnabledForOtherUserOnThisDevice;
    private List<Carnet> cloudBalance;
    private SmartCard bestMobileSmartCard;
    private HashMap<String, Boolean> consenstsHash;
    private LoyaltyCard loyaltyCard;
    private ArrayList<Product> products;
    private UserInfo userInfo;

    /**
     * Leaves every non-final field at its default, while the three collections are still created
     * by their initializers.
     */
    public Session() {

    }

    /**
     * Copies the eight values SessionInfo holds, and card, device, balance, consent, loyalty and
     * user data must be added afterwards through setters. The products field receives the same
     * list object that SessionInfo stores, not a copy.
     */
    public Session(final SessionInfo data) {
        masterData = data.getMasterData();
        products = data.getProducts();
        serviceDetail = data.getServiceDetail();
        announcement = data.getAnnouncement();
        isFullMobile = data.isFullMobile();
        isVisualWizard = data.isVisualWizard();
        percDatiPers = data.getPercDatiPers();
        token = data.getToken();
    }

    /**
     * @return the service detail
     */
    public ServiceDetail getServiceDetail() {
        return serviceDetail;
    }

    /**
     * @return the announcement as string
     */
    public String getAnnouncement() {
        return announcement;
    }

    public void setCardDetail(final String numeroCarta, final CardDetail cardDetail) {
        cardDetails.put(numeroCarta, cardDetail);
    }

    public Map<String, CardDetail> getCardDetails() {
        // Returns the live map, so any put or remove done by a caller changes the session's card
        // details.
        return cardDetails;
    }

    public void setCardParameters(final String numeroCarta, final CardParameters cardParameters) {
        this.cardParameters.put(numeroCarta, cardParameters);
    }

    public Map<String, CardParameters> getCardParameters() {
        return cardParameters;
    }

    /**
     * Clears first and then copies the elements of the given list, so passing null leaves the
     * device list empty. Later changes to the caller's list do not reach the session.
     */
    public void setDevices(final ArrayList<Device> devices) {
        this.devices.clear();
        if (devices != null) {
            this.devices.addAll(devices);
        }
    }

    /**
     * @return the list of user devices
     */
    public ArrayList<Device> getDevices() {
        return devices;
    }

    /**
     * Set the pos key
     *
     * @param posKey the pos key
     */
    public void setPosKey(final String posKey) {
        this.posKey = posKey;
    }

    /**
     * @return the pos key
     */
    public String getPosKey() {
        return posKey;
    }

    /**
     * Set new mobile card
     *
     * @param mobileCard The mobile card
     */
    public void setMobileCard(final Card mobileCard) {
        this.card = mobileCard;
    }

    /**
     * @return the mobile card
     */
    public Card getMobileCard() {
        return card;
    }

    /**
     * @return True if and only if nfc payments were already enabled for other user on this device
     */
    public boolean isNfcPaymentEnabledForOtherUserOnThisDevice() {
        return isNfcPaymentEnabledForOtherUserOnThisDevice;
    }

    public void setIsNfcPaymentEnabledForOtherUserOnThisDevice(final boolean isNfcPaymentEnabledForOtherUserOnThisDevice) {
        this.isNfcPaymentEnabledForOtherUserOnThisDevice = isNfcPaymentEnabledForOtherUserOnThisDevice;
    }

    public void setCloudBalance(final List<Carnet> cloudBalance) {
        // Stores the list reference as given, and getCloudBalance returns null until this has been
        // called.
        this.cloudBalance = cloudBalance;
    }

    public List<Carnet> getCloudBalance() {
        return cloudBalance;
    }

    /**
     * @return the best mobile card
     */
    public SmartCard getBestMobileSmartCard() {
        return bestMobileSmartCard;
    }

    public void setBestMobileSmartCard(final SmartCard bestMobileSmartCard) {
        this.bestMobileSmartCard = bestMobileSmartCard;
    }

    public void setLoyaltyCard(final LoyaltyCard loyaltyCard) {
        this.loyaltyCard = loyaltyCard;
    }

    public LoyaltyCard getLoyaltyCard() {
        return loyaltyCard;
    }

    public boolean isFullMobile() {
        return isFullMobile;
    }

    public boolean isVisualWizard() {
        return isVisualWizard;
    }

    public int getPercDatiPers() {
        return percDatiPers;
    }

    public String getToken() {
        return token;
    }

    public void setConsensts(final HashMap<String, Boolean> consenstsHash) {
        // Stores the given map reference, so passing null makes getConsenstsHash return null.
        this.consenstsHash = consenstsHash;
    }

    public HashMap<String, Boolean> getConsenstsHash() {
        return consenstsHash;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public ArrayList<Product> getProducts() {
        return products;
    }

    public MasterData getMasterData() {
        return masterData;
    }

    public void setServiceDetail(final ServiceDetail serviceDetail) {
        this.serviceDetail = serviceDetail;
    }

    public void setFullMobile(final boolean isFullMobile) {
        this.isFullMobile = isFullMobile;
    }
}
