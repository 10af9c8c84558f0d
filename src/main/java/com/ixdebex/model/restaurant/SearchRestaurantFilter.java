/*
 * Holds six search switches fixed at construction; there are no setters, so a changed filter means
 * building a new instance. Implementing Serializable lets it pass through Java serialization.
 */
package com.ixdebex.model.restaurant;

import java.io.Serializable;

public class SearchRestaurantFilter implements Serializable {

    private boolean filterByAll;
    private boolean filterByCode;
    private boolean filterByContactLess;
    private boolean filterByCeli;
    private boolean filterByFood;
    private boolean filterByVegan;

    /**
     * Takes six booleans in the order all, code, contactless, celi, food, vegan; the compiler
     * cannot catch a swapped pair, so callers must keep this order.
     */
    public SearchRestaurantFilter(boolean filterByAll, boolean filterByCode, boolean filterByContactLess, boolean filterByCeli, boolean filterByFood, boolean filterByVegan) {
        this.filterByAll = filterByAll;
        this.filterByCode = filterByCode;
        this.filterByContactLess = filterByContactLess;
        this.filterByCeli = filterByCeli;
        this.filterByFood = filterByFood;
        this.filterByVegan = filterByVegan;
    }

    public boolean isFilterByAll() {
        return filterByAll;
    }

    public boolean isFilterByCode() {
        return filterByCode;
    }

    public boolean isFilterByContactLess() {
        return filterByContactLess;
    }

    public boolean isFilterByCeli() {
        return filterByCeli;
    }

    public boolean isFilterByFood() {
        return filterByFood;
    }

    public boolean isFilterByVegan() {
        return filterByVegan;
    }
}
