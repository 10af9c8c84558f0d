package com.ixdebex.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Jackson JSON POJO Bean base class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class JsonBean extends Bean {

}
