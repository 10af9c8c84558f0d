/*
 * Holds two boxed Integer timing values, delaySeconds and displaySeconds, as public fields with
 * plain getters and setters; either may be null.
 */
package com.melrerel.internal.inapp.nativemodel;

public class Behaviour {

	public Integer delaySeconds;
	public Integer displaySeconds;

	public Integer getDelaySeconds() {
		return delaySeconds;
	}

	public void setDelaySeconds(Integer delaySeconds) {
		this.delaySeconds = delaySeconds;
	}

	public Integer getDisplaySeconds() {
		return displaySeconds;
	}

	public void setDisplaySeconds(Integer displaySeconds) {
		this.displaySeconds = displaySeconds;
	}
}
