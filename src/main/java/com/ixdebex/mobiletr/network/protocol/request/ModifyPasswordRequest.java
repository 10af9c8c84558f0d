/*
 * Request body carrying a new password and its repeated entry, mapped by Jackson to the JSON
 * fields password and ripetiPassword.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ModifyPasswordRequest extends Request {

	@JsonProperty("password") 		private final String password;
	@JsonProperty("ripetiPassword") private final String ripetiPassword;

	public ModifyPasswordRequest(String password, String ripetiPassword) {
		this.password = password;
		this.ripetiPassword = ripetiPassword;
	}
}
