/*
 * Handles a click by asking the held activity to start a view intent for a fixed web address,
 * catching any exception the launch throws.
 */
package o;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class OpenWebsiteListener implements View.OnClickListener {
   /**
    * Set only by the constructor; onClick uses it without a null check.
    */
   private com.ixdebex.mobiletr.activity.MainActivity activity;

   @Override
   public final void onClick(View view) {
      com.ixdebex.mobiletr.activity.MainActivity activity = this.activity;

      try {
         activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://portal.example/")));
      } catch (Exception e) {
         // opening the website is best effort
      }

   }

   public OpenWebsiteListener(com.ixdebex.mobiletr.activity.MainActivity activity) {
      this.activity = activity;
   }
}
