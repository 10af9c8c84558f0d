/*
 * Base for listener deliveries that describe how an attribute group changed. The constructor
 * compares an old group with a new one by attribute id and stores the result in three lists, which
 * subclasses read through the protected getters. Each list stays null until its first entry, so an
 * empty category returns null rather than an empty list.
 */
package o;

import com.tealium.collect.attribute.AttributeGroup;
import com.tealium.collect.attribute.BaseAttribute;
import com.tealium.internal.listeners.MainListener;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

abstract class DettaglioMenu<L extends MainListener, A extends BaseAttribute> extends ListenerDelivery<L> {
    List<A> added;
    List<A> removed;
    List<A> changed;
    private final AttributeGroup<A> group;
    protected final List<A> getRemoved() {
        return this.removed;
    }

    /**
     * Returns the old group passed to the constructor, not the new one.
     */
    protected final AttributeGroup<A> getCurrentGroupMap() {
        return this.group;
    }

    protected final List<A> getUpdated() {
        return this.changed;
    }

    protected final List<A> getAdded() {
        return this.added;
    }

    // Sorts the attributes into added, removed and changed by comparing the old group with the new one.
    DettaglioMenu(Class<L> listenerClass, AttributeGroup<A> oldGroup, AttributeGroup<A> newGroup) {
        super(listenerClass);
        this.group = oldGroup;
        // When both groups are null, all three lists stay null.
        if (oldGroup != null || newGroup != null) {
            if (oldGroup == null) {
                Iterator<A> iterator = newGroup.iterator();
                while (iterator.hasNext()) {
                    if (this.added == null) {
                        this.added = new LinkedList<>();
                    }
                    this.added.add(iterator.next());
                }
            } else if (newGroup == null) {
                Iterator<A> iterator = oldGroup.iterator();
                while (iterator.hasNext()) {
                    if (this.removed == null) {
                        this.removed = new LinkedList<>();
                    }
                    this.removed.add(iterator.next());
                }
            } else {
                Iterator<A> oldIterator = oldGroup.iterator();
                while (oldIterator.hasNext()) {
                    A oldAttribute = oldIterator.next();
                    // Matching is by id, and a match whose equals fails counts as changed, with
                    // the new version kept. Example: old {a, b} and new {b2, c}, with b2 sharing
                    // b's id but unequal, gives removed [a], changed [b2] and added [c].
                    A newAttribute = newGroup.get(oldAttribute.getId());
                    if (newAttribute == null) {
                        if (this.removed == null) {
                            this.removed = new LinkedList<>();
                        }
                        this.removed.add(oldAttribute);
                    } else if (!oldAttribute.equals(newAttribute)) {
                        if (this.changed == null) {
                            this.changed = new LinkedList<>();
                        }
                        this.changed.add(newAttribute);
                    }
                }
                // The second pass adds each new attribute that oldGroup.containsId rejects, so
                // attributes equal in both groups land in no list.
                Iterator<A> newIterator = newGroup.iterator();
                while (newIterator.hasNext()) {
                    A attribute = newIterator.next();
                    if (!oldGroup.containsId(attribute)) {
                        if (this.added == null) {
                            this.added = new LinkedList<>();
                        }
                        this.added.add(attribute);
                    }
                }
            }
        }
    }

}
