/*
 * A screen where the user types an amount on a small add/subtract calculator and sees how many
 * vouchers of a stored per-voucher value fit into it, plus the remainder. When no voucher value is
 * stored for the user's email, onCreateView collects carnets from the card, from card details or
 * from a background CarnetsTask. processCarnets then keeps the largest available value, saves it
 * and shows it. The calculator is a state machine: each CalculatorState method returns the state
 * that replaces the field state, and each transition writes its own text into resultView. refresh
 * recomputes the voucher count from the current state's value.
 */
package o;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.widget.CustomAutoResizeTextView;
import com.ixdebex.model.money.Euro;
import com.ixdebex.model.session.balance.CardDetail;
import com.ixdebex.model.session.balance.TotalForTicketValue;
import com.ixdebex.model.session.card.Card;
import com.ixdebex.model.session.card.Carnet;
import com.ixdebex.model.session.products.Product;
import com.ixdebex.model.session.user.SmartCard;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MealBillFragment extends BaseFragment
        implements ScreenFragment {

    // digits are only appended while the amount is below this value
    private static final Euro MAX_AMOUNT = new Euro(1000, 0);

    private ConstraintLayout toolbar;

    private CustomAutoResizeTextView resultView;

    private TextView ticketsValueView;
    private View editTicketsView;

    /**
     * Shown when the division in updateMealBillResult throws ArithmeticException; fullView is
     * shown otherwise, and exactly one of the two is visible after each update.
     */
    View emptyView;
    View fullView;

    private TextView ticketsCountView;
    private TextView ticketsRemainderView;


    /**
     * Current calculator state, replaced by the return value of every transition; it is null after
     * onDestroy.
     */
    CalculatorState state;

    public static MealBillFragment newInstance() {
        return new MealBillFragment();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // resultView is not yet assigned at this point, so this state's constructor shows nothing;
        // onViewCreated writes the first display text.
        state = new DigitState();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        state = null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558513, container, false);
        // Captured by the anonymous listeners so they can read and replace the state field.
        MealBillFragment fragment = this;

        toolbar = view.findViewById(R.id.toolbar);

        editTicketsView = view.findViewById(R.id.meal_bill_edit_tickets_value);

        ticketsValueView = view.findViewById(R.id.meal_bill_tickets_value);

        emptyView =  view.findViewById(R.id.meal_bill_result_tickets_empty);

        fullView =  view.findViewById(R.id.meal_bill_result_tickets_full);

        ticketsCountView = view.findViewById(R.id.meal_bill_result_tickets_count);

        ticketsRemainderView = view.findViewById(R.id.meal_bill_result_tickets_remainder);

        resultView = view.findViewById(R.id.meal_bill_result);


        TextView titleView = toolbar.findViewById(R.id.meal_bill_title);


        View button0 = view.findViewById(R.id.meal_bill_button_0);

        View button1 = view.findViewById(R.id.meal_bill_button_1);

        View button2 = view.findViewById(R.id.meal_bill_button_2);

        View button3 = view.findViewById(R.id.meal_bill_button_3);

        View button4 = view.findViewById(R.id.meal_bill_button_4);

        View button5 = view.findViewById(R.id.meal_bill_button_5);

        View button6 = view.findViewById(R.id.meal_bill_button_6);

        View button7 = view.findViewById(R.id.meal_bill_button_7);

        View button8 = view.findViewById(R.id.meal_bill_button_8);

        View button9 = view.findViewById(R.id.meal_bill_button_9);

        View plusButton = view.findViewById(R.id.meal_bill_button_plus);

        View minusButton = view.findViewById(R.id.meal_bill_button_minus);

        View equalsButton = view.findViewById(R.id.meal_bill_button_equals);

        View cancelButton = view.findViewById(R.id.meal_bill_button_cancel);

        View backButton = view.findViewById(R.id.meal_bill_button_back_);

        titleView.setText(getResources().getString(2131820985));
        // Tapping the value text or its edit control opens the same section.
        ticketsValueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                fragment.getListener().showSection(46, false, new Object[0]);
            }
        });
        editTicketsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                fragment.getListener().showSection(46, false, new Object[0]);
            }
        });

        button0.setOnClickListener(new DigitClickListener(this, 0));
        button1.setOnClickListener(new DigitClickListener(this, 1));
        button2.setOnClickListener(new DigitClickListener(this, 2));
        button3.setOnClickListener(new DigitClickListener(this, 3));
        button4.setOnClickListener(new DigitClickListener(this, 4));
        button5.setOnClickListener(new DigitClickListener(this, 5));
        button6.setOnClickListener(new DigitClickListener(this, 6));
        button7.setOnClickListener(new DigitClickListener(this, 7));
        button8.setOnClickListener(new DigitClickListener(this, 8));
        button9.setOnClickListener(new DigitClickListener(this, 9));

        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // setOperator may return a new state object or the current one, so the result must
                // always be stored back.
                fragment.state = fragment.state.setOperator(CalculatorState.OPERATOR_ADD);
            }
        });
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                fragment.state = fragment.state.setOperator(CalculatorState.OPERATOR_SUBTRACT);
            }
        });
        equalsButton.setOnClickListener(new InitCommand(this));
        cancelButton.setOnClickListener(new ClearClickListener(this));
        backButton.setOnClickListener(new BackspaceClickListener(this));

        // Any exception during setup, such as a null user or listener result, only hides the
        // progress indicator; the view is still returned.
        try {
            Euro euro = SessionPrefs.getTicketValue(getActivity(),
                    getListener().getUserInfo().getEmail());

            // Matching the NO_TICKET_VALUE sentinel means nothing is stored for this email, so the
            // value must be derived from carnets.
            if (euro.compareTo(SessionPrefs.NO_TICKET_VALUE) == 0) {
                getListener().showProgress();
                Product product = getListener().getProduct();
                final ArrayList<Carnet> tickets = new ArrayList<>();
                Card _card = getListener().getCard();
                // The card's unexpired carnets seed the list that every later branch adds to.
                if (_card != null)
                    tickets.addAll(_card.getSezioneCarnet().getNotExpiredCarnets());
                if (product != null) {
                    SmartCard smartCard = product.getBestCloudSmartCard();


                    SessionPrefs.isTicketListAvailable(getActivity());

                    final ArrayList<Carnet> foundTickets = new ArrayList<>();
                    if (smartCard != null) {
                        SmartCard mainCard = getListener().getSelectedCard();
                        TaskExecutor service = getListener().getNetworkManager();
                        String tokenCardCode = smartCard.getCardCode();
                        // Falls back to the cloud card's own code when no card is selected.
                        String activeCardCode = mainCard != null ? mainCard.getCardCode() : smartCard.getCardCode();
                        String authToken = SsoTokenStore.getAccessToken(getActivity());
                        int timeout = SessionPrefs.getTimeout(getActivity());
                        // Shares tickets with the callback, so the seeded carnets are kept and
                        // network results are appended to them.
                        final CarnetLoadCallback carnetLoadCallback = new CarnetLoadCallback(this, tickets);
                        CarnetsTask loadTask = new CarnetsTask(tokenCardCode, activeCardCode, DeviceIdHelper.getDeviceId(getActivity()), SessionPrefs.getSessionId(getActivity()), foundTickets, carnetLoadCallback);
                        // The task runs on the executor; processCarnets is reached from the
                        // callback, so the progress indicator stays up until then.
                        service.defaultExecutor.execute(loadTask);
                    } else {
                        // Without a cloud smart card, physical card totals are added and processed
                        // immediately.
                        loadCarnets(tickets);
                        processCarnets(tickets);
                    }
                } else {
                    // With no product, only the card's own carnets are processed and loadCarnets
                    // is skipped.
                    processCarnets(tickets);
                }
            } else {
                // A stored value is shown directly and no progress indicator is shown.
                String stringToShow = euro.toStringWithCurrency();
                ticketsValueView.setText(stringToShow);
            }
        } catch (Exception e) {
            getListener().hideProgress();
        }
        return view;
    }

    /**
     * Shows the value stored for the current user's email; the fallback whenever no carnet value
     * can be shown.
     */
    private void updateTotalText() {
        if (ticketsValueView != null) {
            String totalText = SessionPrefs.getTicketValue(getActivity(), getListener().getUserInfo().getEmail()).toStringWithCurrency();

            ticketsValueView.setText(totalText);
        }
    }

    private void showLargestValue(ArrayList<Carnet> tickets) {
        // A null or empty list falls back to the stored value and leaves it unchanged.
        if (ticketsValueView != null && tickets != null && !tickets.isEmpty()) {
            Euro maxValue = new Euro(0);

            // Keeps the strictly greatest value, starting from Euro(0): values 5.29, 7.00 and 7.00
            // give 7.00. If every value is zero or less, Euro(0) is what gets stored.
            for (Carnet ticket : tickets) {
                if (ticket.getValoreEuro().compareTo(maxValue) > 0) {
                    maxValue = ticket.getValoreEuro();
                }
            }

            String stringToShow = maxValue.toStringWithCurrency();

            // Persisting the value makes the next onCreateView take the stored-value branch and
            // skip loading.
            SessionPrefs.setTicketValue(getActivity(), maxValue, getListener().getUserInfo().getEmail());
            ticketsValueView.setText(stringToShow);
        } else {
            updateTotalText();
        }
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The initial DigitState could not reach resultView in onCreate, so the display is written
        // here once the view exists.
        String displayString = state.toDisplayString();
        if (state.fragment.resultView != null) {
            state.fragment.resultView.setText(displayString);
        }

        // Creates the shared tracker lazily on first use.
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        tracker.trackOther(getActivity(), getListener(),
                false, "Conto pasto", null, null,
                null, "conto pasto", "conto pasto");
    }

    @Override
    protected final String getTitle() {
        return getResources().getString(2131821238);
    }

    /**
     * The voucher count is the integral quotient of the calculator value by the stored voucher
     * value, and the remainder is shown as text. For example, 25 with a voucher value of 7 shows 3
     * and 4.
     */
    void updateMealBillResult() {
        // Guards calls made before the view is created or after the state is cleared.
        if (state == null || ticketsCountView == null) {
            return;
        }
        Euro costPerVoucher = SessionPrefs.getTicketValue(getActivity(),
                getListener().getUserInfo().getEmail());
        Euro value = state.getValue();

        try {
            // An ArithmeticException from either Euro operation switches the panel to emptyView
            // without touching the count texts.
            int voucherCount = value.divideToIntegralValue(costPerVoucher);
            String remainder = value.remainder(costPerVoucher).toString();

            ticketsCountView.setText(String.valueOf(voucherCount));
            ticketsRemainderView.setText(remainder);

            emptyView.setVisibility(View.GONE);
            fullView.setVisibility(View.VISIBLE);
        } catch (ArithmeticException e) {
            emptyView.setVisibility(View.VISIBLE);
            fullView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void refresh() {
        updateTotalText();
        updateMealBillResult();
    }

    /**
     * Appends one synthetic Carnet for each per-value total of each physical smart card that has a
     * CardDetail keyed by its card code. Cards without details add nothing. An exception part-way
     * keeps whatever was already appended.
     */
    void loadCarnets(ArrayList<Carnet> tickets) {
        try {
            List<SmartCard> physicalSmartCards = getListener().getProduct().getPhysicalSmartCards();
            Map<String, CardDetail> cardDetails = getListener().getCardDetails();
            for (SmartCard card : physicalSmartCards) {
                CardDetail detail = cardDetails.get(card.getCardCode());
                if (detail != null) {
                    List<TotalForTicketValue> totalsForTicketValue = detail.getTotalsForTicketValue();
                    for (int i = 0; i < totalsForTicketValue.size(); i++) {
                        Carnet carnet = new Carnet();
                        carnet.setValore(totalsForTicketValue.get(i).getValue());
                        carnet.setBuoniDisponibili(totalsForTicketValue.get(i).getTicketsAvailableInteger());
                        tickets.add(carnet);
                    }
                }
            }
        } catch (Exception e) {
            // missing card data is ignored
        }
    }

    void processCarnets(ArrayList<Carnet> tickets) {
        // Groups carnets by value first and then drops unavailable ones; the progress indicator is
        // hidden on every path through this method.
        ArrayList<Carnet> availableTickets = Carnet.removeNotAvailable(Carnet.groupByValue(tickets));
        getListener().hideProgress();
        // If no carnet is available, the stored value is shown instead.
        if (availableTickets != null && !availableTickets.isEmpty()) {
            showLargestValue(availableTickets);
            return;
        }
        updateTotalText();
    }

    @Override
    public final int getScreenId() {
        return 23;
    }

    @Override
    public final boolean showsToolbar() {
        return true;
    }

    @Override
    public final boolean isRootScreen() {
        return false;
    }

    @Override
    public final boolean showsBackButton() {
        return true;
    }

    @Override
    public final void onScreenShown() {

    }

    @Override
    public final boolean showsBottomBar() {
        return true;
    }

    // dati della calcolatrice

    abstract class CalculatorState {
        /**
         * Operator codes read by the operator states' switches; any other value displays as "?".
         */
        static final int OPERATOR_ADD = 1;
        static final int OPERATOR_SUBTRACT = 2;

        /**
         * Every state writes its display text through this fragment's resultView, which can be
         * null.
         */
        final MealBillFragment fragment = MealBillFragment.this;

        /**
         * Private, so only the nested state classes can extend it.
         */
        private CalculatorState() {

        }

        abstract CalculatorState appendDigit(int digit);

        abstract CalculatorState setOperator(int operator);

        abstract CalculatorState deleteDigit();

        abstract CalculatorState clear();

        abstract CalculatorState evaluate();

        abstract String toDisplayString();

        abstract Euro getValue();
    }

    /**
     * The first operand while it is being typed; digit, delete and clear change value in place and
     * return this same object.
     */
    final class DigitState extends CalculatorState {

        /**
         * Used to create sibling states bound to the same fragment.
         */
        private MealBillFragment outer;
        private Euro value;

        private DigitState(Euro value) {
            this.outer = MealBillFragment.this;
            this.value = value;
            String stringToShow = toDisplayString();
            if (fragment.resultView != null) {
                fragment.resultView.setText(stringToShow);
            }
        }

        private DigitState() {
            this(new Euro(0, 0));
        }

        @Override
        final Euro getValue() {
            return value;
        }

        @Override
        final String toDisplayString() {
            return value.toString();
        }

        @Override
        final CalculatorState appendDigit(int digit) {
            // The limit is checked before the digit is appended, so the value can end up above
            // MAX_AMOUNT, up to about ten times it.
            if (value.compareTo(MAX_AMOUNT) < 0) {
                // Each digit shifts the value one place left by multiplying by 10, then adds new
                // Euro(0, digit).
                value = value.multiply(10).add(new Euro(0, digit));
            }
            String stringToShow = toDisplayString();
            if (fragment.resultView != null) {
                fragment.resultView.setText(stringToShow);
            }

            return this;
        }

        @Override
        final CalculatorState setOperator(int operator) {
            // Choosing an operator carries the typed value into a new OperatorState.
            return outer.new OperatorState(value, operator);
        }

        @Override
        final CalculatorState deleteDigit() {
            // Shrinks the value through divideBy10, the reverse of the shift made when appending.
            value = value.divideBy10();
            String stringToShow = toDisplayString();
            if (fragment.resultView != null) {
                fragment.resultView.setText(stringToShow);
            }
            return this;
        }

        @Override
        final CalculatorState clear() {
            value = new Euro(0, 0);
            String stringToShow = toDisplayString();
            if (fragment.resultView != null) {
                fragment.resultView.setText(stringToShow);
            }
            return this;
        }

        @Override
        final CalculatorState evaluate() {
            // Equals freezes the typed value as a result.
            return outer.new ResultState(value);
        }

    }

    /**
     * A finished result that cannot be edited: a digit starts a new number, an operator chains on
     * the result, and delete or clear reset to zero.
     */
    final class ResultState extends CalculatorState {

        private MealBillFragment outer;
        private final Euro value;

        private ResultState(Euro value) {
            this.outer = MealBillFragment.this;
            this.value = value;
            String stringToShow = toDisplayString();
            if (fragment.resultView != null) {
                fragment.resultView.setText(stringToShow);
            }
        }

        @Override
        final Euro getValue() {
            return value;
        }

        @Override
        final String toDisplayString() {
            return value.toString();
        }

        @Override
        final CalculatorState appendDigit(int digit) {
            return outer.new DigitState(new Euro(0, digit));
        }

        @Override
        final CalculatorState setOperator(int operator) {
            return outer.new OperatorState(value, operator);
        }

        @Override
        final CalculatorState deleteDigit() {
            return outer.new DigitState();
        }

        @Override
        final CalculatorState clear() {
            return outer.new DigitState();
        }

        @Override
        final CalculatorState evaluate() {
            // Returning this makes repeated equals presses do nothing.
            return this;
        }

    }

    /**
     * Holds a first operand and an operator before any second operand is typed; its value is just
     * the first operand.
     */
    final class OperatorState extends CalculatorState {

        private MealBillFragment outer;
        private final Euro value;
        private int operator;

        private OperatorState(Euro value, int operator) {
            this.outer = MealBillFragment.this;
            this.value = value;
            this.operator = operator;
            String stringToShow = toDisplayString();
            if (fragment.resultView != null) {
                fragment.resultView.setText(stringToShow);
            }
        }

        @Override
        final Euro getValue() {
            return value;
        }

        @Override
        final String toDisplayString() {
            String operatorDisplay;
            switch (operator) {
                case OPERATOR_ADD:
                    operatorDisplay = "+";
                    break;
                case OPERATOR_SUBTRACT:
                    operatorDisplay = "-";
                    break;
                default:
                    operatorDisplay = "?";
                    break;
            }

            return new StringBuilder()
                    .append(value)
                    .append(" ")
                    .append(operatorDisplay)
                    .toString();
        }

        @Override
        final CalculatorState appendDigit(int digit) {
            // The first digit starts the second operand as new Euro(0, digit).
            return outer.new OperandState(value, operator, new Euro(0, digit));
        }

        @Override
        final CalculatorState setOperator(int s) {
            // Pressing another operator here replaces the current one in place instead of creating
            // a new state.
            operator = s;
            String stringToShow = toDisplayString();
            if (fragment.resultView != null) {
                fragment.resultView.setText(stringToShow);
            }
            return this;
        }

        @Override
        final CalculatorState deleteDigit() {
            // Delete drops the operator and returns to editing the first operand.
            return outer.new DigitState(value);
        }

        @Override
        final CalculatorState clear() {
            return outer.new DigitState();
        }

        @Override
        final CalculatorState evaluate() {
            // Equals with no second operand gives the first operand as the result.
            return outer.new ResultState(getValue());
        }

    }

    /**
     * First operand, operator and a second operand being typed; the arithmetic is redone on every
     * getValue call.
     */
    final class OperandState extends CalculatorState {

        private MealBillFragment outer;
        private final Euro first;
        private final int operator;
        private Euro second;

        private OperandState(Euro first, int op, Euro second) {
            this.outer = MealBillFragment.this;
            this.first = first;
            this.operator = op;
            this.second = second;
            String stringToShow = toDisplayString();
            if (fragment.resultView != null) {
                fragment.resultView.setText(stringToShow);
            }
        }

        @Override
        final Euro getValue() {
            // For example, first 12 with OPERATOR_ADD and second 5 gives 17; an unknown operator
            // code throws UnsupportedOperationException to the caller.
            switch (operator) {
                case OPERATOR_ADD:
                    return first.add(second);
                case OPERATOR_SUBTRACT:
                    return first.subtract(second);
                default:
                    throw new UnsupportedOperationException("Unsupported operation: " + operator + ".");
            }
        }

        @Override
        final String toDisplayString() {
            String operatorDisplay;
            switch (operator) {
                case OPERATOR_ADD:
                    operatorDisplay = "+";
                    break;
                case OPERATOR_SUBTRACT:
                    operatorDisplay = "-";
                    break;
                default:
                    operatorDisplay = "?";
                    break;
            }
            return new StringBuilder()
                    .append(first)
                    .append(" ")
                    .append(operatorDisplay)
                    .append(" ")
                    .append(second)
                    .toString();
        }

        @Override
        final CalculatorState appendDigit(int digit) {
            // The same limit as in DigitState applies to the second operand, and it is likewise
            // checked before appending.
            if (second.compareTo(MAX_AMOUNT) < 0) {
                second = second.multiply(10).add(new Euro(0, digit));
            }
            String stringToShow = toDisplayString();
            if (fragment.resultView != null) {
                fragment.resultView.setText(stringToShow);
            }

            return this;
        }

        @Override
        final CalculatorState setOperator(int op) {
            // Chaining folds the current result into a new first operand: 12 + 5 followed by minus
            // gives OperatorState(17, subtract).
            return outer.new OperatorState(getValue(), op);
        }

        @Override
        final CalculatorState deleteDigit() {
            // A zero second operand is treated as empty, so delete drops it and returns to the
            // operator state; otherwise delete shrinks it.
            if (!this.second.equals(new Euro(0, 0))) {
                second = second.divideBy10();
                String stringToShow = toDisplayString();
                if (fragment.resultView != null) {
                    fragment.resultView.setText(stringToShow);
                }
                return this;
            } else {
                return outer.new OperatorState(first, operator);
            }
        }

        @Override
        final CalculatorState clear() {
            return outer.new DigitState();
        }

        @Override
        final CalculatorState evaluate() {
            // Equals stores the computed result, so later edits start from that value.
            return outer.new ResultState(getValue());
        }

    }


}
