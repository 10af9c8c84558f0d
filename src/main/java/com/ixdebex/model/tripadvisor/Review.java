/*
 * Holds one review read from JSON: the date, text and title as strings, a Float rating that stays
 * null when absent, and a user object. The nested static classes follow the JSON objects user,
 * then avatar, then small, then url, reached by chaining getMyReviewUser, getMyAvatar,
 * getMySmallPicture and getUrl, and any step returns null when the JSON lacks that object. Only
 * text and title have setters.
 */
package com.ixdebex.model.tripadvisor;

import com.ixdebex.model.JsonBean;
import com.fasterxml.jackson.annotation.JsonProperty;

public class Review extends JsonBean {
	
	@JsonProperty("published_date")
	private String publishedDate;

	@JsonProperty("rating")
	private Float rating;
	
	@JsonProperty("rating_image_url")
	private String ratingImageUrl;
	
	@JsonProperty("text")
	private String text;
	
	@JsonProperty("title")
	private String title;
	
	@JsonProperty("user")
	private ReviewUser myUser;

	
	public String getPublishedDate() {
		return publishedDate;
	}


	public Float getRating() {
		return rating;
	}


	public String getText() {
		return text;
	}


	public void setText(String text) {
		this.text = text;
	}


	public String getTitle() {
		return title;
	}


	public void setTitle(String title) {
		this.title = title;
	}


	public ReviewUser getMyReviewUser() {
		return myUser;
	}

	public static class ReviewUser extends JsonBean {
		
		@JsonProperty("avatar")
		private ReviewUserAvatar myAvatar;

		public ReviewUserAvatar getMyAvatar() {
			return myAvatar;
		}
	}
	
	public static class ReviewUserAvatar extends JsonBean {
		
		@JsonProperty("small")
		private ReviewUserAvatarSmall mySmallPicture;

		
		public ReviewUserAvatarSmall getMySmallPicture() {
			return mySmallPicture;
		}
	}
	
	public static class ReviewUserAvatarSmall extends JsonBean {
		
		@JsonProperty("url")
		private String url;


		public String getUrl() {
			return url;
		}
	}
}
