/*
 * Clickable span that marks a link range in text; its onClick performs no action.
 */
package o;

import android.text.style.ClickableSpan;
import android.view.View;

public final class ConsentLinkSpan extends ClickableSpan {
   ConsentLinkSpan() {
   }

   @Override
   public final void onClick(View textView) {
   }
}
