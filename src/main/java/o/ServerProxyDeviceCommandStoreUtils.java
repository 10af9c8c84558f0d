/*
 * Base fragment behaviour for screens that send a tracking event when their action view is tapped,
 * show a blurred copy of themselves behind other content, and sync consents and user attributes
 * with remote services. requestConsents runs a consent request on the listener's network executor.
 * Success, failure, network error and timeout all chain into sendUserAttributes, which posts
 * attributes built from master data, product, service detail and stored consents, and then sets
 * the push-enabled flag from the system notification setting. Both requests do nothing while
 * master data is null. Subclasses override getActionName and the other hooks, whose defaults
 * return null or false.
 */
package o;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.melrerel.Melrerel;
import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.response.Consenst;
import com.ixdebex.mobiletr.network.protocol.response.ConsenstRootAdapterResponse;
import com.ixdebex.model.session.user.MasterData;

import java.util.Map;

import androidx.core.app.NotificationManagerCompat;

import jp.wasabeef.blurry.Blurry;

public abstract class ServerProxyDeviceCommandStoreUtils extends BaseFragment implements ScreenActions, ScreenCallbacks {
   /**
    * Descendant of the fragment's root view, found by tag in onViewCreated; while it is null,
    * setActionEnabled does nothing.
    */
   private View actionView;


   /**
    * Sends the tracking event named by getActionName; with the default null name nothing is sent.
    */
   public final void submitAction() {
      String actionName = this.getActionName();
      if(actionName != null) {
         TRMobileApplication.getInstance().trackEvent(actionName);
      }

   }

   public final void showBlurredBackground() {
      // Looks the image up in the host activity's layout, not the fragment's; getActivity() is
      // used unchecked, so the fragment must be attached.
      ImageView background = (ImageView)this.getActivity().findViewById(R.id.blurbitmap_homepage);
      if(background != null) {
         try {
            Activity activity = this.getActivity();
            Blurry.Composer settings = new Blurry.Composer(activity);
            View view = this.getView();
            // Captures the fragment's current root view and draws a blurred bitmap of it into the
            // background image.
            settings.capture(view).into(background);
         } catch (Exception e) {
            // the view is still shown without the blur
         }

         // The image is shown and raised even when the blur step threw.
         background.setVisibility(View.VISIBLE);
         background.bringToFront();
      }
   }

   /**
    * Same tracking as submitAction, but subclasses can override it.
    */
   @Override
   public void onActionRequested() {
      String actionName = this.getActionName();
      if(actionName != null) {
         TRMobileApplication.getInstance().trackEvent(actionName);
      }

   }

   public final void sendUserAttributes() {
      if(this.listener.getMasterData() != null) {
         TaskExecutor network = this.listener.getNetworkManager();
         String attributes = this.buildUserAttributes();
         network.defaultExecutor.execute(new InAppEventService(attributes, new InAppEventService.Callback() {
            @Override
            public final void onSuccess() {
               // Starts false, so the push flag is turned off when reading the notification
               // setting throws.
               boolean enabled = false;

               try {
                  Activity activity = ServerProxyDeviceCommandStoreUtils.this.getActivity();
                  // If the fragment is detached by the time the request succeeds, the push flag is
                  // left unchanged.
                  if(activity == null) {
                     return;
                  }
                  boolean notificationsEnabled = NotificationManagerCompat.from(activity).areNotificationsEnabled();
                  enabled = notificationsEnabled;
               } catch (Exception e) {
                  ;
               }

               Melrerel.instance().setPushEnabled(enabled);
            }

            @Override
            public final void onError(String message, int code) {
               // Only onError reaches the listener's error handling; network errors and timeouts
               // end silently.
               ServerProxyDeviceCommandStoreUtils.this.listener.handleErrorCode(code);
            }

            @Override
            public final void onNetworkError() {
            }

            @Override
            public final void onTimeout() {
            }
         }));
      }

   }

