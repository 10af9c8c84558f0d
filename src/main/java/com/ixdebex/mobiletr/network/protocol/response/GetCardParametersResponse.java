/*
 * Maps flat, numbered keys of one reply and turns the numbered ones into lists on request.
 * dayOfUse and dailyMeals come back as raw strings. getMealTypes and getTimings gather the five
 * meal-type slots and the three timing slots, in slot order, through helpers that trim each value
 * and drop empty ones.
 */
package com.ixdebex.mobiletr.network.protocol.response;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.LinkedList;
import java.util.List;

/**
 * The GetCardParameters response.
 */
public class GetCardParametersResponse extends AdapterResponse {

    /**
     * Placeholder that addTiming skips, so a slot holding "-" after trimming is left out of
     * getTimings.
     */
    private static final String EMPTY_TIMING = "-";

    @JsonProperty("giornoUtilizzo")
    private String dayOfUse;
    @JsonProperty("pastiGiorno")
    private String dailyMeals;
    @JsonProperty("tipoPasto1")
    private String mealType1;
    @JsonProperty("tipoPasto2")
    private String mealType2;
    @JsonProperty("tipoPasto3")
    private String mealType3;
    @JsonProperty("tipoPasto4")
    private String mealType4;
    @JsonProperty("tipoPasto5")
    private String mealType5;
    @JsonProperty("orario1")
    private String timing1;
    @JsonProperty("orario2")
    private String timing2;
    @JsonProperty("orario3")
    private String timing3;

    /**
     * @return the number of allowed meals per day.
     */
    public String getDailyMeals() {
        return dailyMeals;
    }

    /**
     * @return the list of allowed meal types.
     */
    public List<String> getMealTypes() {
        // Built fresh on each call, so callers may change the result without touching the fields.
        // For the slots " A ", null, "", "B", null the result is [A, B].
        final LinkedList<String> result = new LinkedList<>();
        addMealType(result, mealType1);
        addMealType(result, mealType2);
        addMealType(result, mealType3);
        addMealType(result, mealType4);
        addMealType(result, mealType5);
        return result;
    }

    private static void addMealType(final LinkedList<String> result, final String type) {
        if (type != null) {
            final String trimmed = type.trim();
            if (!trimmed.isEmpty()) {
                result.add(trimmed);
            }
        }
    }

    /**
     * @return the list of timings for the allowed meal for the day.
     */
    public List<String> getTimings() {
        // Uses the same filtering as getMealTypes and also drops the "-" placeholder. For example,
        // the timings " x ", "-", "  " give the one-element list [x].
        final LinkedList<String> result = new LinkedList<>();
        addTiming(result, timing1);
        addTiming(result, timing2);
        addTiming(result, timing3);
        return result;
    }

    private static void addTiming(final LinkedList<String> result, final String timing) {
        if (timing != null) {
            final String trimmed = timing.trim();
            if (!trimmed.isEmpty() && !trimmed.equals(EMPTY_TIMING)) {
                result.add(trimmed);
            }
        }
    }

    /**
     * @return the day of use.
     */
    public String getDayOfUse() {
        return dayOfUse;
    }
}
