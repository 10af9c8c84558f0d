/*
 * Sends one batch of property attribute changes to a PropertyUpdateListener, one onPropertyUpdate
 * call per attribute. The call shape depends on the group. An added attribute comes alone in the
 * first slot. An updated one comes second, paired with the entry the current group map holds for
 * its id. A removed one comes alone in the second slot.
 */
package o;

import com.tealium.collect.attribute.AttributeGroup;
import com.tealium.collect.attribute.PropertyAttribute;
import com.tealium.collect.listeners.PropertyUpdateListener;

import java.util.EventListener;
import java.util.Iterator;

final class PropertyUpdateDispatch extends DettaglioMenu<PropertyUpdateListener, PropertyAttribute>	 {

    public PropertyUpdateDispatch(AttributeGroup<PropertyAttribute> addedGroup, AttributeGroup<PropertyAttribute> updatedGroup) {
        super(PropertyUpdateListener.class, addedGroup, updatedGroup);
    }

    @Override
    public final void deliver(PropertyUpdateListener listener) {
        PropertyUpdateListener propertyUpdateListener = (PropertyUpdateListener) listener;
        // Each of the three groups may be null; a null group produces no calls, while the other
        // groups are still delivered.
        if (getAdded() != null) {
            for (PropertyAttribute propetyAttribute : getAdded())
                propertyUpdateListener.onPropertyUpdate(propetyAttribute, null);
        }
        if (getUpdated() != null) {
            // If the current map has no entry for the id, the first argument is null, which looks
            // the same as an added attribute reversed.
            for (PropertyAttribute propetyAttribute : getUpdated())
                propertyUpdateListener.onPropertyUpdate((PropertyAttribute) getCurrentGroupMap().get(propetyAttribute.getId()), propetyAttribute);
        }
        if (getRemoved() != null) {
            // Removed attributes are walked with an explicit iterator but in the same order and
            // with the same null-first shape as a for-each would give.
            Iterator<PropertyAttribute> iterator = getRemoved().iterator();
            while (iterator.hasNext()) {
                PropertyAttribute listener2 = (PropertyAttribute)iterator.next();
                propertyUpdateListener.onPropertyUpdate(null, listener2);
            }
        }
    }
}
