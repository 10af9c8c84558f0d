/*
 * Mutable carrier that is filled one field at a time through setters and then passed to the
 * Session constructor, which reads all eight values. Any field left unset reaches the Session as
 * null, false or zero.
 */
package com.ixdebex.model.session;

import com.ixdebex.model.Bean;
import com.ixdebex.model.session.products.Product;
import com.ixdebex.model.session.service.ServiceDetail;
import com.ixdebex.model.session.user.MasterData;

import java.util.ArrayList;

/**
 * Collect session data to be transformed in real session
 */
public class SessionInfo extends Bean {

    private String announcement;
    private MasterData masterData;
    /**
     * Stored and returned as the same list reference, and the Session constructor keeps that same
     * list.
     */
    private ArrayList<Product> products;
    private ServiceDetail serviceDetail;
    /**
     * Both flags default to false, so a SessionInfo whose setters were never called yields a
     * Session with both flags false.
     */
    private boolean isFullMobile;
    private boolean isVisualWizard;
    /**
     * Defaults to 0 when setPercDatiPers is never called. The value is passed through unchanged,
     * with no range check.
     */
    private int percDatiPers;
    private String token;

    public ServiceDetail getServiceDetail() {
        return serviceDetail;
    }

    public void setServiceDetail(final ServiceDetail serviceDetail) {
        this.serviceDetail = serviceDetail;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(final String announcement) {
        this.announcement = announcement;
    }

    public boolean isFullMobile() {
        return isFullMobile;
    }

    public void setFullMobile(final boolean fullMobileCard) {
        this.isFullMobile = fullMobileCard;
    }

    public boolean isVisualWizard() {
        return isVisualWizard;
    }

    public void setVisualWizard(final boolean visualWizard) {
        this.isVisualWizard = visualWizard;
    }

    public int getPercDatiPers() {
        return percDatiPers;
    }

    public void setPercDatiPers(int percDatiPers) {
        this.percDatiPers = percDatiPers;
    }

    public String getToken() {
        return token;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    public MasterData getMasterData() {
        return masterData;
    }

    public void setMasterData(final MasterData masterData) {
        this.masterData = masterData;
    }

    public ArrayList<Product> getProducts() {
        return products;
    }

    public void setProducts(final ArrayList<Product> products) {
        this.products = products;
    }
}
