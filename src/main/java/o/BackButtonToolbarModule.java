/*
 * Toolbar action for a back button: it reuses the parent image-button view but wraps the toolbar
 * listener, so that on each action the hosting activity's back press runs first and the original
 * listener is notified after it. A nested Runnable lets a one-argument function be posted with a
 * fixed argument.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ixdebex.mobiletr.widget.toolbar.CustomToolbar;

public final class BackButtonToolbarModule extends ImageButtonAction {

   /**
    * Set to true on every construction path, and read through the static accessor from inside the
    * anonymous listener.
    */
   private final boolean enabled;


   public BackButtonToolbarModule() {
      this((byte)0);
   }

   public BackButtonToolbarModule(byte marker) {
      this(true);
   }

   private BackButtonToolbarModule(boolean value) {
      super("back_button_toolbar_module");
      this.enabled = true;
   }

   public static final boolean isEnabled(BackButtonToolbarModule module) {
      return module.enabled;
   }

   public final View createView(Context context, CustomToolbar.ActionListener toolbarListener) {
      NullChecks.checkNotNull(context, "context");
      NullChecks.checkNotNull(toolbarListener, "toolbarListener");
      final BackButtonToolbarModule module = this;
      final Context hostContext = context;
      final CustomToolbar.ActionListener listener = toolbarListener;
      // Closes the hosting activity before forwarding the action.
      CustomToolbar.ActionListener wrapped = new CustomToolbar.ActionListener() {
         public final void onAction(String actionId) {
            NullChecks.checkNotNull(actionId, "actionId");
            // When the view's context is not an Activity, the cast target becomes null and only
            // the forwarded call happens.
            if(BackButtonToolbarModule.isEnabled(module)) {
               Object activity = hostContext;
               if(!(activity instanceof Activity)) {
                  activity = null;
               }

               if(activity != null) {
                  ((Activity)activity).onBackPressed();
               }
            }

            // Forwarded even when no back press ran, so the toolbar still learns of the action.
            listener.onAction(actionId);
         }
      };
      return super.createView(context, wrapped);
   }

   public static final class ActionRunnable implements Runnable {

      public kotlin.jvm.functions.Function1 action;
      public Object callback;

      private ActionRunnable() {}

      public ActionRunnable(kotlin.jvm.functions.Function1 action, Object callback) {
         this.action = action;
         this.callback = callback;
      }

      public final void run() {
         this.action.invoke(this.callback);
      }
   }
}
