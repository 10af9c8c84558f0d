/*
 * Provides one shared empty CharSequence constant, created by a static helper.
 */
package o;

import androidx.viewpager.widget.ViewPager;

public interface EmptyTitle extends ViewPager.getDefaultImpl {
    CharSequence EMPTY_TITLE = createEmptyTitle();

    static CharSequence createEmptyTitle() {
        return "";
    }
}
