/*
 * Supplies the pages of two onboarding tutorials to a ViewPager; isInitialTutorial chooses a
 * four-page or a three-page set. For each position, instantiateItem inflates that page's layout,
 * sets its "n/3" title and attaches click listeners. Each listener is given this adapter, and some
 * also get the inflater for later navigation. The first page of each tutorial also logs a page
 * view through a lazily created shared tracker. The page count, the offscreen limit and the
 * indicator colour all follow from the tutorial type and the current position.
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

import java.util.ArrayList;
import java.util.Collections;

public final class TutorialPagerAdapter extends IndicatorPagerAdapter {
    /**
     * Kept so the indicator can read the current position, and presumably so listeners built with
     * this adapter can move between pages.
     */
    public final ViewPager viewPager;
    final TutorialListener listener;
    // true shows the four-page initial tutorial, false the three-page cloud tutorial
    private final boolean isInitialTutorial;
    // hides the activation button and text on the last cloud page
    private final boolean isActivated;
    /**
     * Passed as the source of every analytics page view this adapter logs.
     */
    public final app.MainView analyticsSource;

    public TutorialPagerAdapter(Context context, ViewPager viewPager, boolean isActivated, boolean isInitialTutorial, TutorialListener tutorialListener, app.MainView analyticsSource) {
        super(context);
        this.viewPager = viewPager;
        this.isActivated = isActivated;
        this.isInitialTutorial = isInitialTutorial;
        this.listener = tutorialListener;
        this.analyticsSource = analyticsSource;
        // The limit equals the page count, which covers every other page, so pages once created
        // stay alive while the tutorial is swiped through.
        viewPager.setOffscreenPageLimit(this.isInitialTutorial ? 4 : 3);
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = getLayoutInflater();
        View inflate;
        // Cloud tutorial: positions 0 to 2 are valid, and any other position throws.
        if (!this.isInitialTutorial) {
            if (i != 0) {
                if (i != 1) {
                    if (i == 2) {
                        // Last cloud page; its close listener differs from the earlier pages'
                        // listeners.
                        inflate = inflater.inflate(2131558712, viewGroup, false);
                        ((TextView) inflate.findViewById(R.id.tutorialTitle)).setText("3/3");
                        ((TextView) inflate.findViewById(R.id.tutorialClose)).setOnClickListener(new CloudPage2CloseListener(this));
                        Button button = (Button) inflate.findViewById(R.id.tutorialButton);
                        TextView textView = (TextView) inflate.findViewById(R.id.tutorialCloudDontActivateNowText);
                        // Visibility 4 is View.INVISIBLE, which hides the controls but keeps their
                        // layout space; 0 is View.VISIBLE. Click listeners are attached only when
                        // the controls are shown.
                        if (this.isActivated) {
                            button.setVisibility(4);
                            textView.setVisibility(4);
                        } else {
                            button.setVisibility(0);
                            textView.setVisibility(0);
                            button.setOnClickListener(new CloudActivateListener(this));
                            textView.setOnClickListener(new CloudDontActivateListener(this));
                        }
                    } else {
                        throw new IllegalArgumentException("Cloud Tutorial page index unknown.");
                    }
                } else {
                    inflate = inflater.inflate(2131558711, viewGroup, false);
                    ((TextView) inflate.findViewById(R.id.tutorialTitle)).setText("2/3");
                    ((TextView) inflate.findViewById(R.id.tutorialClose)).setOnClickListener(new CloudPage1CloseListener(this));
                    ((Button) inflate.findViewById(R.id.tutorialCloud1Button)).setOnClickListener(new CloudPage1ButtonListener(this, inflater));
                }
            } else {
                // First cloud page, the only cloud page that logs a page view.
                inflate = inflater.inflate(2131558710, viewGroup, false);
                ((TextView) inflate.findViewById(R.id.tutorialTitle)).setText("1/3");
                ((TextView) inflate.findViewById(R.id.tutorialClose)).setOnClickListener(new CloudPage0CloseListener(this));
                ((Button) inflate.findViewById(R.id.tutorialCloud0Button)).setOnClickListener(new app.CloudTutorialNextClickListener(this, inflater));
                AnalyticsTracker.Companion holder = AnalyticsTracker.Companion;
                // Creates the shared tracker on first use, so the page view below never runs
                // against a missing instance.
                if (AnalyticsTracker.getInstance() == null) {
                    AnalyticsTracker.setInstance(new AnalyticsTracker());
                }
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                NullChecks.checkNotNull(tracker);
                // Logged as page 1 of 3 with no extra list, unlike the initial tutorial, which
                // passes a one-item list and a total of 4.
                tracker.trackPageView(inflater.getContext(), this.analyticsSource, null, inflater.getContext().getString(2131821371), "tutorial cloud_welcome", "saldo e gestione buoni", 1, 3);
            }
        } else if (i != 0) {
            // Initial tutorial: position 0 is an unnumbered welcome page, so the titles 1/3 to 3/3
            // belong to positions 1 to 3, one less than the position.
            if (i == 1) {
                inflate = inflater.inflate(2131558707, viewGroup, false);
                ((TextView) inflate.findViewById(R.id.tutorialTitle)).setText("1/3");
                ((TextView) inflate.findViewById(R.id.tutorialClose)).setOnClickListener(new TutorialPage1CloseListener(this));
                ((Button) inflate.findViewById(R.id.tutorial1Button)).setOnClickListener(new TutorialPage1ButtonListener(this, inflater));
            } else if (i == 2) {
                inflate = inflater.inflate(2131558708, viewGroup, false);
                ((TextView) inflate.findViewById(R.id.tutorialTitle)).setText("2/3");
                ((TextView) inflate.findViewById(R.id.tutorialClose)).setOnClickListener(new TutorialPage2CloseListener(this));
                ((Button) inflate.findViewById(R.id.tutorial2Button)).setOnClickListener(new TutorialPage2ButtonListener(this, inflater));
            } else if (i == 3) {
                // Final page; its main button goes to the finish listener instead of advancing.
                inflate = inflater.inflate(2131558709, viewGroup, false);
                ((TextView) inflate.findViewById(R.id.tutorialTitle)).setText("3/3");
                ((Button) inflate.findViewById(R.id.tutorial3Button)).setOnClickListener(new FinishListener(this));
                ((TextView) inflate.findViewById(R.id.tutorialClose)).setOnClickListener(new TutorialPage3CloseListener(this));
            } else {
                throw new IllegalArgumentException("Initial Tutorial page index unknown.");
            }
        } else {
            // Welcome page; it alone has a skip link, and it logs page 1 of 4.
            inflate = inflater.inflate(2131558706, viewGroup, false);
            ((TextView) inflate.findViewById(R.id.tutorialSkipTutorial)).setOnClickListener(new TutorialSkipListener(this));
            ((TextView) inflate.findViewById(R.id.tutorialClose)).setOnClickListener(new TutorialPage0CloseListener(this));
            ((Button) inflate.findViewById(R.id.tutorial0Button)).setOnClickListener(new TutorialNextListener(this, inflater));
            AnalyticsTracker.Companion holder2 = AnalyticsTracker.Companion;
            if (AnalyticsTracker.getInstance() == null) {
                AnalyticsTracker.setInstance(new AnalyticsTracker());
            }
            AnalyticsTracker tracker2 = AnalyticsTracker.getInstance();
            NullChecks.checkNotNull(tracker2);
            tracker2.trackPageView(inflater.getContext(), this.analyticsSource, new ArrayList(Collections.singletonList("visitor_login")), inflater.getContext().getString(2131821372), "tutorial_welcome", "home", 1, 4);
        }
        // A click anywhere on the page is reported with its position, as well as the clicks on the
        // page's own buttons.
        inflate.setOnClickListener(new TutorialPageClickListener(this, i));
        // The inflated view is added to the container and returned as the page's key object for
        // the pager.
        viewGroup.addView(inflate);
        return inflate;
    }

    @Override
    public final int getIndicatorDrawable() {
        // Positions 2 and 3 get the blue indicator and all others the white one. For example, the
        // last cloud page (position 2) is blue, and the welcome page (position 0) is white.
        int i = this.viewPager.getCurrentItem();
        return (i == 2 || i == 3) ? R.drawable.selector_ico_point_blue : R.drawable.selector_ico_point_white;
    }

    @Override
    public final int getCount() {
        // Must match the positions instantiateItem accepts: 0 to 3 or 0 to 2. A larger count would
        // reach the IllegalArgumentException branches.
        return this.isInitialTutorial ? 4 : 3;
    }

    public interface TutorialListener {
        void onDismiss();

        void onFinish();
    }
}
