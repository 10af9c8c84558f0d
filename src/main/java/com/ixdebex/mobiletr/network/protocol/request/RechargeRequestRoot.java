/*
 * Extends RechargeRequestOld with a Para block and a list of TransactionForRealign entries, sent
 * under para and trans.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.ixdebex.model.session.balance.Para;
import com.ixdebex.model.session.balance.TransactionForRealign;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RechargeRequestRoot extends RechargeRequestOld {

    @JsonProperty("para")
    private Para para;
    @JsonProperty("trans")
    private List<TransactionForRealign> trans;

    public RechargeRequestRoot(final String physicalOrDefaultCardNumber, final String tag, final Integer maximumRechargeNumber) {
        super(physicalOrDefaultCardNumber, tag, maximumRechargeNumber);
    }

    /**
     * The setter names speak of blocks while the JSON keys are trans and para; both fields stay
     * null until set.
     */
    public void setBloccoTrans(final List<TransactionForRealign> bloccoTrans) {
        this.trans = bloccoTrans;
    }

    public void setBloccoPara(final Para bloccoPara) {
        this.para = bloccoPara;
    }
}
