/*
 * Maps "wallets" to a list of Wallet and "idLoyalty" to loyaltyId. Only the wallet list has a
 * getter.
 */
package com.ixdebex.mobiletr.network.protocol.response;

import com.ixdebex.model.loyalty.Wallet;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class GetWalletsResponse extends AdapterResponse {

    @JsonProperty (value = "wallets")
    private ArrayList<Wallet> wallets;

    @JsonProperty (value = "idLoyalty")
    private String loyaltyId;

    public ArrayList<Wallet> getWallets() { return wallets; }
}
