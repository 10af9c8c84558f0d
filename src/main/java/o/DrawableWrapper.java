/*
 * Drawable that forwards drawing, sizing, state, tint and visibility to one wrapped drawable and
 * registers itself as that drawable's callback. Invalidation and scheduling requests from the
 * wrapped drawable are re-issued as the wrapper's own, so whatever hosts the wrapper redraws and
 * animates as if the inner drawable were attached directly. The delegating methods dereference the
 * wrapped drawable without a check, so it must be non-null before any of them run.
 */
package o;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

public class DrawableWrapper extends Drawable implements Drawable.Callback {
   public Drawable drawable;

   /**
    * A null drawable is stored without any callback being set.
    */
   public DrawableWrapper(Drawable drawable1) {
      if(this.drawable != null) {
         this.drawable.setCallback(null);
      }

      this.drawable = drawable1;
      if(drawable1 != null) {
         drawable1.setCallback(this);
      }

   }

   public void draw(Canvas canvas) {
      this.drawable.draw(canvas);
   }

   public int getChangingConfigurations() {
      return this.drawable.getChangingConfigurations();
   }

   public Drawable getCurrent() {
      return this.drawable.getCurrent();
   }

   public int getIntrinsicHeight() {
      return this.drawable.getIntrinsicHeight();
   }

   public int getIntrinsicWidth() {
      return this.drawable.getIntrinsicWidth();
   }

   public int getMinimumHeight() {
      return this.drawable.getMinimumHeight();
   }

   public int getMinimumWidth() {
      return this.drawable.getMinimumWidth();
   }

   public int getOpacity() {
      return this.drawable.getOpacity();
   }

   public boolean getPadding(Rect padding) {
      return this.drawable.getPadding(padding);
   }

   public int[] getState() {
      return this.drawable.getState();
   }

   public Region getTransparentRegion() {
      return this.drawable.getTransparentRegion();
   }

   /**
    * A change in the wrapped drawable is reported through the wrapper's own callback.
    */
   public void invalidateDrawable(Drawable who) {
      this.invalidateSelf();
   }

   /**
    * Mirroring, hotspot and tint calls go through DrawableCompat rather than straight to the
    * drawable.
    */
   public boolean isAutoMirrored() {
      return DrawableCompat.isAutoMirrored(this.drawable);
   }

   public boolean isStateful() {
      return this.drawable.isStateful();
   }

   public void jumpToCurrentState() {
      this.drawable.jumpToCurrentState();
   }

   /**
    * The return value tells the base setLevel whether a redraw is needed, so it mirrors whether
    * the wrapped drawable's own level changed.
    */
   protected boolean onLevelChange(int level) {
      return this.drawable.setLevel(level);
   }

   /**
    * Keeps the wrapped drawable's bounds equal to the wrapper's after every change.
    */
   protected void onBoundsChange(Rect bounds) {
      this.drawable.setBounds(bounds);
   }

   /**
    * Runnables are scheduled under the wrapper, not under the wrapped drawable.
    */
   public void scheduleDrawable(Drawable who, Runnable what, long when) {
      this.scheduleSelf(what, when);
   }

   public void setAlpha(int alpha) {
      this.drawable.setAlpha(alpha);
   }

   public void setAutoMirrored(boolean mirrored) {
      DrawableCompat.setAutoMirrored(this.drawable, mirrored);
   }

   public void setChangingConfigurations(int configs) {
      this.drawable.setChangingConfigurations(configs);
   }

   public void setColorFilter(ColorFilter filter) {
      this.drawable.setColorFilter(filter);
   }

   public void setDither(boolean dither) {
      this.drawable.setDither(dither);
   }

   public void setFilterBitmap(boolean filter) {
      this.drawable.setFilterBitmap(filter);
   }

   public void setHotspot(float x, float y) {
      DrawableCompat.setHotspot(this.drawable, x, y);
   }

   public void setHotspotBounds(int left, int top, int right, int bottom) {
      DrawableCompat.setHotspotBounds(this.drawable, left, top, right, bottom);
   }

   public boolean setState(int[] stateSet) {
      return this.drawable.setState(stateSet);
   }

   public void setTint(int tintColor) {
      DrawableCompat.setTint(this.drawable, tintColor);
   }

   public void setTintList(ColorStateList tint) {
      DrawableCompat.setTintList(this.drawable, tint);
   }

   public void setTintMode(PorterDuff.Mode tintMode) {
      DrawableCompat.setTintMode(this.drawable, tintMode);
   }

   /**
    * Returns true as soon as the wrapper's own visibility changes; only when it does not is the
    * call passed to the wrapped drawable.
    */
   public boolean setVisible(boolean visible, boolean restart) {
      return super.setVisible(visible, restart)?true:this.drawable.setVisible(visible, restart);
   }

   public void unscheduleDrawable(Drawable who, Runnable what) {
      this.unscheduleSelf(what);
   }
}
