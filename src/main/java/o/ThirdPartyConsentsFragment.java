/*
 * Settings screen for three third-party consents held by ProximitySDK. onCreateView inflates the
 * layout. onViewCreated sets the title and a link span in the explanatory text, sets each switch
 * from the SDK's stored consent, then attaches listeners that write every change straight back
 * through the static setters. It finally reports the screen to AnalyticsTracker. Child views are
 * reached through findView, which caches them until onDestroyView clears the cache.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.widget.CustomSwitch;
import com.zenvebex.proximity.ProximitySDK;
import com.zenvebex.proximity.cmp.ManualConsent;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ThirdPartyConsentsFragment extends ServerProxyDeviceCommandStoreUtils {
   /**
    * Shared Companion instance; Companion declares only constructors.
    */
   public static final Companion DEFAULT_MARKER = new Companion((byte)0);
   /**
    * Looked-up child views keyed by id. They are valid only while the current view hierarchy
    * exists.
    */
   private Map<Integer, View> viewCache = (Map)(new LinkedHashMap());

   @Override
   public final boolean showsBackButton() {
      return true;
   }

   @Override
   public final boolean showsToolbar() {
      return true;
   }

   public final boolean showsTitle() {
      return true;
   }

   @Override
   public final int getScreenId() {
      return 68;
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // attachToRoot is false because the fragment machinery adds the returned view to the
      // container itself.
      View view = inflater.inflate(2131558543, container, false);
      return view;
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      ((TextView)this.findView(R.id.sett_consents_title)).setText(this.getActivity().getString(2131820760));
      SpannableString spannable = new SpannableString((CharSequence)this.getActivity().getString(2131821174));
      ClickableSpan linkSpan = (ClickableSpan)(new ConsentLinkSpan());
      CharSequence text = (CharSequence)spannable;
      // The span covers the text between the first "(" and the first ")". In "Read (terms) here",
      // "(" is at 5 and ")" at 11, so the span runs from 6 to 11 and covers "terms". Both
      // characters must be present for a valid range. 33 is SPAN_EXCLUSIVE_EXCLUSIVE. The movement
      // method set below is what makes the span clickable.
      spannable.setSpan(linkSpan, kotlin.text.StringsKt.indexOf(text, "(", 0, false) + 1, kotlin.text.StringsKt.indexOf(text, ")", 0, false), 33);
      ((TextView)this.findView(R.id.consents_text_nextmedia)).setText(text);
      ((TextView)this.findView(R.id.consents_text_nextmedia)).setMovementMethod(LinkMovementMethod.getInstance());
      // Switches are only turned on here, never off. This happens before the listeners are
      // attached, so restoring state does not write back to the SDK. The profiling switch maps to
      // Profiling, the notification switch to Advertising and the localization switch to
      // Monitoring.
      if (ProximitySDK.Companion.getInstance().getManualConsent(ManualConsent.Profiling)) {
         ((CustomSwitch)this.findView(R.id.settings_consents_enable_profilazione)).setChecked(true, false, false);
      }

      if (ProximitySDK.Companion.getInstance().getManualConsent(ManualConsent.Advertising)) {
         ((CustomSwitch)this.findView(R.id.settings_consents_enable_notification)).setChecked(true, false, false);
      }

      if (ProximitySDK.Companion.getInstance().getManualConsent(ManualConsent.Monitoring)) {
         ((CustomSwitch)this.findView(R.id.settings_consents_enable_localization)).setChecked(true, false, false);
      }

      ((CustomSwitch)this.findView(R.id.settings_consents_enable_profilazione)).setOnCheckedChangeListener((button, checked) -> setProfilingConsent(checked));
      ((CustomSwitch)this.findView(R.id.settings_consents_enable_localization)).setOnCheckedChangeListener((button, checked) -> setMonitoringConsent(checked));
      ((CustomSwitch)this.findView(R.id.settings_consents_enable_notification)).setOnCheckedChangeListener((button, checked) -> setAdvertisingConsent(checked));
      AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
      // Creates the tracker singleton on first use, so getInstance below returns an instance.
      if (AnalyticsTracker.getInstance() == null) {
         AnalyticsTracker.setInstance(new AnalyticsTracker());
      }

      AnalyticsTracker tracker = AnalyticsTracker.getInstance();
      Activity activity = this.getActivity();
      tracker.trackSettings((Context)activity, this.getListener(), false, "Consensi terze parti", null, null, null, "consensi terze parti", "impostazioni");
   }

   @Override
   protected final String getTitle() {
      String title = this.getActivity().getString(2131820760);
      return title;
   }

   /**
    * Each setter writes one consent to the SDK at once; the fragment batches and stores nothing
    * itself.
    */
   public static void setAdvertisingConsent(boolean enabled) {
      ProximitySDK.Companion.getInstance().setManualConsent(ManualConsent.Advertising, enabled);
   }

   public static void setProfilingConsent(boolean enabled) {
      ProximitySDK.Companion.getInstance().setManualConsent(ManualConsent.Profiling, enabled);
   }

   public static void setMonitoringConsent(boolean enabled) {
      ProximitySDK.Companion.getInstance().setManualConsent(ManualConsent.Monitoring, enabled);
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // Cached views belong to the destroyed hierarchy. Clearing the cache keeps findView from
      // returning them once a new view is created.
      this.viewCache.clear();
   }

   /**
    * Returns the cached view, or looks it up under the root view and caches it. A null root or an
    * unknown id returns null without caching, so a later call tries again.
    */
   private View findView(int id) {
      Map<Integer, View> cache = this.viewCache;
      View view = cache.get(id);
      if (view == null) {
         View root = this.getView();
         if (root != null) {
            view = root.findViewById(id);
            if (view != null) {
               cache.put(id, view);
               return view;
            }
         }

         view = null;
      }

      return view;
   }

   /**
    * Nothing to reload; the switches read the SDK only in onViewCreated.
    */
   @Override
   public final void refresh() {
   }

   @Override
   public final boolean showsBottomBar() {
      return false;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(byte ignored) {
         this();
      }
   }
}
