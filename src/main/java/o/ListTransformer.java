/*
 * Declares one mapping from a list of VolumeItem values to another list.
 */
package o;

import java.util.List;

public interface ListTransformer {
    List<VolumeItem> transform(List<VolumeItem> items);
}
