/*
 * Adds the same para and trans blocks as RechargeRequestRoot, but on top of the offline recharge,
 * so it also sends username and codCircuito and carries the null cloud number set by
 * RechargeRequestOffline.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.ixdebex.model.session.balance.Para;
import com.ixdebex.model.session.balance.TransactionForRealign;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RechargeRequestRootOffline extends RechargeRequestOffline {

    @JsonProperty("para")
    private Para para;
    @JsonProperty("trans")
    private List<TransactionForRealign> trans;

    /**
     * Argument order matches RechargeRequestOffline: circuit code, username, physical number, tag,
     * maximum count.
     */
    public RechargeRequestRootOffline(String codCircuito, String username, final String physicalOrDefaultCardNumber, final String tag, final Integer maximumRechargeNumber) {
        super(codCircuito, username, physicalOrDefaultCardNumber, tag, maximumRechargeNumber);
    }

    public void setBloccoTrans(final List<TransactionForRealign> bloccoTrans) {
        this.trans = bloccoTrans;
    }

    public void setBloccoPara(final Para bloccoPara) {
        this.para = bloccoPara;
    }
}
