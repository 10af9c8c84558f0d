/*
 * Builds the profile body for a user migration: password, first and last name, email, fixed phone
 * and sex fields, and three consent flags sent as strings.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MigrateUserRequest extends Request {

    @JsonProperty("password")
    private final String pwd;
    @JsonProperty("nome")
    private final String nome;
    @JsonProperty("cognome")
    private final String cognome;
    @JsonProperty("email")
    private final String email;
    @JsonProperty("cellulare")
    private final String cellulare;
    @JsonProperty("sesso")
    private final String sesso;
    @JsonProperty("consensoDati")
    private final String consensoDati;
    @JsonProperty("consensoMarketing")
    private final String consensoMarketing;
    @JsonProperty("consensoProfilazione")
    private final String consensoProfilazione;

    /**
     * Phone number and sex are not parameters; they are always set to empty strings, so the
     * cellulare and sesso keys are present but carry no text.
     */
    public MigrateUserRequest(String pwd, String nome, String cognome, String email, boolean consensodati, boolean consensomarketing, boolean consensoprofilazione) {
        this.pwd = pwd;
        this.nome = nome;
        this.cognome = cognome;
        this.email = email;
        this.cellulare = "";
        this.sesso = "";
        // Each consent boolean becomes "1" when true and "0" when false; consensodati true and
        // consensomarketing false give consensoDati "1" and consensoMarketing "0".
        this.consensoDati = consensodati ? "1" : "0";
        this.consensoMarketing = consensomarketing ? "1" : "0";
        this.consensoProfilazione = consensoprofilazione ? "1" : "0";
    }

}
