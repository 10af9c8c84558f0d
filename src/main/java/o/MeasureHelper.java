/*
 * Fixes match-parent widgets to their container's edges in an equation system, and tests bit
 * flags. The measure step writes anchor variables and equalities into the system and records the
 * resolved dimensions on the widget.
 */
package o;

public final class MeasureHelper {

   static boolean[] flags = new boolean[3];


   // A match-parent widget inside a non-wrapping container is fixed to the container's edges.
   static void measure(LayoutWidgetContainer container, EquationSystem system, LayoutWidget widget) {
      // Both axes start unresolved at -1 and are set to 2 only for an axis handled below.
      widget.horizontalResolution = -1;
      widget.verticalResolution = -1;
      if(container.sizeBehaviors[0] != LayoutWidget.SizeBehavior.WRAP_CONTENT && widget.sizeBehaviors[0] == LayoutWidget.SizeBehavior.MATCH_PARENT) {
         int left = widget.leftAnchor.margin;
         int containerWidth;
         // A container with visibility 8 contributes zero width, so the right edge becomes the
         // negative of the right margin.
         if(container.visibility == 8) {
            containerWidth = 0;
         } else {
            containerWidth = container.width;
         }

         // For a width of 300 and margins of 16 and 16, the widget spans 16 to 284.
         int right = containerWidth - widget.rightAnchor.margin;
         widget.leftAnchor.variable = system.createVariable(widget.leftAnchor);
         widget.rightAnchor.variable = system.createVariable(widget.rightAnchor);
         system.addEquality(widget.leftAnchor.variable, left);
         system.addEquality(widget.rightAnchor.variable, right);
         widget.horizontalResolution = 2;
         widget.setHorizontalDimension(left, right);
      }

      if(container.sizeBehaviors[1] != LayoutWidget.SizeBehavior.WRAP_CONTENT && widget.sizeBehaviors[1] == LayoutWidget.SizeBehavior.MATCH_PARENT) {
         int top = widget.topAnchor.margin;
         int containerHeight;
         if(container.visibility == 8) {
            containerHeight = 0;
         } else {
            containerHeight = container.height;
         }

         int bottom = containerHeight - widget.bottomAnchor.margin;
         widget.topAnchor.variable = system.createVariable(widget.topAnchor);
         widget.bottomAnchor.variable = system.createVariable(widget.bottomAnchor);
         system.addEquality(widget.topAnchor.variable, top);
         system.addEquality(widget.bottomAnchor.variable, bottom);
         // The baseline is fixed at top plus the baseline distance, so a top of 10 with a distance
         // of 20 puts it at 30.
         if(widget.baselineDistance > 0 || widget.visibility == 8) {
            widget.baselineAnchor.variable = system.createVariable(widget.baselineAnchor);
            system.addEquality(widget.baselineAnchor.variable, widget.baselineDistance + top);
         }

         widget.verticalResolution = 2;
         widget.setVerticalDimension(top, bottom);
      }

   }

   /**
    * True only when every bit of flag is set in value: value 6 with flag 4 is true, and with flag
    * 5 is false; flag 0 always gives true.
    */
   public static final boolean hasFlag(int value, int flag) {
      boolean result;
      if((value & flag) == flag) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }
}
