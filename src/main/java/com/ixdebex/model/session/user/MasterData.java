/*
 * Holds a user's profile data read from JSON: identity and contact fields, a completion
 * percentage, a web view token and several flags. Jackson binds each field by its @JsonProperty
 * key and also accepts the snake_case @JsonAlias key. Most methods are plain getters and setters,
 * and isCertifiedPhoneNumberFlag turns a numeric flag into a boolean.
 */
package com.ixdebex.model.session.user;

import com.ixdebex.model.JsonBean;
import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;

public class MasterData extends JsonBean {


    @JsonProperty("username")
    private String username;
    @JsonProperty("email")
    private String email;
    @JsonProperty("name")
    private String name;
    @JsonProperty("surname")
    private String surname;
    @JsonProperty("mobilePhone")
    @JsonAlias("mobile_phone")
    private String mobilePhone;
    /**
     * The JSON key "gender" fills the field named sesso, which is read through getSesso.
     */
    @JsonProperty("gender")
    private String sesso;
    /**
     * This is a plain int, so it stays 0 when the key is absent, and no range is checked.
     */
    @JsonProperty("personalDataPercentageCompletion")
    @JsonAlias("personal_data_percentage_completion")
    private int personalDataPercentageCompletion;
    /**
     * The default stays when the JSON lacks the key. isCertifiedPhoneNumberFlag treats it, like 0
     * or any value other than 1, as not certified.
     */
    @JsonProperty("certifiedPhoneNumberFlag")
    @JsonAlias("certified_phone_number_flg")
    private int certifiedPhoneNumberFlag=999; //default value -> 999
    /**
     * Filled from the "webViewToken" key and read through getToken.
     */
    @JsonProperty("webViewToken")
    @JsonAlias("web_view_token")
    private String token;
    /**
     * This boolean and the next one stay false when their keys are missing from the JSON.
     */
    @JsonProperty("viewWizardFlag")
    @JsonAlias("view_wizard_flg")
    private boolean isVisualWizard;
    @JsonProperty("mandatoryInformationEvaluationFlag")
    @JsonAlias("mandatory_information_evaluation_flg")
    private boolean flgVisualizzaInformativeMancanti;

    @JsonProperty("beneficiaryLightId")
    @JsonAlias("beneficiary_light_ref")
    private String idBeneficiarioLight;



    /**
     * True only for the value 1; for example, 0, the default 999 and 2 all give false.
     */
    public boolean isCertifiedPhoneNumberFlag() {
        if(certifiedPhoneNumberFlag == 1)
            return true;
        else
            return false;
    }

    public String getIdBeneficiarioLight() {
        return idBeneficiarioLight;
    }

    public void setIdBeneficiarioLight(String idBeneficiarioLight) {
        this.idBeneficiarioLight = idBeneficiarioLight;
    }

    public boolean isMFAFlag() {
        return true;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getSesso() {
        return sesso;
    }

    public void setSesso(String sesso) {
        this.sesso = sesso;
    }

    public int getPersonalDataPercentageCompletion() {
        return personalDataPercentageCompletion;
    }

    public void setPersonalDataPercentageCompletion(int personalDataPercentageCompletion) {
        this.personalDataPercentageCompletion = personalDataPercentageCompletion;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isVisualWizard() {
        return isVisualWizard;
    }

    public void setVisualWizard(boolean visualWizard) {
        isVisualWizard = visualWizard;
    }

    public boolean isFlgVisualizzaInformativeMancanti() {
        return flgVisualizzaInformativeMancanti;
    }

    public void setFlgVisualizzaInformativeMancanti(boolean flgVisualizzaInformativeMancanti) {
        this.flgVisualizzaInformativeMancanti = flgVisualizzaInformativeMancanti;
    }
}
