/*
 * Holds a user profile that Jackson fills from JSON through the @JsonProperty keys, plus a list of
 * smart cards that the card methods filter or search. Card queries rescan smartCards on every call
 * and build fresh lists, so nothing derived is cached. The getBest methods pick, among active
 * cards of one kind, the one with the greatest assignment date, and getLoyaltyCardId and
 * getListCardTypeSmartCards build on them. Several flags arrive as strings and become booleans by
 * exact comparison.
 */
package com.ixdebex.model.session.user;

import com.ixdebex.model.JsonBean;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import common.Utils;

public class UserInfo extends JsonBean {
	
	@JsonProperty("matricola")
	private String id;
	
	@JsonProperty("email")
	private String email;
	
	@JsonProperty("idBeneficiarioLight")
	private String idBeneficiarioLight;
	
	@JsonProperty("sesso")
	private String sesso;
	
	@JsonProperty("cellulare")
	private String mobilePhone;
	
	@JsonProperty("codCircuito")
	private String circuitCode;
	
	@JsonProperty("descResponseCode")
	private String descResponseCode;
	
	@JsonProperty("firstName")
	private String firstName;
	
	@JsonProperty("lastName")
	private String lastName;
	
	@JsonProperty("activeSmartCards")
	private List<SmartCard> smartCards = new ArrayList<SmartCard>();
	
	@JsonProperty("circTpOtpFull")
	private String circTpOtpFull;
	
	@JsonProperty("fullMobile")
	private boolean isFullMobile;
	
	@JsonProperty("tokenWebView")
	private String token;
	
	@JsonProperty("visualWizard")
	private boolean isVisualWizard;
	
	@JsonProperty("percDatiPers")
	private int percDatiPers;
	
	@JsonProperty("mobilePayment")
	private String mobilePayment;
	
	@JsonProperty("flgVisualizzaInformativeMancanti")
	private boolean flgVisualizzaInformativeMancanti;
	
	public String getId() {
		return this.id;
	}
	
	public boolean isToBeMigrated() {
		// The match ignores case, so "migra" also counts; a null code yields false.
		if (this.descResponseCode != null && this.descResponseCode.equalsIgnoreCase("MIGRA")) {
			return true;
		} else {
			return false;
		}
	}
	
	public String getMobilePhone() {
		return this.mobilePhone;
	}
	
	public String getSesso(){ return this.sesso; }
	
	public boolean isMale(){
		return "M".equals(sesso);
	}
	
	public String getEmail() {
		return this.email;
	}
	

	
	public String getCircuitCode() {
		return circuitCode;
	}

	public String getFirstName() {
		// Unlike the other getters, first and last name go through Utils.getStringNotNull instead
		// of returning the field directly.
		return Utils.getStringNotNull(firstName);
	}

	public String getLastName() {
		return Utils.getStringNotNull(lastName);
	}

	public void addSmartCard(SmartCard smartCard) {
		this.smartCards.add(smartCard);
	}
	
	/**
	 * Each call returns a new LinkedList, so changing it leaves smartCards alone, though the
	 * SmartCard objects themselves are shared.
	 */
	public List<SmartCard> getPhysicalSmartCards() {
		List<SmartCard> list = new LinkedList<SmartCard>();
		for (SmartCard smartCard : smartCards) {
			if(smartCard.isPhysical()) {
				list.add(smartCard);
			}
		}
		return list;
	}
	



	public List<SmartCard> getPhysicalSmartCardsActive(){
		List<SmartCard> list = new LinkedList<SmartCard>();
		for (SmartCard smartCard : smartCards) {
			if(smartCard.isPhysical() && smartCard.isActive()) {
				list.add(smartCard);
			}
		}
		return list;
	}



	public List<SmartCard> getMobileSmartCards(){
		List<SmartCard> list = new LinkedList<SmartCard>();
		for (SmartCard smartCard : smartCards) {
			if(smartCard.isMobile()) {
				list.add(smartCard);
			}
		}
		return list;
	}

