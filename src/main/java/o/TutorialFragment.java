/*
 * Dialog fragment that shows a payment tutorial in a ViewPager. The previous section id read from
 * its arguments sets the adapter's flag and chooses which section execute opens. execute then
 * dismisses the dialog if it is showing.
 */
package o;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

public final class TutorialFragment extends RegistrationStatisticFactory implements PaymentTutorialPagerAdapter.PaymentAction {
   private int sectionId;

   @Override
   public final void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // getArguments must be non-null here; a missing "prevSectionId" key yields 0, which takes
      // the section 55 path in execute.
      this.sectionId = this.getArguments().getInt("prevSectionId");
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      boolean openedFromSection = false;
      // Inflated with attachToRoot false because the fragment returns the view and the container
      // attaches it.
      View view = inflater.inflate(2131558488, container, false);
      ViewPager pager = (ViewPager)view.findViewById(com.ixdebex.mobiletr.R.id.tutorial_pager);
      Activity activity = this.getActivity();
      app.MainView presenter = this.getListener();
      int previousSection = this.sectionId;
      // Keep this 17/26 test in step with execute. The adapter flag and the section
      // shown at the end both depend on it.
      if(previousSection == 17 || previousSection == 26) {
         openedFromSection = true;
      }

      // The fragment passes itself as the adapter's PaymentAction callback.
      pager.setAdapter(new PaymentTutorialPagerAdapter(activity, presenter, pager, openedFromSection, this));
      return view;
   }

   @Override
   protected final String getRequestTag() {
      return this.getResources().getString(2131821270);
   }

   @Override
   public final void execute() {
      int previousSection = this.sectionId;
      // Coming from section 17 or 26 leads to section 26, otherwise to section 55
      if(previousSection != 17 && previousSection != 26) {
         // For example, sectionId 0 shows section 55 with no extra arguments, while sectionId 26
         // shows section 26 with a single false argument.
         this.getListener().showSection(55, true, new Object[0]);
      } else {
         this.getListener().showSection(26, true, new Object[]{Boolean.valueOf(false)});
      }

      Dialog dialog = this.getDialog();
      // getDialog is null when the fragment is not hosted as a dialog, so dismiss is skipped.
      if(dialog != null) {
         dialog.dismiss();
      }

   }

   @Override
   public final int getDialogId() {
      // Fixed id 54 identifies this dialog.
      return 54;
   }

   @Override
   public final boolean isCancelable() {
      return true;
   }
}
