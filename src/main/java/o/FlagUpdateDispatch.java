/*
 * Delivers one batch of flag attribute changes to a FlagUpdateListener by calling onFlagUpdate
 * once per attribute. The superclass is given the listener type plus the added and updated groups.
 * Its getters supply the added, updated and removed groups and a map of the current group keyed by
 * id.
 */
package o;

import com.tealium.collect.attribute.AttributeGroup;
import com.tealium.collect.attribute.FlagAttribute;
import com.tealium.collect.listeners.FlagUpdateListener;

import java.util.EventListener;

final class FlagUpdateDispatch extends DettaglioMenu<FlagUpdateListener, FlagAttribute> {

    public FlagUpdateDispatch(AttributeGroup<FlagAttribute> addedGroup, AttributeGroup<FlagAttribute> updatedGroup)
    {
      super(FlagUpdateListener.class, addedGroup, updatedGroup);
    }

    @Override
    public final void deliver(FlagUpdateListener listener) {
        FlagUpdateListener styleInfo = (FlagUpdateListener)listener;
        // Groups are handled in a fixed order, first added, then updated, then removed; a null
        // group is skipped instead of iterated.
        if (getAdded() != null) {
            for (FlagAttribute flagAttribute : getAdded())
            {
                styleInfo.onFlagUpdate(flagAttribute, null);
            }
        }
        if (getUpdated() != null) {
            for (FlagAttribute flagAttribute : getUpdated())
            {
                // The first argument is looked up in the current group map by the updated
                // attribute's id, so it is null when that id is absent; the second is the updated
                // attribute itself.
                styleInfo.onFlagUpdate((FlagAttribute)getCurrentGroupMap().get(flagAttribute.getId()), flagAttribute);
            }
        }
        if (getRemoved() != null) {
            for (FlagAttribute flagAttribute : getRemoved())
            {
                // For removed attributes the attribute goes second with null first, the mirror of
                // the added case above.
                styleInfo.onFlagUpdate(null, flagAttribute);
            }
        }
    }
}
