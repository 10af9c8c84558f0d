/*
 * Click listeners that drive the tutorial pager through the adapter they are given. Each reads the
 * adapter's listener, viewPager, getCount or analyticsSource only when clicked, so those must be
 * set before any page control is tapped. Three base actions carry all the behaviour, and the
 * page-specific subclasses only fix their arguments, so changing a base changes every control
 * built on it. A next action moves the pager to a fixed page index, and only its cloud variant
 * also reports an analytics page view.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;

/**
 * The controls of o/TutorialPagerAdapter's pages, under the names it gives them: a close, skip or
 * "not now" control leaves the tutorial (the listener's onDismiss); a page's button moves to the
 * next page, and on the cloud pages it tracks the page shown; the last page's button (the cloud
 * page's "activate") ends it by enabling payment (onFinish).
 */
class TutorialCloseAction implements View.OnClickListener {
    /**
     * Read on every click, so the adapter's current listener is the one called.
     */
    final TutorialPagerAdapter adapter;

    TutorialCloseAction(TutorialPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Leaves the tutorial through the adapter's listener, whatever page the pager is on.
        adapter.listener.onDismiss();
    }
}

class TutorialFinishAction implements View.OnClickListener {
    final TutorialPagerAdapter adapter;

    TutorialFinishAction(TutorialPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Routed to onFinish rather than onDismiss; this is the only path in this file that
        // reaches onFinish.
        adapter.listener.onFinish();
    }
}

class TutorialNextAction implements View.OnClickListener {
    final TutorialPagerAdapter adapter;
    final LayoutInflater inflater;
    /**
     * Zero-based index of the page to show; the subclasses here pass 2 or 3.
     */
    private final int next;
    /**
     * Whether the click also reports a page view; only the cloud subclass passes true.
     */
    private final boolean cloud;

    TutorialNextAction(TutorialPagerAdapter adapter, LayoutInflater inflater, int next, boolean cloud) {
        this.adapter = adapter;
        this.inflater = inflater;
        this.next = next;
        this.cloud = cloud;
    }

    @Override
    public void onClick(View view) {
        // The page change comes first, so it has already happened even if the tracking below
        // throws.
        adapter.viewPager.setCurrentItem(next);
        if (cloud) {
            // Registers a new tracker when none is registered yet, before the page view below is
            // reported.
            if (AnalyticsTracker.getInstance() == null) {
                AnalyticsTracker.setInstance(new AnalyticsTracker());
            }
            // The reported page number is one-based: with next 2, the view is named "tutorial
            // cloud_3" and sent as page 3 of 3.
            AnalyticsTracker.getInstance().trackPageView(inflater.getContext(), adapter.analyticsSource, null,
                    inflater.getContext().getString(com.ixdebex.mobiletr.R.string.tracking_tutorial_cloud_next),
                    "tutorial cloud_" + (next + 1), "saldo e gestione buoni", next + 1, 3);
        }
    }
}

/**
 * Adds nothing to TutorialCloseAction; like the other close subclasses, a tap leaves the tutorial.
 */
final class CloudPage0CloseListener extends TutorialCloseAction {
    CloudPage0CloseListener(TutorialPagerAdapter adapter) {
        super(adapter);
    }
}

final class CloudPage1CloseListener extends TutorialCloseAction {
    CloudPage1CloseListener(TutorialPagerAdapter adapter) {
        super(adapter);
    }
}

final class CloudPage2CloseListener extends TutorialCloseAction {
    CloudPage2CloseListener(TutorialPagerAdapter adapter) {
        super(adapter);
    }
}

final class CloudDontActivateListener extends TutorialCloseAction {
    CloudDontActivateListener(TutorialPagerAdapter adapter) {
        super(adapter);
    }
}

/**
 * Adds nothing to TutorialFinishAction; a tap ends the tutorial through onFinish.
 */
final class CloudActivateListener extends TutorialFinishAction {
    CloudActivateListener(TutorialPagerAdapter adapter) {
        super(adapter);
    }
}

final class CloudPage1ButtonListener extends TutorialNextAction {
    CloudPage1ButtonListener(TutorialPagerAdapter adapter, LayoutInflater inflater) {
        // Moves to page index 2 and, as a cloud control, reports it as page 3.
        super(adapter, inflater, 2, true);
    }
}

final class TutorialSkipListener extends TutorialCloseAction {
    TutorialSkipListener(TutorialPagerAdapter adapter) {
        super(adapter);
    }
}

final class TutorialPage0CloseListener extends TutorialCloseAction {
    TutorialPage0CloseListener(TutorialPagerAdapter adapter) {
        super(adapter);
    }
}

final class TutorialPage1CloseListener extends TutorialCloseAction {
    TutorialPage1CloseListener(TutorialPagerAdapter adapter) {
        super(adapter);
    }
}

final class TutorialPage2CloseListener extends TutorialCloseAction {
    TutorialPage2CloseListener(TutorialPagerAdapter adapter) {
        super(adapter);
    }
}

final class TutorialPage3CloseListener extends TutorialCloseAction {
    TutorialPage3CloseListener(TutorialPagerAdapter adapter) {
        super(adapter);
    }
}

final class TutorialPage1ButtonListener extends TutorialNextAction {
    TutorialPage1ButtonListener(TutorialPagerAdapter adapter, LayoutInflater inflater) {
        // Same target page as the cloud button, but no page view is reported.
        super(adapter, inflater, 2, false);
    }
}

final class TutorialPage2ButtonListener extends TutorialNextAction {
    TutorialPage2ButtonListener(TutorialPagerAdapter adapter, LayoutInflater inflater) {
        // Moves to page index 3.
        super(adapter, inflater, 3, false);
    }
}

/** A tap on a page (outside its controls) shows the next one. */
final class TutorialPageClickListener implements View.OnClickListener {
    private final TutorialPagerAdapter adapter;
    /**
     * Zero-based index of the page this listener is attached to.
     */
    private final int page;

    TutorialPageClickListener(TutorialPagerAdapter adapter, int page) {
        this.adapter = adapter;
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        // Keeps the last page from advancing: with getCount() 4 and page 3, page + 1 is 4, which
        // is not below 4, so the pager stays where it is.
        if (page + 1 < adapter.getCount()) {
            adapter.viewPager.setCurrentItem(page + 1);
        }
    }
}