	public List<SmartCard> getCloudSmartCards(){
		List<SmartCard> list = new LinkedList<SmartCard>();
		for (SmartCard smartCard : smartCards) {
			if(smartCard.isCloud()) {
				list.add(smartCard);
			}
		}
		return list;
	}

	/**
	 * Keeps the active cloud card whose getAssignmentDate compares greatest; the strict < 0 keeps
	 * the earlier card on ties. Example: active cloud cards dated D1, D3, D2 with D1<D2<D3 yield
	 * the D3 card; no active cloud card yields null.
	 */
	public SmartCard getBestCloudSmartCard() {
		SmartCard bestCloudSmartCard = null;
		for(SmartCard smartCard : smartCards) {
			if(smartCard.isCloud()) {
				if(smartCard.isActive()){
					if(bestCloudSmartCard == null || bestCloudSmartCard.getAssignmentDate().compareTo(smartCard.getAssignmentDate()) < 0) {
						bestCloudSmartCard = smartCard;
					}
				}
			}
		}
		return bestCloudSmartCard;
	}

	/**
	 * Same selection as getBestCloudSmartCard, limited to active physical cards.
	 */
	public SmartCard getBestPhysicalSmartCard() {
		SmartCard bestPhysicalSmartCard = null;
		for(SmartCard smartCard : smartCards) {
			if(smartCard.isPhysical()) {
				if(smartCard.isActive()) {
					if(bestPhysicalSmartCard == null || bestPhysicalSmartCard.getAssignmentDate().compareTo(smartCard.getAssignmentDate()) < 0) {
						bestPhysicalSmartCard = smartCard;
					}
				}
			}
		}
		return bestPhysicalSmartCard;
	}

	/**
	 * The index is a position in getPhysicalSmartCardsActive(), not in smartCards, and the
	 * isPhysical and isActive checks repeat that list's filter. Example: active physical cards
	 * dated D2, D3, D1 in that order give 1; an empty list and a single card both give 0.
	 */
	public int getIndexBestPhysicalSmartCardActive(){
		int index=0;
		SmartCard bestPhysicalSmartCard = null;
		List<SmartCard> smartCards = getPhysicalSmartCardsActive();
		for (int i = 0; i < smartCards.size(); i++) {
			SmartCard current = smartCards.get(i);
			if(current.isPhysical()) {
				if(current.isActive()) {
					if(bestPhysicalSmartCard == null || bestPhysicalSmartCard.getAssignmentDate().compareTo(current.getAssignmentDate()) < 0) {
						bestPhysicalSmartCard = current;
						index = i;
					}
				}
			}
		}
		return index;
	}

	/**
	 * Also indexes into getPhysicalSmartCardsActive(); when several cards share the code the last
	 * match wins, and a null id or no match returns 0, the same as a match at the first position.
	 */
	public int getIndexPhysicalSmartCardActive(String idSmartCard){
		int index=0;
		List<SmartCard> smartCards = getPhysicalSmartCardsActive();
		if (idSmartCard!=null){
			for (int i = 0; i < smartCards.size(); i++) {
				SmartCard current = smartCards.get(i);
				if(idSmartCard.equals(current.getCardCode())) {
					index = i;
				}
			}
		}

		return index;
	}


	/**
	 * Same selection as getBestCloudSmartCard, limited to active mobile cards.
	 */
	public SmartCard getBestMobileSmartCard() {
		SmartCard bestMobileSmartCard = null;
		for(SmartCard smartCard : smartCards) {
			if(smartCard.isMobile()) {
				if(smartCard.isActive()) {
					if(bestMobileSmartCard == null || bestMobileSmartCard.getAssignmentDate().compareTo(smartCard.getAssignmentDate()) < 0) {
						bestMobileSmartCard = smartCard;
					}
				}
			}
		}
		return bestMobileSmartCard;
	}
	
