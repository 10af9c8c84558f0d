/*
 * Location details from the TripAdvisor API, mapped from its snake_case keys: id, name, rating,
 * review count, category, rating breakdown and reviews. Numbers are boxed so keys that are absent
 * or null stay null instead of becoming 0. Only name has a setter; Jackson fills the other fields
 * through their annotations.
 */
package com.ixdebex.mobiletr.network.protocol.response;

import com.ixdebex.model.JsonBean;
import com.ixdebex.model.tripadvisor.RatingScore;
import com.ixdebex.model.tripadvisor.Review;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@SuppressWarnings({"WeakerAccess", "unused"})
public class TripAdvisorLocationResponse extends Response {

    @JsonProperty("location_id")
    private Integer locationId;

    @JsonProperty("name")
    private String name;

    // Float, not float, so a location with no rating is null and not 0.0.
    @JsonProperty("rating")
    private Float rating;

    @JsonProperty("num_reviews")
    private Integer numReviews;

    @JsonProperty("category")
    private Category category;

    // The "review_rating_count" object is held as a RatingScore.
    @JsonProperty("review_rating_count")
    private RatingScore ratingScore;

    @JsonProperty("reviews")
    private List<Review> reviews;

    public List<Review> getReviews() {
        return reviews;
    }

    public Integer getLocationId() {
        return locationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Float getRating() {
        return rating;
    }

    public Integer getNumReviews() {
        return numReviews;
    }

    public Category getCategory() { return category; }

    public RatingScore getRatingScore() {
        return ratingScore;
    }

    // Category object of the location; only its localized_name is mapped.
    @SuppressWarnings("DefaultFileTemplate")
    public class Category extends JsonBean {
        @JsonProperty("localized_name")
        private String localizedName;

        public String getLocalizedName() {
            return localizedName;
        }
    }

}
