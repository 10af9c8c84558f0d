package o;

/**
 * Adapter that answers every result with the fixed target entry instead of the resource actually
 * received.
 */
public final class ForwardingCallback implements TrackedResource.Callback {
   public final ResourceTracker.Entry target;
   public final TrackedResource.Callback delegate;

   public ForwardingCallback(ResourceTracker.Entry target, TrackedResource.Callback delegate) {
      this.target = target;
      this.delegate = delegate;
   }

   // Hands the tracked entry to the delegate in place of the received resource.
   @Override
   public final void onResult(TrackedResource result) {
      ResourceTracker.Entry target = this.target;
      this.delegate.onResult(target);
   }

   public static final class Listener implements EventDispatcher.Listener {
      public final ResourceTracker.Entry entry;

      public Listener(ResourceTracker.Entry entry) {
         this.entry = entry;
      }

      // Counts down pending events; releases the entry once none remain and a release was requested.
      @Override
      public final void onEvent(DispatchedEvent event) {
         ResourceTracker.Entry entry = this.entry;
         // Decrement and test share entry.lock, so two listeners cannot both see the count reach
         // zero and release twice.
         synchronized(entry.lock) {
            --entry.pendingCount;
            if (entry.releaseRequested && entry.pendingCount == 0) {
               entry.release();
            }

         }
      }
   }

   public static final class AttrIds {
      public static final int[] pairAttrs = new int[]{2130968629, 2130968896};
      public static final int[] singleAttr = new int[]{2130968883};
      public static final int[] rangeAttrs = new int[]{2130969489, 2130969490, 2130969491, 2130969492, 2130969493};
   }
}
