/*
 * Base for copyable objects that hold an optional item list. Both clone and copy give a
 * field-by-field copy, and when the list is present the copy gets a new list holding the same
 * elements. Subclasses supply setDuration.
 */
package o;

import java.util.ArrayList;

public abstract class AbstractCopyable implements Cloneable {
    ArrayList<Object> items = null;

    public Object clone() throws CloneNotSupportedException {
        return this.copy();
    }

    public abstract AbstractCopyable setDuration(long duration);

    // Shallow copy; the item list itself is duplicated.
    public AbstractCopyable copy() {
        try {
            AbstractCopyable copy = (AbstractCopyable)super.clone();
            // A null list stays null in the copy.
            if(this.items != null) {
                copy.items = new ArrayList();
                int count = this.items.size();

                for(int i = 0; i < count; ++i) {
                    copy.items.add(this.items.get(i));
                }
            }

            return copy;
        } catch (CloneNotSupportedException e) {
            // Not reachable while the class implements Cloneable.
            throw new AssertionError();
        }
    }

    public void reset() {
    }

    public void release() {
    }
}
