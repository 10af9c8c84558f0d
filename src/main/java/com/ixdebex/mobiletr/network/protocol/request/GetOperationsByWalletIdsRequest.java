/*
 * Sends a list of integer wallet ids under idsWallet; the field holds the caller's list reference,
 * with no null check.
 */
package com.ixdebex.mobiletr.network.protocol.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class GetOperationsByWalletIdsRequest extends Request{

    @JsonProperty("idsWallet")
    private final List<Integer> walletIds;

    public GetOperationsByWalletIdsRequest(List<Integer> walletIds) {
        this.walletIds = walletIds;
    }

}
