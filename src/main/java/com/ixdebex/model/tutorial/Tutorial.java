/*
 * Holds a single tutorial title, bound to the JSON key tutorialTitle and read or replaced through
 * its getter and setter.
 */
package com.ixdebex.model.tutorial;

import com.ixdebex.model.JsonBean;
import com.fasterxml.jackson.annotation.JsonProperty;

public class Tutorial extends JsonBean {

	@JsonProperty("tutorialTitle")
	private String tutorialTitle;

	public void setTutorialTitle(String tutorialTitle) {
		this.tutorialTitle = tutorialTitle;
	}

	public String getTutorialTitle() {
		return tutorialTitle;
	}
}
