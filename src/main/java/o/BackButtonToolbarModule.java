package o;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ixdebex.mobiletr.widget.toolbar.CustomToolbar;

public final class BackButtonToolbarModule extends ToolbarModule {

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

   public final View createView(Context context, CustomToolbar.ToolbarListener toolbarListener) {
      ParameterChecks.checkNotNull(context, "context");
      ParameterChecks.checkNotNull(toolbarListener, "toolbarListener");
      final BackButtonToolbarModule module = this;
      final Context hostContext = context;
      final CustomToolbar.ToolbarListener listener = toolbarListener;
      // Closes the hosting activity before forwarding the action.
      CustomToolbar.ToolbarListener wrapped = new CustomToolbar.ToolbarListener() {
         public final void onAction(String actionId) {
            ParameterChecks.checkNotNull(actionId, "actionId");
            if(BackButtonToolbarModule.isEnabled(module)) {
               Object activity = hostContext;
               if(!(activity instanceof Activity)) {
                  activity = null;
               }

               if(activity != null) {
                  ((Activity)activity).onBackPressed();
               }
            }

            listener.onAction(actionId);
         }
      };
      return super.createView(context, wrapped);
   }

   public static final class ActionRunnable implements Runnable {

      public CallbackRegistry.Action action;
      public CallbackRegistry.Callback callback;

      private ActionRunnable() {}

      public ActionRunnable(CallbackRegistry.Action action, CallbackRegistry.Callback callback) {
         this.action = action;
         this.callback = callback;
      }

      public final void run() {
         this.action.invoke(this.callback);
      }
   }
}
