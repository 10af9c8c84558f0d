/*
 * Hosts a two-step payment flow. Step 0 is the PaymentTicketsFragment and step 1 is the remote
 * payment step, and each is swapped into one container under "TAG_CURRENT_STEP". When the view is
 * created with a product, it first asks the server for a payment state: a card request for card
 * services, a state query otherwise. Those callbacks either resume a request at step 1 or fall
 * back to step 0. onCarnetsChanged keeps the chosen carnets in the arguments, where
 * startCarnetsPayment and its callback read them.
 */
package o;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixdebex.mobiletr.R;
import com.ixdebex.model.money.Euro;
import com.ixdebex.model.session.card.Carnet;
import com.ixdebex.model.session.products.Product;
import com.ixdebex.model.session.service.ServiceDetail;

import java.util.ArrayList;
import java.util.Iterator;

public final class PaymentFragment
  extends BaseFragment
  implements PaymentEventsQueue
{
  private ViewPager viewPager;
  private View[] stepIndicators;
  /**
   * Package-visible so FastPaymentCallback can write a resumed request's total into it.
   */
  TextView totalText;

  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View view = (ViewGroup)paramLayoutInflater.inflate(2131558527, paramViewGroup, false);

    viewPager = (ViewPager)view.findViewById(R.id.payment_view_pager);

    view.findViewById(R.id.payment_log_button);

    totalText = ((TextView)view.findViewById(R.id.payment_total));
    // Indicators are indexed by step number, and showStep selects the one matching its index.
    stepIndicators = new View[]{view.findViewById(R.id.payment_step_indicator_0_text), view.findViewById(R.id.payment_step_indicator_1_text) };

    ServiceDetail detail = getListener().getServiceDetail();
    // For card services the indicator row is removed from the layout (GONE), and the second log
    // button becomes invisible but keeps its space.
    if ((detail != null) && (detail.isCard())) {
      view.findViewById(R.id.payment_steps_indicator).setVisibility(8);
      view.findViewById(R.id.payment_log_button1).setVisibility(4);
    }
    // drop a step left over from a previous instance
    PaymentFragmentBase localPaymentStepFragment = (PaymentFragmentBase)getFragmentManager().findFragmentByTag("TAG_CURRENT_STEP");
    if (localPaymentStepFragment != null) {
      getFragmentManager().beginTransaction().remove(localPaymentStepFragment).commitAllowingStateLoss();
    }
    Product product = getListener().getProduct();
    // Without a product no state is queried, and the selection step appears at once.
    if (product != null)
    {
      getListener().onPaymentStarted();
      if (getListener().getServiceDetail().isCard())
        try
        {
          // Both card codes are read from the product's best physical card, or are null when it
          // has none. Any exception while building or submitting this request is caught and
          // ignored.
          PaymentContext localPaymentContext = getListener().getPaymentContext();
          String cardCode, selectedCardCode;
          if (product.getBestPhysicalSmartCard()!=null) {
            cardCode = product.getBestPhysicalSmartCard().getCardCode();
          } else {
            cardCode = null;
          }
          if (product.getBestPhysicalSmartCard()!=null) {
            selectedCardCode = product.getBestPhysicalSmartCard().getCardCode();
          } else {
            selectedCardCode = null;
          }
          CardPaymentRequest localCardPaymentRequest = new CardPaymentRequest("3", "", cardCode, selectedCardCode, DeviceIdHelper.getDeviceId(getActivity()), SessionPrefs.getSessionId(getActivity()), new PaymentStatusCallback(this));
          localPaymentContext.executor.execute(localCardPaymentRequest);
        }
        catch (Exception localException){}
      else
      {
        PaymentContext localPaymentContext = getListener().getPaymentContext();
        // The second code is the listener's selected card when one exists, otherwise the best
        // cloud card again.
        StateRemotePaymentTask fastPaymentRequest = new StateRemotePaymentTask("3", "",
            product.getBestCloudSmartCard().getCardCode(),
            getListener().getSelectedCard()==null?product.getBestCloudSmartCard().getCardCode():getListener().getSelectedCard().getCardCode(),
            DeviceIdHelper.getDeviceId(getActivity()),
            SessionPrefs.getSessionId(getActivity()),
            new FastPaymentCallback(this));
        localPaymentContext.executor.execute(fastPaymentRequest);
      }
    }
    else {
      showTypeStep();
    }
    return view;
  }

  @Override
  public final void onViewCreated(View paramView, Bundle paramBundle) {
    super.onViewCreated(paramView, paramBundle);
    viewPager.setVisibility(8);
    Object defaultListener = AnalyticsTracker.Companion;
    // Creates the shared tracker on first use, then records the loading screen of the payment.
    if (AnalyticsTracker.getInstance() == null) {
      AnalyticsTracker.setInstance(new AnalyticsTracker());
    }
    AnalyticsTracker localPaymentSession = AnalyticsTracker.getInstance();
    NullChecks.checkNotNull(localPaymentSession);
    localPaymentSession.trackPaymentTickets(getActivity(), getListener(), false, null, "Utilizza buoni_Loading","pagamento_loading", "pagamento", null, null, null, "selection", null, null, null);
  }


  @Override
  protected final String getTitle()
  {
    return getArguments().getBoolean("ARG_FAST_PAYMENT") ? getResources().getString(2131821119) : getResources().getString(2131821117);
  }

  public final void showTypeStep()
  {
    // ARG_TYPE is 1 when the listener has a payment mode and 0 otherwise.
    int i = getListener().getPaymentMode() != null ? 1 : 0;
    PaymentTicketsFragment localPaymentTypeFragment = new PaymentTicketsFragment();
    localPaymentTypeFragment.getArguments().putInt("ARG_TYPE", i);
    showStep(0, localPaymentTypeFragment);
  }

  @Override
  public final boolean canRetry()
  {
    PaymentFragmentBase localPaymentStepFragment = (PaymentFragmentBase)getFragmentManager().findFragmentByTag("TAG_CURRENT_STEP");
    // Retry is allowed only outside fast payment, and only when there is no current step or that
    // step can go back.
    return (!getArguments().getBoolean("ARG_FAST_PAYMENT")) && ((localPaymentStepFragment == null) || (localPaymentStepFragment.canGoBack()));
  }


  @Override
  public final void onCarnetsChanged(ArrayList<Carnet> paramArrayList)
  {
    // The list is kept in the arguments for startCarnetsPayment and CarnetsCallback. The total is
    // rebuilt from scratch each time: carnets of 5.20 ×2 and 7.00 ×1 show 17.40. Before the view
    // exists, only the arguments change.
    getArguments().putSerializable("ARG_CLOUD_CARNETS", paramArrayList);
    if (totalText != null) {
      Euro localEuro = new Euro(0, 0);
      Iterator localIterator = paramArrayList.iterator();
      while (localIterator.hasNext()) {
        Carnet localCarnet = (Carnet)localIterator.next();
        localEuro = localEuro.add(localCarnet.getValoreEuro().multiply(localCarnet.getBuoniSelezionati().intValue()));
      }
      totalText.setText(localEuro.toStringWithCurrency());
    }
  }

  /**
   * Replaces the current step and commits even after state is saved. Without a fragment manager
   * the swap is skipped, but the indicators and navigation still update.
   */
  public final void showStep(int paramInt, PaymentFragmentBase paramPaymentStepFragment) {
    FragmentManager localFragmentManager = getFragmentManager();
    if (localFragmentManager != null) {
      localFragmentManager.beginTransaction().replace(R.id.payment_step, paramPaymentStepFragment, "TAG_CURRENT_STEP").setTransition(4099).commitAllowingStateLoss();
    }
    for (int i = 0; i < stepIndicators.length; i++) {
      View localView = stepIndicators[i];
      boolean selected;
      if (i == paramInt)
        selected = true;
      else {
        selected = false;
      }
      localView.setSelected(selected);
    }
    // The listener counts every index except 1 as the first step.
    getListener().setOnFirstStep(paramInt != 1);
    // Navigation is disabled only when step 1 holds something other than a RemotePaymentFragment.
    boolean enabled=!(paramInt == 1 && !(paramPaymentStepFragment  instanceof RemotePaymentFragment));
    updateNavigation(enabled);
  }

  @Override
  public final boolean finishCurrentStep() {
    PaymentFragmentBase localPaymentStepFragment = (PaymentFragmentBase)getFragmentManager().findFragmentByTag("TAG_CURRENT_STEP");
    if (localPaymentStepFragment != null) {
      // Asks the current step to close, and reports true even when there is none.
      localPaymentStepFragment.onClose();
    }
    return true;
  }

  @Override
  public final void startCarnetsPayment() {
    getListener().onPaymentStarted();
    // This list object goes to both the task and CarnetsCallback, so the callback reads the same
    // list the task received.
    ArrayList<Carnet> carnets = new ArrayList<>();
    Product product = getListener().getProduct();
    PaymentContext localPaymentContext = getListener().getPaymentContext();

    String selectedCardCode;
    if (getListener().getSelectedCard() == null) {
      selectedCardCode = product.getBestCloudSmartCard().getCardCode();
    } else {
      selectedCardCode = getListener().getSelectedCard().getCardCode();
    }
    RemotePaymentTask localRemotePaymentTask = new RemotePaymentTask(product.getBestCloudSmartCard().getCardCode(), selectedCardCode, DeviceIdHelper.getDeviceId(getActivity()), SessionPrefs.getSessionId(getActivity()),
        carnets, (ArrayList)getArguments().getSerializable("ARG_CLOUD_CARNETS"), new CarnetsCallback(this, carnets));
    localPaymentContext.executor.execute(localRemotePaymentTask);
  }

  @Override
  public final int getScreenId() {
    return 26;
  }
}