   // Builds the JSON attribute list sent with the in-app event
   private String buildUserAttributes() {
      MasterData data = this.listener.getMasterData();
      if(data != null) {
         // Each attribute is one {"name":…,"value":…} object. They are joined with commas and no
         // enclosing brackets, so the result reads
         // {"name":"user.CustomAttribute.idBeneficiarioLight","value":"…"},{"name":"user.LastName",…}.
         // The email is sent twice, under user.Email and under the RealEmail custom key.
         String beneficiaryAttribute = "{\"name\":\"user.CustomAttribute.idBeneficiarioLight\",\"value\":\""
               + data.getIdBeneficiarioLight() + "\"}";
         String lastNameAttribute = "{\"name\":\"user.LastName\",\"value\":\"" + data.getSurname() + "\"}";
         String firstNameAttribute = "{\"name\":\"user.FirstName\",\"value\":\"" + data.getName() + "\"}";
         String emailAttribute = "{\"name\":\"user.Email\",\"value\":\"" + data.getEmail() + "\"}";
         String realEmailAttribute = "{\"name\":\"user.CustomAttribute.RealEmail\",\"value\":\"" + data.getEmail()
               + "\"}";
         String circuitAttribute = "{\"name\":\"user.CustomAttribute.CodiceCircuito\",\"value\":\""
               + this.listener.getSelectedProduct().getCircuitCode() + "\"}";
         String serviceAbbreviationAttribute = "{\"name\":\"user.CustomAttribute.SiglaServizio\",\"value\":\""
               + this.listener.getServiceDetail().getServiceAbbreviation() + "\"}";
         String serviceTypeAttribute = "{\"name\":\"user.CustomAttribute.TipoServizio\",\"value\":\""
               + this.listener.getServiceDetail().getServiceTypeRaw() + "\"}";
         String attributes = beneficiaryAttribute + "," + lastNameAttribute + "," + firstNameAttribute + ","
               + emailAttribute + "," + realEmailAttribute + "," + circuitAttribute + ","
               + serviceAbbreviationAttribute + "," + serviceTypeAttribute;
         Map<String, Boolean> consents = this.listener.getConsents();
         if(consents != null) {
            try {
               // A flag becomes "1" only when the stored Boolean prints as "true" and "0"
               // otherwise. If any lookup or toString throws, the catch returns the eight base
               // attributes with none of the four flags.
               String marketingAttribute = "{\"name\":\"user.CustomAttribute.FLAG_MKTG_E_STAT\",\"value\":\""
                     + (consents.get(Consenst.FLG_CONSENSO_MKTG_E_STAT).toString().equals("true") ? "1" : "0")
                     + "\"}";
               String profilingAttribute = "{\"name\":\"user.CustomAttribute.FLAG_PROFILAZIONE\",\"value\":\""
                     + (consents.get(Consenst.FLG_CONSENSO_PROFILAZIONE).toString().equals("true") ? "1" : "0")
                     + "\"}";
               String thirdPartyMarketingAttribute = "{\"name\":\"user.CustomAttribute.FLAG_MKTG_E_STAT_TERZI\",\"value\":\""
                     + (consents.get(Consenst.FLG_CONS_MKTG_E_STAT_TERZI).toString().equals("true") ? "1" : "0")
                     + "\"}";
               String thirdPartyProfilingAttribute = "{\"name\":\"user.CustomAttribute.FLAG_PROFILAZIONE_TERZI\",\"value\":\""
                     + (consents.get(Consenst.FLG_CONS_PROFIL_TERZI).toString().equals("true") ? "1" : "0")
                     + "\"}";
               return attributes + "," + marketingAttribute + "," + profilingAttribute + ","
                     + thirdPartyMarketingAttribute + "," + thirdPartyProfilingAttribute;
            } catch (Exception e) {
               return attributes;
            }
         }
         return attributes;
      }
      // Without master data, the attribute payload is an empty string.
      return "";
   }

   /**
    * These default hooks give no visible action, no close, no menu, no tracking name and no work
    * on completion.
    */
   public boolean isActionVisible() { return false; }

   protected String getActionName() { return null; }

   public boolean isCloseEnabled() { return false; }

   public void onActionCompleted() { }

   final void setActionEnabled(boolean enabled) {
      View view = this.actionView;
      if(view != null) {
         if(enabled) {
            // Enabling replaces any existing click listener with one that sends the tracking
            // event; disabling removes the listener.
            view.setOnClickListener(v -> this.submitAction());
         } else {
            view.setOnClickListener(null);
         }
      }

   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // An empty click listener makes the root view clickable, so it consumes taps instead of
      // letting them reach views underneath.
      view.setOnClickListener(v -> { });
      // The tag text comes from a string resource; the first descendant view with that tag becomes
      // the action view.
      this.actionView = view.findViewWithTag(this.getString(2131821319));
      this.setActionEnabled(true);
   }

   public boolean isMenuEnabled() { return false; }

   public final void requestConsents() {
      if(this.listener.getMasterData() != null) {
         TaskExecutor network = this.listener.getNetworkManager();
         // Failure, timeout and network error still send attributes using whatever consents are
         // already stored; onHttpError and onResultCode send none.
         LocationRequestOptions$Builder request = new LocationRequestOptions$Builder(new LocationRequestOptions$Builder.Callback() {
            @Override
            public final void onFailure() {
               ServerProxyDeviceCommandStoreUtils.this.sendUserAttributes();
            }

            @Override
            public final void onResultCode(String code) {
               // Result code "201" opens section 96; any other code does nothing.
               if(code.equals("201")) {
                  ServerProxyDeviceCommandStoreUtils.this.listener.showSection(96, true, new Object[0]);
               }

            }

            @Override
            public final void onTimeout() {
               ServerProxyDeviceCommandStoreUtils.this.sendUserAttributes();
            }

            @Override
            public final void onHttpError(String message, int code) {
               ServerProxyDeviceCommandStoreUtils.this.listener.handleErrorCode(code);
            }

            @Override
            public final void onSuccess(ConsenstRootAdapterResponse response) {
               // Consents are stored before sending, so buildUserAttributes reads the new flags.
               ServerProxyDeviceCommandStoreUtils.this.listener.setConsents(response.getData());
               ServerProxyDeviceCommandStoreUtils.this.sendUserAttributes();
            }

            @Override
            public final void onNetworkError() {
               ServerProxyDeviceCommandStoreUtils.this.sendUserAttributes();
            }
         });
         network.defaultExecutor.execute(request);
      }

   }

   public final void refreshConsents() {
      try {
         // Requests consents now and again 10000 ms later. The Handler binds to the calling
         // thread's looper; if creating it or posting throws, only the immediate request runs.
         new Handler().postDelayed(this::requestConsents, 10000L);
      } catch (Exception e) {
      }

      this.requestConsents();
   }
}
