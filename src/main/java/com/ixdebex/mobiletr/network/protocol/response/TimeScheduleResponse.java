/*
 * Opening-hours reply for one place, identified by its circuit and place code, carrying a list of
 * Orario and a list of scheduled closures. The two list getters never return null: a missing list
 * comes back as a new empty list.
 */
package com.ixdebex.mobiletr.network.protocol.response;

import com.ixdebex.model.restaurant.ChiusureProgrammate;
import com.ixdebex.model.restaurant.Orario;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class TimeScheduleResponse extends AdapterResponse {

    @JsonProperty("circuito")
    private String circuito;

    @JsonProperty("codiceLocale")
    private String codiceLocale;

    @JsonProperty("orario")
    private List<Orario> orario;


    @JsonProperty("chiusureProgrammate")
    private List<ChiusureProgrammate> chiusureProgrammate;

    //region Getters
    public String getCircuito() {
        return circuito;
    }

    public void setCircuito(String circuito) {
        this.circuito = circuito;
    }

    public String getCodiceLocale() {
        return codiceLocale;
    }

    public void setCodiceLocale(String codiceLocale) {
        this.codiceLocale = codiceLocale;
    }

    public List<Orario> getOrario() {
        // When the field is null, the list returned is new and is not stored, so anything added to
        // it is lost; to change the schedule, use setOrario.
        return orario == null ? new ArrayList<Orario>() : orario;
    }

    public void setOrario(List<Orario> orario) {
        this.orario = orario;
    }

    public List<ChiusureProgrammate> getChiusureProgrammate() {
        // Same null rule as getOrario: a fresh empty list is returned each time, and nothing is
        // written back to the field.
        return chiusureProgrammate == null ? new ArrayList<ChiusureProgrammate>() : chiusureProgrammate;
    }

    public void setChiusureProgrammate(List<ChiusureProgrammate> chiusureProgrammate) {
        this.chiusureProgrammate = chiusureProgrammate;
    }
    //endregion
}
