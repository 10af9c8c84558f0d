/*
 * List section of LabelItem entries with title, subtitle and footer text; labels shares the list
 * given to ListSection.
 */
package o;

import java.util.ArrayList;

public final class LabelList extends ListSection<LabelItem> {
    public String footer;
    public ArrayList<LabelItem> labels;
    public String subtitle;
    public String title;

    private LabelList(String str, ArrayList<LabelItem> arrayList) {
        super(str, arrayList);
        this.labels = arrayList;
    }

    /**
     * The first string goes only to the ListSection constructor; the next three fill title,
     * subtitle and footer in that order.
     */
    public LabelList(String str, String str2, String str3, String str4, ArrayList<LabelItem> arrayList) {
        this(str, arrayList);
        this.title = str2;
        this.subtitle = str3;
        this.footer = str4;
        this.labels = arrayList;
    }
}