	/**
	 * Searches every card, active or not, and returns the first whose code equals aCardCode; a
	 * null aCardCode never matches.
	 */
	public SmartCard getSmartCard(String aCardCode){
		for (SmartCard card : smartCards) {
			String cardCode = card.getCardCode();
			if (cardCode!=null && cardCode.equals(aCardCode))
				return card;
		}
		return null;
	}
	
	/**
	 * Returns the internal list itself, so changes made by callers alter this object's cards.
	 */
	public List<SmartCard> getSmartCards (){
		return smartCards;
	}
	
	/**
	 * One entry per card in list order, with nulls and duplicates kept; empty when there are no
	 * cards.
	 */
	public ArrayList<String> getListIDSmartCards(){
	    ArrayList<String> lista = new ArrayList<String>();
	    if (smartCards != null && smartCards.size() > 0) {
	    	for (int j=0;j<smartCards.size();j++){
	    		lista.add(smartCards.get(j).getCardCode());
	    	}
	    }
	    
	    return lista;
	}
	
	/**
	 * Adds at most one label per kind, in the fixed order cloud, mobile, card, and only for kinds
	 * that have an active card.
	 */
	public ArrayList<String> getListCardTypeSmartCards(){
	    ArrayList<String> lista = new ArrayList<String>();
	    if (smartCards != null && smartCards.size() > 0) {
	    	if (getBestCloudSmartCard()!=null){
	    		lista.add("cloud");
	    	}
	    	if (getBestMobileSmartCard()!=null){
	    		lista.add("mobile");
	    	}
	    	if (getBestPhysicalSmartCard()!=null){
	    		lista.add("card");
	    	}
	    }
	    return lista;
	}
	
	
	/**
	 * Statuses keep the order of first appearance, and a null status is added once like any other
	 * value.
	 */
	public ArrayList<String> getListStatusSmartCards(){
	    ArrayList<String> lista = new ArrayList<String>();
	    if (smartCards != null && smartCards.size() > 0) {
	    	for (int j=0;j<smartCards.size();j++){
	    		SmartCard smartCard = smartCards.get(j);
	    		String statusCard = smartCard.getCardStatus();

	    		// aggiungo lo stato solo se non è già presente nella lista
	    		if (!lista.contains(statusCard)) {
	    			lista.add(statusCard);
	    		}
	    		
	    	}
	    }
	    
	    return lista;
	}
	
	
	public void setSmartCards(List<SmartCard> smartCards) {
		this.smartCards = smartCards;
	}
	
	/**
	 * Uses the best cloud card when isFullMobile, otherwise the best physical card, with no
	 * fallback to the other kind. Example: circuitCode "07" and card code "1234" give "C071234";
	 * no matching card gives null.
	 */
	public String getLoyaltyCardId() {
		if(isFullMobile) {
			SmartCard smartCard = getBestCloudSmartCard();
			if(smartCard != null) {
				return "C" + circuitCode + smartCard.getCardCode();
			}
		} else {
			SmartCard smartCard = getBestPhysicalSmartCard();
			if(smartCard != null) {
				return "C" + circuitCode + smartCard.getCardCode();
			}
		}
		return null;
	}

	public boolean isOTPFull() {
		// Only the exact string "1" gives true; null or any other value gives false.
		return this.circTpOtpFull != null && this.circTpOtpFull.equals("1");
	}

	public boolean isFullMobile() {
		return isFullMobile;
	}

	public boolean isVisualWizard(){
		return isVisualWizard;
	}

	public int getPercDatiPers() {
		return percDatiPers;
	}

	public String getToken() {
		return token;
	}

	public boolean isMobilePayment() {
		// Likewise only the exact string "S" gives true.
		return this.mobilePayment != null && this.mobilePayment.equals("S");
	}
	
	public boolean isFlgVisualizzaInformativeMancanti() {
		return flgVisualizzaInformativeMancanti;
	}

	public String getIdBeneficiarioLight() {
		return idBeneficiarioLight;
	}
}
