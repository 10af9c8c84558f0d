/*
 * Wraps a ViewPager held in the inherited INotificationSideChannel field and exposes its frame
 * loader through the overridden hooks. cancel reports a size as the decoder's byte size plus the
 * first frame's size. asInterface stops the pager, sets its notify flag and tears the loader down.
 * cancelAll calls prepareToDraw on the loader's first frame, so it needs that frame to be non-null
 * and should not run after asInterface has cleared it.
 */
package o;

import android.graphics.Bitmap;

public final class ViewPagerTarget extends CustomVersionedParcelable<ViewPager> {
   public ViewPagerTarget(ViewPager pager) {
      super(pager);
   }

   @Override
   public final Class<ViewPager> INotificationSideChannel() {
      return ViewPager.class;
   }

   @Override
   public final int cancel() {
      FrameLoader loader = ((ViewPager)this.INotificationSideChannel).INotificationSideChannel.frameLoader;
      return loader.decoder.getByteSize() + loader.firstFrameSize;
   }

   @Override
   public final void asInterface() {
      ((ViewPager)this.INotificationSideChannel).stop();
      ViewPager pager = (ViewPager)this.INotificationSideChannel;
      pager.notify = true;
      FrameLoader loader = pager.INotificationSideChannel.frameLoader;
      loader.callbacks.clear();
      // Once the first frame is handed to the bitmap pool, the field is nulled so the loader no
      // longer holds a bitmap the pool may give out again.
      Bitmap firstFrame = loader.firstFrame;
      if(firstFrame != null) {
         loader.bitmapPool.put(firstFrame);
         loader.firstFrame = null;
      }

      loader.running = false;
      // The same clear-then-null step runs for the current, next and pending targets, so all three
      // slots end empty before the decoder is cleared.
      FrameLoader.FrameTarget target = loader.currentTarget;
      if(target != null) {
         FrameRequestManager requestManager = loader.requestManager;
         if(target != null) {
            requestManager.clear(target);
         }

         loader.currentTarget = null;
      }

      target = loader.nextTarget;
      if(target != null) {
         FrameRequestManager requestManager = loader.requestManager;
         if(target != null) {
            requestManager.clear(target);
         }

         loader.nextTarget = null;
      }

      target = loader.pendingTarget;
      if(target != null) {
         FrameRequestManager requestManager = loader.requestManager;
         if(target != null) {
            requestManager.clear(target);
         }

         loader.pendingTarget = null;
      }

      loader.decoder.clear();
      loader.cleared = true;
   }

   @Override
   public final void cancelAll() {
      ((ViewPager)this.INotificationSideChannel).INotificationSideChannel.frameLoader.firstFrame.prepareToDraw();
   }
}
