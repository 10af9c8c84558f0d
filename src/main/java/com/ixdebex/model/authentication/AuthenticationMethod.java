package com.ixdebex.model.authentication;

/**
 * Enumeration of authentication methods.
 */
@SuppressWarnings("unused")
public enum AuthenticationMethod {

  /**
   * Direct login in the app.
   */
  DIRECT_ACCESS,

  /**
   * Login with the device fingerprint.
   */
  FINGERPRINT,
}
