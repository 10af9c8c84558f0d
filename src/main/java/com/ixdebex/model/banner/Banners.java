/*
 * Jackson model holding banner entries from the JSON "contents" array. The string constants are
 * the values a banner can carry to say how its target opens: web view, deep link, external link or
 * internal web view.
 */
package com.ixdebex.model.banner;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Banners implements Serializable {
  public static final String WEBVIEW = "webview";
  public static final String DEEP_LINK = "deep_link";
  public static final String EXTERNAL_LINK = "external_link";
  public static final String INTERNAL_WEBVIEW = "internal_webview";

  private Contents[] contents;

  /**
   * Arrays.asList gives a fixed-size list backed by the array: element writes reach the array, add
   * and remove throw. The array must have been set to a non-null value first.
   */
  public List<Contents> getContents() {
    return Arrays.asList(contents);
  }

  public void setContents(Contents[] contents) {
    this.contents = contents;
  }

  @Override
  public String toString() {
    return "ClassPojo [contents = " + contents + "]";
  }
}
