/*
 * Layout widget that keeps its child widgets in a growable array, with a separate count of used
 * slots. Copying rebuilds the children from a source-to-copy map. Dependency collection adds every
 * child to a group before asking the dependency finder about each one.
 */
package o;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class ChildrenNode extends LayoutWidget implements ChildHolder {

   public LayoutWidget[] children;
   /**
    * Number of filled slots; entries at and past this index are unused.
    */
   public int childCount;


   public ChildrenNode() {
      LayoutWidget[] initial = new LayoutWidget[4];
      this.children = initial;
      this.childCount = 0;
   }

   public final void addChild(LayoutWidget widget) {
      if(widget != this) {
         if(widget != null) {
            // The widget itself and null are ignored; a full array doubles, so adding a fifth
            // child grows the capacity from 4 to 8.
            int count = this.childCount;
            int capacity = this.children.length;
            if(count + 1 > capacity) {
               this.children = Arrays.copyOf(this.children, 2 * capacity);
            }

            LayoutWidget[] array = this.children;
            int index = this.childCount;
            array[index] = widget;
            this.childCount = index + 1;
         }
      }
   }

   public void copy(LayoutWidget source, HashMap<LayoutWidget, LayoutWidget> map) {
      super.copy(source, map);
      ChildrenNode node = (ChildrenNode)source;
      this.childCount = 0;

      // Children are replaced by their counterparts from the copy map.
      for(int i = 0; i < node.childCount; ++i) {
         // A child that is absent from the map yields null, and addChild skips it.
         this.addChild(map.get(node.children[i]));
      }

   }

   public final void clear() {
      // The capacity is kept; only the slots are cleared.
      this.childCount = 0;
      Arrays.fill(this.children, null);
   }

   public void finish() {}

   // Adds every child to the group, then collects the dependents of each child.
   public final void collectChildren(ArrayList<WidgetDependencyGroup> groups, int orientation, WidgetDependencyGroup group) {
      int i;
      for(i = 0; i < this.childCount; ++i) {
         LayoutWidget child = this.children[i];
         if(!group.widgets.contains(child)) {
            group.widgets.add(child);
         }
      }

      for(i = 0; i < this.childCount; ++i) {
         DependencyFinder.INSTANCE.findDependents(this.children[i], orientation, groups, group);
      }

   }
}
