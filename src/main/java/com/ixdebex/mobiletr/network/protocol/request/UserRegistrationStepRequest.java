package com.ixdebex.mobiletr.network.protocol.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The request form the registration step.
 */
public class UserRegistrationStepRequest extends Request {

    /**
     * Each field is sent under the key in its annotation, so renaming a Java field does not change
     * the JSON. The field pwd goes out as "password".
     */
    @JsonProperty("cognome")
    private final String cognome;
    @JsonProperty("nome")
    private final String nome;
    @JsonProperty("email")
    private final String email;
    @JsonProperty("password")
    private final String pwd;
    @JsonProperty("sesso")
    private final String sesso;
    @JsonProperty("cellulare")
    private final String cellulare;
    @JsonProperty("consensoDati")
    private final String consensoDati;
    @JsonProperty("consensoMarketing")
    private final String consensoMarketing;
    @JsonProperty("consensoProfilazione")
    private final String consensoProfilazione;
    @JsonProperty("consensoMarketingTerzi")
    private final String consensoMarketingTerzi;
    @JsonProperty("consensoProfilazioneTerzi")
    private final String consensoProfilazioneTerzi;

    /**
     * The Default constructor.
     *
     * @param password                The password
     * @param name                    The name
     * @param surname                 The surname
     * @param email                   The email
     * @param consensoDati            The consensoDati
     * @param consensoMarketing       The consensoMarketing
     * @param consensoProfilazione    The consensoProfilazione
     * @param consensoMarketingTerzi  The consensoMarketingTerzi
     * @param consensoProfilazioneTerz The consensoProfilazioneTerz
     */

    public UserRegistrationStepRequest(String password, String name, String surname, String email,
                                       boolean consensoDati, boolean consensoMarketing,
                                       boolean consensoProfilazione, boolean consensoMarketingTerzi,
                                       boolean consensoProfilazioneTerz) {
        // The parameters run password, name, surname. All three are Strings, so swapping name and
        // surname still compiles.
        this.pwd = password;
        this.nome = name;
        this.cognome = surname;
        this.email = email;
        // Phone and gender are always sent as empty strings and never come from caller input.
        this.cellulare = "";
        this.sesso = "";
        // Each consent is sent as "1" when granted and "0" otherwise. "consensoProfilazioneTerzi"
        // takes its value from the parameter consensoProfilazioneTerz.
        this.consensoDati = consensoDati ? "1" : "0";
        this.consensoMarketing = consensoMarketing ? "1" : "0";
        this.consensoProfilazione = consensoProfilazione ? "1" : "0";
        this.consensoMarketingTerzi = consensoMarketingTerzi ? "1" : "0";
        this.consensoProfilazioneTerzi = consensoProfilazioneTerz ? "1" : "0";
    }


}
