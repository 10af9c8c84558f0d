/*
 * Pairs a network restaurant with its TripAdvisor data and two display values: a distance text and
 * a visibility flag. The full constructor sets every TripAdvisor field at once, and setters let
 * other code fill in the rating breakdown, reviews, distance and visibility later. Nothing here
 * derives a value; each getter returns what was last set.
 */
package com.ixdebex.model.tripadvisor;

import com.ixdebex.model.Bean;
import com.ixdebex.model.restaurant.Restaurant;

import java.util.List;

/**
 * A restaurant of the network with what TripAdvisor says of it (rating, reviews, category), its
 * distance from the user as shown, and whether the restaurant filter lets it show.
 */
public class TripAdvisorRestaurant extends Bean {
    private Restaurant restaurant;
    private RatingScore ratingScore;
    private List<Review> reviews;
    private String name;
    /**
     * numReviews and rating are boxed, so null means no value was given; unboxing them into int or
     * float would throw NullPointerException.
     */
    private Integer numReviews;
    private Float rating;
    private Integer locationId;
    private String category;
    /**
     * Kept as display text, so it cannot be compared or sorted as a number without parsing.
     */
    private String distance;
    /**
     * Starts true so every restaurant shows until a filter calls setVisible(false).
     */
    private boolean visible = true;

    /**
     * Leaves every field null except visible, which stays true.
     */
    public TripAdvisorRestaurant() {
    }

    /**
     * Takes neither distance nor visibility, so they stay null and true until their setters run.
     */
    public TripAdvisorRestaurant(Restaurant restaurant, RatingScore ratingScore, List<Review> reviews, String name,
                                 Integer numReviews, Float rating, Integer locationId, String category) {
        this.restaurant = restaurant;
        this.ratingScore = ratingScore;
        this.reviews = reviews;
        this.name = name;
        this.numReviews = numReviews;
        this.rating = rating;
        this.locationId = locationId;
        this.category = category;
    }

    public Restaurant getRestaurant() {
        return restaurant;
    }

    public void setRestaurant(Restaurant restaurant) {
        this.restaurant = restaurant;
    }

    public RatingScore getRatingScore() {
        return ratingScore;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show here too.
     */
    public List<Review> getReviews() {
        return reviews;
    }

    /** The details callback of the list (39) adds TripAdvisor's rating breakdown and reviews. */
    public void setRatingScore(RatingScore ratingScore) {
        this.ratingScore = ratingScore;
    }

    public void setReviews(List<Review> reviews) {
        this.reviews = reviews;
    }

    public String getName() {
        return name;
    }

    public Integer getNumReviews() {
        return numReviews;
    }

    public Float getRating() {
        return rating;
    }

    public Integer getLocationId() {
        return locationId;
    }

    public void setLocationId(Integer locationId) {
        this.locationId = locationId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumReviews(Integer numReviews) {
        this.numReviews = numReviews;
    }

    public void setRating(Float rating) {
        this.rating = rating;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
