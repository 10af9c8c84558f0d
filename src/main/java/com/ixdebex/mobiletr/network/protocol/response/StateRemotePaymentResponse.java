/*
 * Status reply for a remote payment: a Richiesta record plus a list of Carnet read from the
 * "carnet" key. Richiesta keeps every field as the raw string from JSON. Its helpers split the
 * payment timestamp at spaces and check whether the date part falls on the current day.
 * isDataPagamentoToday builds on getDataPagamentoDate, so both depend on the same "date time"
 * layout of dataPagamento.
 */
package com.ixdebex.mobiletr.network.protocol.response;

import com.ixdebex.model.session.card.Carnet;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class StateRemotePaymentResponse extends AdapterResponse {

    @JsonProperty("richiesta")
    private Richiesta richiesta;

    @JsonProperty("carnet")
    private ArrayList<Carnet> carnets;

    //region Getters
    public Richiesta getRichiesta() {
        return richiesta;
    }

    public ArrayList<Carnet> getCarnets() {
        return carnets;
    }
    //endregion

    //region Setters
    public void setCarnets(ArrayList<Carnet> carnets) {
        this.carnets = carnets;
    }
    //endregion
    public static class Richiesta {
        /**
         * All request fields below are plain strings, so dates and states are not parsed or
         * checked during deserialization.
         */
        @JsonProperty("idRichiesta")
        private String idRichiesta;

        @JsonProperty("codiceAffiliato")
        private String codiceAffiliato;

        @JsonProperty("idTermAffiliato")
        private String idTermAffiliato;

        @JsonProperty("insegnaAffiliato")
        private String insegnaAffiliato;

        @JsonProperty("imei")
        private String imei;

        @JsonProperty("dataRichiesta")
        private String dataRichiesta;

        @JsonProperty("statoRichiesta")
        private String statoRichiesta;

        @JsonProperty("descStatoRichiesta")
        private String descStatoRichiesta;

        /**
         * Raw payment timestamp; it is expected as a date, a space, then a time, and only the
         * helpers below split it.
         */
        @JsonProperty("dataPagamento")
        private String dataPagamento;

        //region Getters

        public String getDataRichiesta() {
            return dataRichiesta;
        }
        public void setDataRichiesta(String dataRichiesta) {
            this.dataRichiesta = dataRichiesta;
        }

        public String getIdRichiesta() {
            return idRichiesta;
        }

        public void setIdRichiesta(String idRichiesta) {
            this.idRichiesta = idRichiesta;
        }

        public String getStatoRichiesta() {
            return statoRichiesta;
        }

        public String getDescStatoRichiesta() {
            return descStatoRichiesta;
        }
        //endregion

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        /**
         * Returns true only when the date part of dataPagamento, read as dd/MM/yyyy, has the same
         * year, month and day as the current date; a null or unparseable value gives false.
         */
        public boolean isDataPagamentoToday() {

            boolean ret = false;

            String datePaymentString = getDataPagamentoDate();
            // A null date part means there is no payment timestamp, so there is nothing to
            // compare.
            if (datePaymentString == null) {
                return false;
            }

            Calendar today = Calendar.getInstance();
            // A new formatter on each call, because SimpleDateFormat holds parse state and is not
            // thread-safe.
            DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

            Date paymentDate;
            try {
                paymentDate = sdf.parse(datePaymentString);

                Calendar calPaymenDate = Calendar.getInstance();
                calPaymenDate.setTime(paymentDate);

                // Fields are compared one by one because the parsed date is at midnight while
                // today carries the current time, so comparing the Date values would almost never
                // match. Both calendars use the default time zone.
                ret = (today.get(Calendar.YEAR) == calPaymenDate.get(Calendar.YEAR) &&
                        today.get(Calendar.MONTH) == calPaymenDate.get(Calendar.MONTH) &&
                        today.get(Calendar.DAY_OF_MONTH) == calPaymenDate.get(Calendar.DAY_OF_MONTH));
            } catch (ParseException e) {
                ret = false;
            }

            return ret;
        }

        public String getDataPagamentoDate() {
            // Returns the text before the first space, or the whole string if it has no space.
            return dataPagamento != null ? dataPagamento.split(" ")[0] : null;
        }

        public String getDataPagamentoTime() {
            // Returns the token after the first space, so a value with no space throws
            // ArrayIndexOutOfBoundsException instead of returning null.
            return dataPagamento != null ? dataPagamento.split(" ")[1] : null;
        }

        public String getInsegnaAffiliato() {
            return insegnaAffiliato;
        }
    }
}
