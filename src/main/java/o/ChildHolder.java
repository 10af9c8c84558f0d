/*
 * Contract for widgets that hold child widgets: add them, empty them, finish them.
 */
package o;

public interface ChildHolder {

   void addChild(LayoutWidget widget);

   void clear();

   void finish();
}
