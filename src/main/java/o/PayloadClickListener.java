/*
 * Forwards a click to the payload's listener, asking it to show section 79 with false and
 * Boolean.TRUE.
 */
package o;

import android.view.View;

public final class PayloadClickListener implements View.OnClickListener {
   private Payload payload;

   @Override
   public final void onClick(View view) {
      this.payload.listener.showSection(79, false, Boolean.TRUE);
   }

   public PayloadClickListener(Payload payload) {
      this.payload = payload;
   }
}
