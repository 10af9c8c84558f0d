/*
 * Holds one integer for each of the JSON keys "1" through "5", bound by Jackson to the fields uno
 * to cinque and exposed by getters; a key absent from the JSON leaves its field at 0.
 */
package com.ixdebex.model.tripadvisor;

import com.ixdebex.model.JsonBean;
import com.fasterxml.jackson.annotation.JsonProperty;

public class RatingScore extends JsonBean {
	
	@JsonProperty("1")
	private int uno;
	
	@JsonProperty("2")
	private int due;
	
	@JsonProperty("3")
	private int tre;
	
	@JsonProperty("4")
	private int quattro;
	
	@JsonProperty("5")
	private int cinque;

	public int getUno() {
		return uno;
	}

	public int getDue() {
		return due;
	}

	public int getTre() {
		return tre;
	}

	public int getQuattro() {
		return quattro;
	}

	public int getCinque() {
		return cinque;
	}
	
}
