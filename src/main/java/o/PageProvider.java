/*
 * Contract for a source that supplies its list of pages on request.
 */
package o;

import java.util.List;

public interface PageProvider {
    List<Page> getPages();
}
