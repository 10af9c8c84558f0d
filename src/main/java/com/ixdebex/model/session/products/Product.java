/*
 * Models a product read from JSON: its circuit code, service fields, flags, a list of smart cards
 * and a list of service details. Jackson fills fields through the @JsonProperty names and also
 * accepts the snake_case @JsonAlias names when reading. Most methods walk the shared smartCards
 * list, either filtering by the group and status tests on SmartCard or picking the active card
 * with the latest assignment date. getLoyaltyCardId builds on those picks and uses the fullMobile
 * flag to choose between the cloud card and the physical card.
 */
package com.ixdebex.model.session.products;

import com.ixdebex.model.JsonBean;
import com.ixdebex.model.session.service.ServiceDetail;
import com.ixdebex.model.session.user.SmartCard;
import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Product extends JsonBean {


    @JsonProperty("circuit")
    @JsonAlias("circuit_ref")
    private String circuitCode;
    @JsonProperty("registrationNumber")
    @JsonAlias("registration_number")
    private String registrationNumber;
    @JsonProperty("service")
    private String service;
    @JsonAlias("service_description")
    @JsonProperty("serviceDescription")
    private String serviceDescription;
    @JsonProperty("company")
    private String company;
    @JsonAlias("is_mobile_payment")
    @JsonProperty("mobilePayment")
    private boolean mobilePayment;
    @JsonAlias("is_full_mobile")
    @JsonProperty("fullMobile")
    private boolean isFullMobile;
    @JsonAlias("circuit_type_otp_full")
    @JsonProperty("circTpOtpFull")
    private String circTpOtpFull;

    /**
     * Starts as an empty list, so the filter methods and addSmartCard work when the JSON omits the
     * key; Jackson or setSmartCards can replace it.
     */
    @JsonProperty("activeSmartCards")
    @JsonAlias("active_smart_cards")
    private List<SmartCard> smartCards = new ArrayList<>();

    @JsonProperty("services")
    private List<ServiceDetail> serviceDetails = new ArrayList<>();


    public String getCircuitCode() {
        return circuitCode;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getServiceDescription() {
        return serviceDescription;
    }

    public void setServiceDescription(String serviceDescription) {
        this.serviceDescription = serviceDescription;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public boolean isMobilePayment() {
        return mobilePayment;
    }

    public void setMobilePayment(boolean mobilePayment) {
        this.mobilePayment = mobilePayment;
    }

    public boolean isFullMobile() {
        return isFullMobile;
    }

    public void setFullMobile(boolean fullMobile) {
        isFullMobile = fullMobile;
    }

    public String getCircTpOtpFull() {
        return circTpOtpFull;
    }

    public void setCircTpOtpFull(String circTpOtpFull) {
        this.circTpOtpFull = circTpOtpFull;
    }

    /**
     * Builds a new list on each call, in stored order, so editing it leaves the product unchanged;
     * cards of every status are kept.
     */
    public List<SmartCard> getPhysicalSmartCards() {
        LinkedList<SmartCard> physicalSmartCards = new LinkedList<>();
        for (SmartCard smartCard : smartCards) {
            if (smartCard.isPhysical()) {
                physicalSmartCards.add(smartCard);
            }
        }
        return physicalSmartCards;
    }

    /**
     * Like getPhysicalSmartCards, but the status must also be active; the two index methods below
     * count positions in this filtered list, not in smartCards.
     */
    public List<SmartCard> getPhysicalSmartCardsActive() {
        LinkedList<SmartCard> physicalSmartCards = new LinkedList<>();
        for (SmartCard smartCard : smartCards) {
            if (smartCard.isPhysical() && smartCard.isActive())
                physicalSmartCards.add(smartCard);
        }
        return physicalSmartCards;
    }

    public List<SmartCard> getMobileSmartCards() {
        LinkedList<SmartCard> mobileSmartCards = new LinkedList<>();
        for (SmartCard smartCard : smartCards) {
            if (smartCard.isMobile()) {
                mobileSmartCards.add(smartCard);
            }
        }
        return mobileSmartCards;
    }

    public List<SmartCard> getCloudSmartCards() {
        LinkedList<SmartCard> cloudSmartCards = new LinkedList<>();
        for (SmartCard smartCard : smartCards) {
            if (smartCard.isCloud()) {
                cloudSmartCards.add(smartCard);
            }
        }
        return cloudSmartCards;
    }

    /**
     * Keeps the active cloud card with the latest assignment date. Because the test is strict
     * less-than, the earlier card in the list wins when dates are equal. For example, with two
     * active cloud cards an hour apart and the later one second in the list, the second is
     * returned. The result is null when there is no active cloud card.
     */
    public SmartCard getBestCloudSmartCard() {
        SmartCard bestSmartCard = null;
        for (SmartCard smartCard : smartCards) {
            if (smartCard.isCloud() && smartCard.isActive()) {
                if (bestSmartCard == null || bestSmartCard.getAssignmentDate().compareTo(smartCard.getAssignmentDate()) < 0)
                    bestSmartCard = smartCard;
            }
        }
        return bestSmartCard;
    }

    /**
     * Same selection as getBestCloudSmartCard, applied to active physical cards.
     */
    public SmartCard getBestPhysicalSmartCard() {
        SmartCard bestSmartCard = null;
        for (SmartCard smartCard : smartCards) {
            if (smartCard.isPhysical() && smartCard.isActive()) {
                if (bestSmartCard == null || bestSmartCard.getAssignmentDate().compareTo(smartCard.getAssignmentDate()) < 0)
                    bestSmartCard = smartCard;
            }
        }
        return bestSmartCard;
    }

    /**
     * Gives the position, within getPhysicalSmartCardsActive, of the card that
     * getBestPhysicalSmartCard would pick; indexBest starts at 0, so an empty filtered list also
     * yields 0.
     */
    public int getIndexBestPhysicalSmartCardActive() {
        SmartCard bestSmartCard = null;
        int indexBest = 0;
        List<SmartCard> smartCardsList = getPhysicalSmartCardsActive();
        for (int i = 0; i < smartCardsList.size(); i++) {
            SmartCard smartCard = smartCardsList.get(i);
            if (smartCard.isPhysical() && smartCard.isActive()) {
                if (bestSmartCard == null || bestSmartCard.getAssignmentDate().compareTo(smartCard.getAssignmentDate()) < 0) {
                    indexBest = i;
                    bestSmartCard = smartCard;
                }
            }
        }
        return indexBest;
    }

    /**
     * Scans the active physical cards for a card code equal to serialDocument and keeps the
     * position of the last match. A null serialDocument or no match gives 0, which is the same
     * value as a match at the first position.
     */
    public int getIndexPhysicalSmartCardActive(String serialDocument) {
        int index = 0;
        List<SmartCard> smartCardsList = getPhysicalSmartCardsActive();
        if (serialDocument != null) {
            for (int i = 0; i < smartCardsList.size(); i++) {
                SmartCard smartCard = smartCardsList.get(i);
                if (serialDocument.equals(smartCard.getCardCode()))
                    index = i;
            }
        }
        return index;
    }

    /**
     * Same selection as getBestCloudSmartCard, applied to active mobile cards.
     */
    public SmartCard getBestMobileSmartCard() {
        SmartCard bestSmartCard = null;
        for (SmartCard smartCard : smartCards) {
            if (smartCard.isMobile() && smartCard.isActive()) {
                if (bestSmartCard == null || bestSmartCard.getAssignmentDate().compareTo(smartCard.getAssignmentDate()) < 0)
                    bestSmartCard = smartCard;
            }
        }
        return bestSmartCard;
    }

    /**
     * Returns the first card whose code equals cardCode. Cards with a null code are skipped, and a
     * null argument matches nothing because String.equals(null) is false.
     */
    public SmartCard getSmartCard(String cardCode) {
        for (SmartCard smartCard : smartCards) {
            if (smartCard.getCardCode() == null)
                continue;
            if (smartCard.getCardCode().equals(cardCode))
                return smartCard;
        }
        return null;
    }

    /**
     * Returns the stored list itself, so changes the caller makes reach this product.
     */
    public List<SmartCard> getSmartCards() {
        return smartCards;
    }

    /**
     * Adds one entry per stored card, in order, whatever its group or status; a card with no code
     * adds null.
     */
    public ArrayList<String> getListIDSmartCards(){
        ArrayList<String> listSmartCard = new ArrayList<String>();
        if(smartCards != null) {
            if (smartCards.size() > 0) {
                for (int i = 0; i < smartCards.size(); i++) {
                    listSmartCard.add(smartCards.get(i).getCardCode());
                }
            }
        }
        return listSmartCard;
    }

    /**
     * Adds "cloud", "mobile" and "card", in that order, for each group that has at least one
     * active card. For example, one active physical card plus one inactive cloud card give just
     * ["card"].
     */
    public ArrayList<String> getListCardTypeSmartCards(){
        ArrayList<String> listSmartCard = new ArrayList<String>();
        if(smartCards != null)
        {
            if( smartCards.size() > 0) {
                if(getBestCloudSmartCard() != null)
                    listSmartCard.add("cloud");

                if(getBestMobileSmartCard() != null)
                    listSmartCard.add("mobile");

                if(getBestPhysicalSmartCard() != null)
                    listSmartCard.add("card");
            }
        }

        return listSmartCard;
    }

    /**
     * Collects the raw status code of each stored card, in list order, nulls included.
     */
    public ArrayList<String> getListStatusSmartCards(){
        ArrayList<String> listSmartCard = new ArrayList<String>();
        if(smartCards != null)
        {
            if( smartCards.size() > 0) {
                for (int i = 0; i < smartCards.size(); i++) {
                    listSmartCard.add(smartCards.get(i).getCardStatus());
                }
            }
        }

        return listSmartCard;
    }



    public void setSmartCards(List<SmartCard> smartCards) {
        this.smartCards = smartCards;
    }


    /**
     * A full-mobile product uses its best cloud card and any other product its best physical card.
     * The id is "C", then circuitCode, then the card code, so circuit "12" and card "345" give
     * "C12345". Returns null when no such active card exists.
     */
    public String getLoyaltyCardId() {
        SmartCard smartCard = null;
        if (isFullMobile)
            smartCard = getBestCloudSmartCard();
        else
            smartCard = getBestPhysicalSmartCard();
        if (smartCard != null)
            return "C" + circuitCode + smartCard.getCardCode();
        return null;
    }


    public List<ServiceDetail> getServiceDetails() {
        return serviceDetails;
    }

    public void setServiceDetails(List<ServiceDetail> serviceDetails) {
        this.serviceDetails = serviceDetails;
    }

    /**
     * Appends to whatever list smartCards holds now, including a list passed to setSmartCards.
     */
    public void addSmartCard(SmartCard smartCard) {
        smartCards.add(smartCard);
    }

    /**
     * True only when circTpOtpFull is exactly "1".
     */
    public boolean isOTPFull() {
        return circTpOtpFull != null && circTpOtpFull.equals("1");
    }


    public boolean isDoteScuola() {
        // True when serviceDescription is exactly "SFS" or "TSF"; null gives false.
        return serviceDescription != null && (serviceDescription.equals("SFS") || serviceDescription.equals("TSF"));
    }
}
