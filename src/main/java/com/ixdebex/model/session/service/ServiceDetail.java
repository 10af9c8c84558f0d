/*
 * Holds one service entry read from JSON and maps its raw service type code to a ServiceType
 * value.
 */
package com.ixdebex.model.session.service;

import com.ixdebex.model.JsonBean;
import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ServiceDetail extends JsonBean {


    @JsonProperty("serviceAbbreviation")
    @JsonAlias("service_abbreviation")
    private String serviceAbbreviation;


    @JsonProperty("serviceDescription")
    @JsonAlias("service_description")
    private String serviceDescription;

    @JsonProperty("serviceCode")
    @JsonAlias("service_code")
    private String serviceCode;

    /**
     * Keeps the raw type text as received; getServiceType maps it and getServiceTypeRaw returns it
     * unchanged.
     */
    @JsonProperty("serviceType")
    @JsonAlias("service_type")
    private String serviceTypev2;

    /**
     * Code "01" maps to CARD and "06" to SMART. Null or any other code gives null, so callers must
     * allow for a missing type.
     */
    public ServiceType getServiceType() {
        if (serviceTypev2 != null) {
            switch (serviceTypev2) {

                case "01":
                    return ServiceType.CARD;

                case "06":
                    return ServiceType.SMART;
            }
        }
        return null;
    }

    /**
     * False for SMART and for unknown or missing codes.
     */
    public boolean isCard() {
        return getServiceType() == ServiceType.CARD;
    }

    public String getServiceTypeRaw() {
        return serviceTypev2;
    }

    public String getServiceAbbreviation() {
        return serviceAbbreviation;
    }

    public String getServiceDescription() {
        return serviceDescription;
    }

}
