package com.ixdebex.mobiletr.network.protocol.response;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One of the user's consents as the consents endpoint lists them: the flag's name and whether it
 * is given. The session keeps them by name.
 */
public class Consenst {
    public static final String FLG_CONSENSO_MKTG_E_STAT = "FLG_CONSENSO_MKTG_E_STAT";
    public static final String FLG_CONSENSO_PROFILAZIONE = "FLG_CONSENSO_PROFILAZIONE";
    public static final String FLG_CONS_MKTG_E_STAT_TERZI = "FLG_CONS_MKTG_E_STAT_TERZI";
    public static final String FLG_CONS_PROFIL_TERZI = "FLG_CONS_PROFIL_TERZI";

    @JsonProperty("name")
    private String name;
    @JsonProperty("value")
    private Boolean value;

    public String getName() {
        return name;
    }

    public Boolean getValue() {
        return value;
    }
}
