/*
 * Balance state of one card, bound by Jackson from JSON with Italian keys. It holds the effective
 * balance and the pending-ticket count as strings, the transaction list, the totals for each
 * ticket value, and a list of order carnets. The integer getters convert the string counts on
 * request.
 */
package com.ixdebex.model.session.balance;

import com.ixdebex.model.JsonBean;
import com.ixdebex.model.session.card.OrderCarnet;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Hold the state of a card object
 */
public class CardDetail extends JsonBean {

    @JsonProperty("saldoEffettivo")
    private String effectiveBalance;

    @JsonProperty("totBuoniInAttesaDiCaricamento")
    private String ticketsAwaiting;

    /**
     * Both lists start empty, so JSON without these keys still gives empty lists rather than null.
     * setTransactions can replace the list with any value, including null.
     */
    @JsonProperty("transazioni")
    private List<Transaction> transactions = new ArrayList<>();

    @JsonProperty("totaliPerValoreBuono")
    private List<TotalForTicketValue> totalsForTicketValue = new ArrayList<>();

    private ArrayList<OrderCarnet> orderCarnets;

    public void addTotalForTicketValue(final TotalForTicketValue data) {
        totalsForTicketValue.add(data);
    }

    public List<TotalForTicketValue> getTotalsForTicketValue() {
        return totalsForTicketValue;
    }

    /**
     * @return the effective balance
     */
    public String getEffectiveBalance() {
        return effectiveBalance;
    }

    /**
     * @return the effective balance as integer
     */
    public Integer getEffectiveBalanceInteger() {
        try {
            // Null, empty and non-numeric balances all yield 0, so callers always get a number.
            // For example, "1500" gives 1500 and "abc" gives 0.
            return effectiveBalance != null && !effectiveBalance.isEmpty() ? Integer.parseInt(effectiveBalance) : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * @return the list of transactions
     */
    public List<Transaction> getTransactions() {
        return transactions;
    }

    /**
     * @return the tickets awaiting loading as integer
     */
    public Integer getTicketsAwaitingInteger() {
        // Unlike the balance getter, a missing value yields null and a non-numeric string throws
        // NumberFormatException.
        return ticketsAwaiting != null ? Integer.parseInt(ticketsAwaiting) : null;
    }

    public void setTransactions(final List<Transaction> transactions) {
        this.transactions = transactions;
    }

    public ArrayList<OrderCarnet> getOrderCarnets() {
        return orderCarnets;
    }

    public void setOrderCarnets(ArrayList<OrderCarnet> orderCarnets) {
        this.orderCarnets = orderCarnets;
    }
}
