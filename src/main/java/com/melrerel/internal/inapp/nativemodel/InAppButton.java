/*
 * Models one in-app message button: its title, two colour strings, an action code, a link and an
 * open-in-app flag, all held in public fields. The nested Builder takes the title up front,
 * collects the rest through chained setters and copies them into a new button in build().
 */
package com.melrerel.internal.inapp.nativemodel;

public class InAppButton {

	public String title;
	public String titleColor;
	public String backgroundColor;
	public String action;
	public String link;
	public Boolean openInApp;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getTitleColor() {
		return titleColor;
	}
	public void setTitleColor(String titleColor) {
		this.titleColor = titleColor;
	}
	public String getBackgroundColor() {
		return backgroundColor;
	}
	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	/**
	 * Translates stored codes into names: "0" gives "deepLink", "1" gives "landingPage" and "2"
	 * gives "appStore"; any other string, such as "landingPage" itself, comes back unchanged, and
	 * null stays null.
	 */
	public String getAction() {
		if (action == null) {
			return null;
		}
		switch (action) {
		case "0":
			return "deepLink";
		case "1":
			return "landingPage";
		case "2":
			return "appStore";
		}
		return action;
	}


	public void setAction(String action) {
		this.action = action;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	/**
	 * A null flag, as left by a Builder whose setOpenInAppAction was never called, reads as false.
	 */
	public boolean getOpenInApp() {
		return Boolean.TRUE.equals(openInApp);
	}

	public void setOpenInApp(boolean openInApp) {
		this.openInApp = openInApp;
	}

	public static class Builder {

		private String title;
		private String action;
		private String textColor;
		private String backgroundColor;
		private String link;
		private Boolean openInApp;

		public Builder(String title) {
			this.title = title;
		}

		public Builder setTitleColor(String textColor) {
			this.textColor = textColor;
			return this;
		}

		public Builder setBackgroundColor(String backgroundColor) {
			this.backgroundColor = backgroundColor;
			return this;
		}

		public Builder setOpenInAppAction(Boolean openInApp) {
			this.openInApp = openInApp;
			return this;
		}

		public Builder setAction(String action) {
			this.action = action;
			return this;
		}

		public Builder setLink(String link) {
			this.link = link;
			return this;
		}

		/**
		 * The Builder's textColor lands in the button's titleColor; every other field copies
		 * across under the same name.
		 */
		public InAppButton build() {
			InAppButton btn = new InAppButton();
			btn.title = title; 			
			btn.titleColor = textColor; 			
			btn.backgroundColor = backgroundColor; 	
			btn.openInApp = openInApp;
			btn.action = action;
			btn.link = link;
			return btn;
		}
	}

}
