/*
 * Usage parameters for one card, set in a single constructor call. After construction only
 * mealTypes can change, because the other three fields are final, and all lists are kept as the
 * references passed in.
 */
package com.ixdebex.model.session.balance;

import com.ixdebex.model.Bean;

import java.util.List;

/**
 * Hold the parameters of a card object
 */
public class CardParameters extends Bean {

    private final String dailyMeals;
    private final List<String> timings;
    private final String dayOfUse;
    private List<String> mealTypes;

    public CardParameters(final String dailyMeals, final List<String> mealTypes, final List<String> timings, final String dayOfUse) {
        this.dailyMeals = dailyMeals;
        this.mealTypes = mealTypes;
        this.timings = timings;
        this.dayOfUse = dayOfUse;
    }

    /**
     * @return the daily meals
     */
    public String getDailyMeals() {
        return dailyMeals;
    }

    public List<String> getMealTypes() {
        return mealTypes;
    }

    /**
     * Replaces the meal-types list reference, while the timings list cannot be replaced.
     */
    public void setMealTypes(final List<String> mealTypes) {
        this.mealTypes = mealTypes;
    }

    public List<String> getTimings() {
        return timings;
    }

    public String getDayOfUse() {
        return dayOfUse;
    }
}
