/*
 * Base for fragments whose host activity implements MainView. onAttach stores the host as the
 * listener, onCreate creates a Handler and onDestroy drops it. bindServiceTitles asks the listener
 * for the ServiceDetail and fills a card's title and subtitle views from its abbreviation.
 * Subclasses must use the listener only after attach and the handler only between onCreate and
 * onDestroy, because outside those windows the fields are null.
 */
package o;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import app.MainView;

import com.ixdebex.mobiletr.R;
import com.ixdebex.model.session.service.ServiceDetail;

public abstract class BaseServiceFragment extends Fragment {
   public Handler handler;
   public MainView listener;
   /**
    * Setting an empty Bundle in the constructor means getArguments returns a non-null Bundle even
    * when no caller supplies one.
    */
   public BaseServiceFragment() {
      super();
      this.setArguments(new Bundle());
   }
   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      // The cast throws ClassCastException when the host activity does not implement MainView, so
      // every host must implement it.
      this.listener = (MainView)activity;
   }
   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // Handler() binds to the looper of the thread running onCreate.
      this.handler = new Handler();
   }
   @Override
   public void onDestroy() {
      // After this, getHandler returns null, so callers must check it before posting.
      this.handler = null;
      super.onDestroy();
   }
   @Override
   public void onDetach() {
      super.onDetach();
   }
   // Fills the card title and subtitle according to the current service abbreviation.
   public final void bindServiceTitles(View view) {
      // When the view, the detail or its abbreviation is null, the method returns without changing
      // anything, but it throws NullPointerException if the fragment was never attached.
      if(view != null) {
         ServiceDetail serviceDetail = this.listener.getServiceDetail();
         if(serviceDetail != null) {
            // This check also protects the switch, which throws NullPointerException on a null
            // string.
            if(serviceDetail.getServiceAbbreviation() != null) {
               TextView titleView = (TextView)view.findViewById(R.id.cardflex_title);
               TextView subtitleView = (TextView)view.findViewById(R.id.cardflex_subtitle);
               String abbreviation = serviceDetail.getServiceAbbreviation();
               // Codes that share a title are told apart by subtitle. For example, TRC gets
               // CANTEEN and TRF gets FLEX. CTC, RCC and TSC take their subtitle from the same
               // string resource.
               switch(abbreviation) {
               case "CTC": {
                  this.getResources();
                  titleView.setText("City Time");
                  subtitleView.setText(this.getResources().getString(2131820649));
                  return;
               }
               case "ELC": {
                  this.getResources();
                  titleView.setText("E-Lunch");
                  this.getResources();
                  subtitleView.setText("CANTEEN");
                  return;
               }
               case "RCC": {
                  this.getResources();
                  titleView.setText("Ristochef");
                  subtitleView.setText(this.getResources().getString(2131820649));
                  return;
               }
               case "SFS": {
                  this.getResources();
                  titleView.setText("Ticket Service");
                  this.getResources();
                  subtitleView.setText("FLEX");
                  return;
               }
               case "TRC": {
                  this.getResources();
                  titleView.setText("Ticket Restaurant");
                  this.getResources();
                  subtitleView.setText("CANTEEN");
                  return;
               }
               case "TRF": {
                  this.getResources();
                  titleView.setText("Ticket Restaurant");
                  this.getResources();
                  subtitleView.setText("FLEX");
                  return;
               }
               case "TSC": {
                  this.getResources();
                  titleView.setText("Ticket Service");
                  subtitleView.setText(this.getResources().getString(2131820649));
                  return;
               }
               default: {
                  // Unknown codes change only the subtitle, so the title keeps whatever text the
                  // layout already held.
                  this.getResources();
                  subtitleView.setText("CARD/FLEX");
                  return;
               }
               }
            }
         }
      }
   }
   public final Handler getHandler() {
      return this.handler;
   }
   /**
    * Null until onAttach has run.
    */
   public final MainView getListener() {
      return this.listener;
   }
}
