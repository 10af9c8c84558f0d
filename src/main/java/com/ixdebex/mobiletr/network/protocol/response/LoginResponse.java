package com.ixdebex.mobiletr.network.protocol.response;

import com.ixdebex.model.session.service.ServiceDetail;
import com.ixdebex.model.session.user.UserInfo;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The login response adapter object.
 */
public class LoginResponse extends AdapterResponse {

    @JsonProperty(value = "dettaglioServizio")
    private ServiceDetail serviceDetail;
    @JsonProperty(value = "userInfo")
    private UserInfo userInfo;
    @JsonProperty(value = "announcementText")
    private String announcement;

    /**
     * @return the user info.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * @return the service detail.
     */
    public ServiceDetail getServiceDetail() {
        return serviceDetail;
    }

    /**
     * @return the announcement we could show to the user after successful login.
     */
    public String getAnnouncement() {
        return this.announcement;
    }

    /**
     * This and the next three methods delegate to userInfo. They need "userInfo" to have been
     * present in the response; getUserInfo returns null otherwise.
     */
    public boolean isFullMobile() {
        return userInfo.isFullMobile();
    }

    public boolean isVisualWizard() {
        return userInfo.isVisualWizard();
    }

    public int getPercDatiPers() {
        return userInfo.getPercDatiPers();
    }

    /**
     * The session token comes from userInfo, not from a top-level key.
     */
    public String getToken() { return userInfo.getToken(); }
}
