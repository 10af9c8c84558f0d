/*
 * Holds one ordered booklet line read from JSON (value, expiry, issue timestamp and quantity),
 * with helpers that split the timestamp and turn the value into an Euro.
 */
package com.ixdebex.model.session.card;

import com.ixdebex.model.JsonBean;
import com.ixdebex.model.money.Euro;
import com.fasterxml.jackson.annotation.JsonProperty;

public class OrderCarnet extends JsonBean {

	@JsonProperty("valore")
	private String valore; 
	@JsonProperty("scadenza")
	private String scadenza; 
	@JsonProperty("dataEmissione")
	private String dataEmissione;
	@JsonProperty("quantita")
	private Integer quantita;

	public void setValore(String valore) {
		this.valore = valore;
	}
	public String getValore() {
		return valore;
	}
	public Euro getValoreEuro() {
		String s = valore;
		// Uses the same cents convention as Carnet, but neither handles '.' nor rewrites the
		// field; e.g. "2000" becomes "20,00".
		if (!s.contains(",")) {
			s = new StringBuilder(s).insert(s.length() - 2, ',').toString();
		}
		return new Euro(s);
	}
	public void setScadenza(String scadenza) {
		this.scadenza = scadenza;
	}
	public String getScadenza() {
		return scadenza;
	}
	public String getDataEmissioneDate() {
		return dataEmissione != null ? dataEmissione.split(" ")[0] : null;
	}
	public String getDataEmissioneTime() {
		// dataEmissione must hold a date and a time separated by a space; without a space, index 1
		// throws ArrayIndexOutOfBoundsException.
		return dataEmissione != null ? dataEmissione.split(" ")[1] : null;
	}
	public Integer getQuantita() {
		return quantita;
	}
	
	
}
