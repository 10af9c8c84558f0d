/*
 * Base for a token with a released flag, which checkReleased turns into an IllegalStateException.
 * Only this file and package code can subclass it, through the private and byte constructors.
 */
package o;

public abstract class ReleasableToken {
   private ReleasableToken() {
   }

   ReleasableToken(byte unused) {
      this();
   }

   public abstract void checkReleased();

   abstract void setReleased(boolean released);

   public static final class Held extends ReleasableToken {
      /**
       * Volatile, so a release set on one thread is seen by checkReleased on another.
       */
      private volatile boolean released;

      public Held() {
         super((byte) 0);
      }

      @Override
      public final void checkReleased() {
         if (this.released) {
            throw new IllegalStateException("Already released");
         }
      }

      @Override
      public final void setReleased(boolean released) {
         this.released = released;
      }
   }
}
