/*
 * Shows a list of carnets with their summed euro value and moves funds in the cloud-to-card
 * direction. When the view is created, it first fills the list from the carnets the listener
 * already holds. loadData then calls run on the host and asks it to fetch the balance, passing a
 * CarnetCallback. That callback hides the host's progress and, if the fragment is still attached,
 * feeds the fresh list back into updateCarnets, which rebuilds the adapter items. An unauthorized
 * reply schedules the callback itself on the fragment's handler to open another section after a
 * delay taken from resources.
 */
package o;

import android.os.Bundle;
import android.view.View;

import java.util.List;

public final class CarnetListFragment
  extends BalanceFragment
{
  private BalanceAdapter adapter;
  
  @Override
  protected final void onViewInflated(View view)
  {
    // Mirrors the superclass adapter into this class's own field, which updateCarnets and the
    // header updates then use.
    this.adapter = super.adapter;
    this.recyclerView.setAdapter(this.adapter);
  }
  
  @Override
  public final void onViewCreated(View view, Bundle bundle)
  {
    super.onViewCreated(view, bundle);
    updateCarnets(getListener().getCarnets());
    loadData();
    AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
    // Lazily creates the shared tracker instance if none exists yet, so the getInstance call below
    // returns a value.
    if (AnalyticsTracker.getInstance() == null) {
      AnalyticsTracker.setInstance(new AnalyticsTracker());
    }
    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
    NullChecks.checkNotNull(tracker);
    tracker.trackListing(getActivity(), getListener(), false, null, null, null, null, "saldo cloud", "saldo e gestione buoni", "element list", "Saldo Cloud", null, null, null, null);
  }
  
  @Override
  protected final CardTransfer.Direction getDirection()
  {
    return CardTransfer.Direction.FROM_CLOUD_TO_CARD;
  }
  
  @Override
  protected final boolean isCardEligible(com.ixdebex.model.session.user.SmartCard card)
  {
    // A card qualifies only when cloud is enabled for the user and the card is non-null and
    // active; a null card yields false instead of throwing.
    boolean cloudEnabled = getListener().isCloudEnabled();
    boolean active;
    if ((card != null) && (card.isActive())) {
      active = true;
    } else {
      active = false;
    }
    return (cloudEnabled) && (active);
  }
  
  @Override
  protected final int getTitleResId()
  {
    return 2131820691;
  }
  
  public final String getTitle()
  {
    return getResources().getString(2131820691);
  }
  
  @Override
  public final int getScreenId()
  {
    return 4;
  }
  
  public final void loadData()
  {
    app.MainView host = getListener();
    host.run();
    getListener().fetchBalance(new CarnetCallback(this, host));
  }
  
  void updateCarnets(List<com.ixdebex.model.session.card.Carnet> carnets)
  {
    this.adapter.carnets = carnets;
    if (carnets != null)
    {
      // Total is the sum over carnets of unit euro value times available count, with the count
      // truncated by intValue. For example, 5.00 x 3 plus 7.00 x 1 gives 22.00. An empty list
      // shows a zero amount, and a null list leaves the text unchanged.
      com.ixdebex.model.money.Euro total = new com.ixdebex.model.money.Euro(0, 0);
      for (com.ixdebex.model.session.card.Carnet carnet : carnets)
      {
        Number available = carnet.getBuoniDisponibili();
        total = total.add(carnet.getValoreEuro().multiply(available.intValue()));
      }
      String text = total.toStringWithCurrency();
      totalView.setText(text);
    }
    // The adapter receives the list again, null included, and rebuilds its items even when no
    // total was computed.
    BalanceAdapter header = adapter;
    header.carnets = carnets;
    header.rebuildItems();
    // When the product has a best cloud smart card, its code is shown in the adapter and any card
    // detail is cleared, followed by another rebuild.
    if (getListener().getProduct().getBestCloudSmartCard() != null)
    {
      BalanceAdapter bestCardHeader = adapter;
      bestCardHeader.cardNumber = getListener().getProduct().getBestCloudSmartCard().getCardCode();
      bestCardHeader.cardDetail = null;
      bestCardHeader.rebuildItems();
    }
  }
  
  /**
   * Receives the cloud balance outcome and holds the fragment and host captured at request time.
   * Most outcomes hide the host's progress; the HTTP-error and error-code paths do not.
   */
  final class CarnetCallback
    implements app.CloudBalanceTask.Listener, Runnable
  {
    private CarnetListFragment fragment;
    private app.MainView host;
    
    CarnetCallback(CarnetListFragment fragment, app.MainView host)
    {
      this.fragment = fragment;
      this.host = host;
    }
    
    @Override
    public final void onCarnetsLoaded(List<com.ixdebex.model.session.card.Carnet> carnets)
    {
      this.host.hideProgress();
      // Skips the update if the fragment was detached while the request ran, since a detached
      // fragment has no usable views or resources.
      if (this.fragment.isAdded()) {
        this.fragment.updateCarnets(carnets);
      }
    }
    
    @Override
    public final void onErrorCode(String code)
    {
      // Only code "201" opens another section; other codes are ignored here.
      if (code.equals("201")) {
        this.fragment.getListener().showSection(96, true, new Object[0]);
      }
    }
    
    @Override
    public final void onUnauthorized()
    {
      this.host.hideProgress();
      if (this.fragment.isAdded())
      {
        CarnetListFragment localFragment = this.fragment;
        // Posts this callback itself as a Runnable, so run executes after the resource-defined
        // delay.
        localFragment.handler.postDelayed(this, localFragment.getResources().getInteger(2131427358));
      }
    }
    
    @Override
    public final void onNoConnection()
    {
      this.host.hideProgress();
    }
    
    @Override
    public final void onServerError()
    {
      this.host.hideProgress();
    }
    
    @Override
    public final void onHttpError(String message, int messageId)
    {
      this.fragment.getListener().handleErrorCode(messageId);
    }
    
    @Override
    public final void onError(String message)
    {
      this.host.hideProgress();
    }

    @Override
    public final void onFailure()
    {
      this.host.hideProgress();
    }
    
    @Override
    public final void run()
    {
      this.fragment.getListener().showSection(24, false, Integer.valueOf(2131821289));
    }
  }
}
