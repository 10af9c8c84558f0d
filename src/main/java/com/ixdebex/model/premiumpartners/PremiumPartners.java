/*
 * Jackson binding for a JSON object holding a title and an array of contents; unknown JSON keys
 * are skipped instead of failing the read. The four string constants are plain link-kind values
 * that this class never reads.
 */
package com.ixdebex.model.premiumpartners;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PremiumPartners implements Serializable {

    public static final String WEBVIEW = "webview";
    public static final String DEEP_LINK = "deep_link";
    public static final String INTERNAL_WEBVIEW = "internal_webview";
    public static final String EXTERNAL_LINK = "external_link";

    private TitlePremiumPartner title;
    private ContentsPremiumPartner[] contents;

    /**
     * Returns a fixed-size list backed by the array, so add or remove throw and set writes into
     * the array; contents must be set first, because Arrays.asList rejects a null array.
     */
    public List<ContentsPremiumPartner> getContents() {
        return Arrays.asList(contents);
    }

    public TitlePremiumPartner getTitle() {
        return title;
    }

    public void setContents(ContentsPremiumPartner[] contents) {
        this.contents = contents;
    }

    public void setTitle(TitlePremiumPartner title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "ClassPojo [title = " + title + "], " + "contents = " + contents + "]";
    }
}
