/*
 * Lists carnets the user can select for a payment, then reports the selection to the host listener
 * from getListener(). onViewCreated reads ARG_TYPE and calls loadCarnets, which gathers carnets
 * from the card (type 0 only) and, when a product exists, from a CarnetsTask handed to the payment
 * context's executor; the load and error callbacks end in showCarnets. showCarnets fills the
 * TicketAdapter, which has this fragment as its selection listener, so onSelectionChanged enables
 * the next button and, for type 0, works out which selected tickets the card's physical carnets do
 * not cover, animates a warning and passes only those on. The warning's natural height is measured
 * once in onGlobalLayout and then animated between zero and that height.
 */
package o;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.ixdebex.model.money.Euro;
import com.ixdebex.model.session.card.Carnet;
import com.ixdebex.model.session.products.Product;
import com.ixdebex.model.session.user.SmartCard;

import java.util.ArrayList;
import java.util.Iterator;

public final class PaymentTicketsFragment extends PaymentFragmentBase implements TicketAdapter.OnSelectionChangedListener, View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, ValueAnimator.AnimatorUpdateListener {
    /**
     * Shown in place of the list and next button when loading carnets fails.
     */
    private androidx.constraintlayout.widget.ConstraintLayout warningContainer;
    private FrameLayout nextButtonContainer;
    private TextView warningText;
    /**
     * Natural height of warningText, measured once in onGlobalLayout; it stays zero until that
     * layout pass runs, so an earlier animation targets zero.
     */
    private int warningHeight;
    private TextView nextButton;
    private ListView ticketList;
    private TicketAdapter adapter;
    /**
     * Made visible only when the carnet list is still empty after a load.
     */
    View noTicketView;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(2131558528, viewGroup, false);
        ticketList = (ListView) inflate.findViewById(com.ixdebex.mobiletr.R.id.payment_ticket_list);
        warningText = (TextView) inflate.findViewById(com.ixdebex.mobiletr.R.id.payment_warning);
        nextButton = (TextView) inflate.findViewById(com.ixdebex.mobiletr.R.id.payment_next_button);
        warningContainer = (androidx.constraintlayout.widget.ConstraintLayout) inflate.findViewById(com.ixdebex.mobiletr.R.id.payment_step_0_warning);
        nextButtonContainer = (FrameLayout) inflate.findViewById(com.ixdebex.mobiletr.R.id.payment_step_0_nextBtn_container);
        noTicketView = inflate.findViewById(com.ixdebex.mobiletr.R.id.no_ticket);
        // The adapter gets this fragment as its selection listener, so selection changes arrive in
        // onSelectionChanged.
        adapter = new TicketAdapter(getActivity(), this);
        ticketList.setAdapter(this.adapter);
        return inflate;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        PaymentTicketsFragment paymentTicketsFragment = this;
        // ARG_TYPE 0 loads card and remote carnets, 1 loads only remote ones; any other value
        // loads nothing here.
        int i = getArguments().getInt("ARG_TYPE");
        if (i != 0) {
            if (i == 1) {
                paymentTicketsFragment.loadCarnets(false);
            }
        } else {
            paymentTicketsFragment.loadCarnets(true);
        }
        // Starts disabled and grey until onSelectionChanged finds at least one selected ticket; a
        // failing colour lookup is ignored.
        paymentTicketsFragment.nextButton.setEnabled(false);
        try {
            paymentTicketsFragment.nextButton.setTextColor(ContextCompat.getColor(getActivity(), com.ixdebex.mobiletr.R.color.brownGrey_text));
        } catch (Exception unused) {
        }
        paymentTicketsFragment.nextButton.setOnClickListener(paymentTicketsFragment);
        // 0 is View.VISIBLE and 8 is View.GONE, so the warning is present only for type 0.
        paymentTicketsFragment.warningText.setVisibility(i == 0 ? 0 : 8);
        // Registered so the warning's full height can be measured after the first layout and then
        // collapsed.
        paymentTicketsFragment.warningText.getViewTreeObserver().addOnGlobalLayoutListener(paymentTicketsFragment);
        view.findViewById(com.ixdebex.mobiletr.R.id.ticket_usage_info).setOnClickListener(new UsageInfoClickListener(paymentTicketsFragment));
    }

    private void loadCarnets(boolean includeCardCarnets) {
        // Progress is shown first; showCarnets hides it.
        getListener().showProgress();
        ArrayList carnets = new ArrayList();
        com.ixdebex.model.session.card.Card card = getListener().getCard();
        // Card carnets are taken only when requested and a card is present; remote carnets are
        // appended later in onCarnetsLoaded.
        if (includeCardCarnets && card != null) {
            carnets.addAll(card.getSezioneCarnet().getNotExpiredCarnets());
        }
        Product product = getListener().getProduct();
        // Without a product no request is made and only the card carnets are shown.
        if (product != null) {
            SmartCard bestCloudSmartCard = product.getBestCloudSmartCard();
            SessionPrefs.getSelectedProductIndex(getActivity());
            ArrayList mobileCarnets = new ArrayList();
            PaymentContext apiClient = getListener().getPaymentContext();
            // The second card code comes from the listener's selected card when there is one,
            // otherwise from the best cloud smart card, which also supplies the first code.
            CarnetsTask carnetsTask = new CarnetsTask(bestCloudSmartCard.getCardCode(), (getListener().getSelectedCard() != null ? getListener().getSelectedCard() : bestCloudSmartCard).getCardCode(), DeviceIdHelper.getDeviceId(getActivity()), SessionPrefs.getSessionId(getActivity()), mobileCarnets, new CarnetsTask.Callback() {

                @Override
                public final void onResponseCode(String str) {
                    // Only the exact response string "201" changes the section; other codes are
                    // ignored here.
                    if (str.equals("201")) {
                        getListener().showSection(96, true, new Object[0]);
                    }
                }

                @Override
                public final void onCarnetsLoaded(ArrayList<Carnet> list) {
                    // carnets already holds any card carnets, so this shows card and remote
                    // carnets together.
                    carnets.addAll(list);
                    showCarnets(carnets);
                    ticketList.setVisibility(0);
                    warningText.setVisibility(0);
                    warningContainer.setVisibility(8);
                    nextButtonContainer.setVisibility(0);
                    // The combined list decides here, so card carnets already in the list are
                    // counted.
                    if (carnets.size() == 0) {
                        noTicketView.setVisibility(0);
                    }
                }

                @Override
                public final void onNoCarnets() {
                    // Shows the card carnets already gathered and the empty view when there are
                    // none, without changing the other views' visibility.
                    showCarnets(carnets);
                    if (carnets.size() == 0) {
                        noTicketView.setVisibility(0);
                    }
                }

                @Override
                public final void onError() {
                    // Card carnets still reach the adapter, but the list, warning text and next
                    // button are hidden and the warning container replaces them.
                    showCarnets(carnets);
                    ticketList.setVisibility(8);
                    warningText.setVisibility(8);
                    warningContainer.setVisibility(0);
                    nextButtonContainer.setVisibility(8);
                }

                @Override
                public final void onConnectionError() {
                    // Handled the same way as onError.
                    showCarnets(carnets);
                    ticketList.setVisibility(8);
                    warningText.setVisibility(8);
                    warningContainer.setVisibility(0);
                    nextButtonContainer.setVisibility(8);
                }

                @Override
                public final void onServerError() {
                    // Handled the same way as onError.
                    showCarnets(carnets);
                    ticketList.setVisibility(8);
                    warningText.setVisibility(8);
                    warningContainer.setVisibility(0);
                    nextButtonContainer.setVisibility(8);
                }

                @Override
                public final void onTimeout() {
                    // Handled the same way as onError.
                    showCarnets(carnets);
                    ticketList.setVisibility(8);
                    warningText.setVisibility(8);
                    warningContainer.setVisibility(0);
                    nextButtonContainer.setVisibility(8);
                }

                @Override
                public final void onErrorMessage(String str, int i) {
                    // Only forwards the code; unlike the load and error callbacks it does not call
                    // showCarnets.
                    getListener().handleErrorCode(i);
                }
            });
            // The task goes to the payment context's executor; the callbacks above then drive the
            // UI.
            apiClient.executor.execute(carnetsTask);
        } else {
            showCarnets(carnets);
        }
    }

    final void showCarnets(ArrayList<Carnet> arrayList) {
        // Carnets pass through Carnet.groupByValue and then Carnet.removeNotAvailable; the adapter
        // and the selection logic get this reduced list, not the input.
        ArrayList availableCarnets = Carnet.removeNotAvailable(Carnet.groupByValue(arrayList));
        getListener().hideProgress();
        adapter.carnets = availableCarnets;
        adapter.notifyDataSetChanged();
        // Runs the selection logic once on the new list so the next button, warning and listener
        // selection match whatever counts the carnets already carry.
        onSelectionChanged(availableCarnets);
        int i = getArguments().getInt("ARG_TYPE");
        // Analytics run only for types 0 and 1; labels switch between the selection and the empty
        // variants by whether any carnet remains, and the screen path differs per type.
        if (i == 0) {
            // The tracker singleton is created on first use.
            if (AnalyticsTracker.getInstance() == null) {
                AnalyticsTracker.setInstance(new AnalyticsTracker());
            }
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            NullChecks.checkNotNull(tracker);
            tracker.trackPaymentTickets(getActivity(), getListener(), false, null, availableCarnets.size() > 0 ? "Utilizza buoni - Seleziona" : "Utilizza buoni - Nessun buono pasto disponibile", availableCarnets.size() > 0 ? "pagamento contactless>seleziona buoni" : "pagamento contactless>seleziona buoni_nessun buono", "pagamento", null, null, null, availableCarnets.size() > 0 ? "selection" : "courtesy", null, null, null);
        } else if (i == 1) {
            if (AnalyticsTracker.getInstance() == null) {
                AnalyticsTracker.setInstance(new AnalyticsTracker());
            }
            AnalyticsTracker tracker2 = AnalyticsTracker.getInstance();
            NullChecks.checkNotNull(tracker2);
            tracker2.trackPaymentTickets(getActivity(), getListener(), false, null, availableCarnets.size() > 0 ? "Utilizza buoni - Seleziona" : "Utilizza buoni - Nessun buono pasto disponibile", availableCarnets.size() > 0 ? "pagamento codice>seleziona buoni" : "pagamento codice>seleziona buoni_nessun buono", "pagamento", null, null, null, availableCarnets.size() > 0 ? "selection" : "courtesy", null, null, null);
        }
    }

    @Override
    public final void onSelectionChanged(ArrayList<Carnet> arrayList) {
        if (nextButton != null) {
            boolean hasSelection;
            int selectedCount = 0;
            // Sums selected tickets over all carnets; e.g. carnets with 2 and 0 selected give 2,
            // which enables the button with white text, while 0 keeps it disabled and grey.
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                selectedCount += ((Carnet) it.next()).getBuoniSelezionati().intValue();
            }
            if (selectedCount > 0) {
                hasSelection = true;
            } else {
                hasSelection = false;
            }
            nextButton.setEnabled(hasSelection);
            if (hasSelection) {
                nextButton.setTextColor(ContextCompat.getColor(getActivity(), com.ixdebex.mobiletr.R.color.white_text));
            } else {
                nextButton.setTextColor(ContextCompat.getColor(getActivity(), com.ixdebex.mobiletr.R.color.brownGrey_text));
            }
        }
        // Also reached from showCarnets, so an ARG_TYPE other than 0 or 1 throws there as well.
        int type = getArguments().getInt("ARG_TYPE");
        if (type != 0) {
            if (type != 1) {
                throw new IllegalArgumentException("Unknown payment type: " + type + ".");
            }
            // Type 1 passes the list on unchanged.
            new ArrayList<>();
        } else {
            // Selected tickets that the physical card carnets cannot cover
            ArrayList<Carnet> uncovered = new ArrayList<>();
            com.ixdebex.model.session.card.Card card = getListener().getCard();
            new ArrayList<>();
            int uncoveredCount;
            if (card != null) {
                // For each selected carnet, the physical carnets with an equal euro value count as
                // covering it, and their selected counts are summed.
                ArrayList<Carnet> physicalCarnets = card.choosePhysicalCarnets(arrayList);
                uncoveredCount = 0;
                for (Carnet carnet : arrayList) {
                    Euro valoreEuro = carnet.getValoreEuro();
                    int covered = 0;
                    for (Carnet physical : physicalCarnets) {
                        if (physical.getValoreEuro().equals(valoreEuro)) {
                            covered += physical.getBuoniSelezionati().intValue();
                        }
                    }
                    Number buoniSelezionati = carnet.getBuoniSelezionati();
                    // Example: a carnet worth 8 euro with 5 selected, with physical carnets of 8
                    // euro covering 3, gives missing 2, recorded as a new carnet of that value
                    // with 2 selected and added to uncoveredCount.
                    if (covered < buoniSelezionati.intValue()) {
                        int missing = buoniSelezionati.intValue() - covered;
                        Carnet missingCarnet = new Carnet();
                        missingCarnet.setValore(carnet.getValore());
                        missingCarnet.setValoreFormatCents();
                        missingCarnet.setBuoniSelezionati(missing);
                        uncovered.add(missingCarnet);
                        uncoveredCount += missing;
                    }
                }
            } else {
                // With no card nothing counts as uncovered, so the warning collapses and the
                // listener receives an empty list.
                uncoveredCount = 0;
            }
            boolean showWarning = uncoveredCount > 0;
            if (showWarning) {
                // API 21 to 23 use HtmlCompat with flags 0, other levels the one-argument
                // Html.fromHtml; the quantity string is picked by uncoveredCount and formatted
                // with it.
                if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT <= 23) {
                    warningText.setText(HtmlCompat.fromHtml(getResources().getQuantityString(2131689475, uncoveredCount, Integer.valueOf(uncoveredCount)), 0));
                } else {
                    warningText.setText(Html.fromHtml(getResources().getQuantityString(2131689475, uncoveredCount, Integer.valueOf(uncoveredCount))));
                }
            }
            // Animates from the current height to the measured full height, or to zero to hide;
            // onAnimationUpdate applies each step.
            ValueAnimator animator = ValueAnimator.ofInt(warningText.getHeight(), showWarning ? warningHeight : 0);
            animator.addUpdateListener(this);
            animator.start();
            // For type 0 the listener receives only the uncovered tickets, not the full selection.
            arrayList = uncovered;
        }
        getListener().setSelectedCarnets(arrayList);
    }

    @Override
    public final void onClick(View view) {
        // This listener is attached only to the next button, so any click advances.
        getListener().onNextClicked();
    }

    public final void onGlobalLayout() {
        // Removes itself so the measurement happens once; the text then stays at zero height until
        // onSelectionChanged animates it open.
        warningText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        warningHeight = warningText.getHeight();
        warningText.setHeight(0);
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        ViewGroup.LayoutParams layoutParams = warningText.getLayoutParams();
        // Writes each animated integer into the layout height and reapplies the params so the view
        // lays out again.
        layoutParams.height = intValue;
        warningText.setLayoutParams(layoutParams);
    }

    @Override
    public final boolean onClose() {
        // Closing is always allowed from this step.
        return true;
    }

    @Override
    public final boolean canGoBack() {
        return true;
    }
}
