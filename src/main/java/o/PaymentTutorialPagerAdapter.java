/*
 * Supplies a three-page payment tutorial to a ViewPager, inflating each page on demand in
 * instantiateItem and wiring its buttons to listeners or to the injected payment action. The
 * finalFlow flag, fixed at construction, decides how the tutorial ends. When it is set, the close
 * control on every page is hidden and the last page's button runs the action. Otherwise each close
 * control runs the action and the last button is made invisible. The indicator drawable follows
 * the pager's current item.
 */
package o;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixdebex.mobiletr.R;

public final class PaymentTutorialPagerAdapter extends IndicatorPagerAdapter {
    public app.MainView pollSource;
    public final ViewPager viewPager;
    private boolean finalFlow;
    final PaymentAction paymentAction;

    public interface PaymentAction {
        void execute();
    }

    public PaymentTutorialPagerAdapter(Context context, app.MainView pollSource, ViewPager viewPager, Boolean finalFlow,
                                PaymentAction paymentAction) {
        super(context);

        this.pollSource = pollSource;
        this.viewPager = viewPager;
        // The Boolean argument is unboxed here, so passing null throws at construction.
        this.finalFlow = finalFlow;
        this.paymentAction = paymentAction;

        // With only three pages, a limit of three keeps every page alive once built.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = getLayoutInflater();

        View page;

        switch (position) {
            case 0:
                page = inflater.inflate(2131558713, container, false);
                TextView button0 = (TextView) page.findViewById(R.id.tutorialPayment0NextButton);

                button0.setOnClickListener(new app.NextTutorialClickListener(this, inflater));
                setupPage(page, "1/3");

                // Creates the shared tracker on first use so the page-view call below has an
                // instance.
                if (AnalyticsTracker.getInstance() == null) {
                    AnalyticsTracker.setInstance(new AnalyticsTracker());
                }
                AnalyticsTracker tutorialTracker = AnalyticsTracker.getInstance();
                NullChecks.checkNotNull(tutorialTracker);
                // Logs a page view for step 1 of 3; only the first page reports one.
                tutorialTracker.trackPageView(inflater.getContext(), pollSource, null,
                        inflater.getContext().getString(2131821379), "tutorial pagamento__1", "pagamento", 1, 3);

                break;
            case 1:
                page = inflater.inflate(2131558714, container, false);

                TextView button1 = (TextView) page.findViewById(R.id.tutorialPayment1NextButton);

                button1.setOnClickListener(new app.PaymentTutorialNextClickListener(this, inflater));

                setupPage(page, "2/3");
                break;
            case 2:
                page = inflater.inflate(2131558715, container, false);

                Button finalButton = (Button) page.findViewById(R.id.tutorialPayment2Button);

                // Outside the final flow the button is INVISIBLE rather than GONE, so it still
                // takes up its space in the layout.
                if (finalFlow) {
                    finalButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            paymentAction.execute();
                        }
                    });
                } else {
                    finalButton.setVisibility(View.INVISIBLE);
                }

                setupPage(page, "3/3");
                break;
            default:
                // Positions outside 0 to 2 land here, matching the three pages getCount reports.
                throw new IllegalArgumentException("TutorialPayment page index unknown.");
        }

        page.setOnClickListener(new app.TutorialPageClickListener(this, position, inflater));

        // The page view itself is returned as the key object the pager passes back on later calls.
        container.addView(page);

        return page;
    }

    @Override
    public int getIndicatorDrawable() {
        int index = viewPager.getCurrentItem();

        // The page at index 2 uses the blue dots; pages 0 and 1 use white.
        if (index == 2 || index == 3)
            return R.drawable.selector_ico_point_blue;

        return R.drawable.selector_ico_point_white;
    }

    private void setupPage(View page, String title) {
        TextView titleTextView = (TextView) page.findViewById(R.id.tutorialPaymentTitle);
        titleTextView.setText(title);

        TextView close = (TextView) page.findViewById(R.id.tutorialPaymentClose);

        if (finalFlow) {
            close.setVisibility(View.GONE);
        } else {
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    paymentAction.execute();
                }
            });
        }
    }
}
