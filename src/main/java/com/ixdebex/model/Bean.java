package com.ixdebex.model;

import java.io.Serializable;

/**
 * Bean base class.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class Bean implements Serializable {
}
