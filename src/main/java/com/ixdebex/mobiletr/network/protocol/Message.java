package com.ixdebex.mobiletr.network.protocol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Base class for all messages related to POJO to JSON mapping.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public abstract class Message {
}
