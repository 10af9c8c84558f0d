/*
 * Full-screen fragment that inflates a fixed layout and, once its view exists, schedules a
 * TransitionRunnable to run three seconds later. The flags it reports turn off the toolbar and
 * bottom navigation and leave back navigation on.
 */
package app;

import o.BaseFragment;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TransitionFragment extends BaseFragment {
    private Map<Integer, View> viewCache = new LinkedHashMap();
    private Handler handler;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(2131558547, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Handler() binds to the calling thread's looper. The runnable is removed in
        // onDestroyView, so it does not run once the view is gone.
        this.handler = new Handler();
        // The delay is in milliseconds; the runnable receives this fragment.
        this.handler.postDelayed(new TransitionRunnable(this), 3000);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The null check covers onDestroyView running before onViewCreated has made the Handler;
        // passing null removes every pending task and message on it, not only the one posted here.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        // The view cache is only ever cleared here.
        this.viewCache.clear();
    }

    @Override
    public final boolean isFullScreen() {
        return true;
    }

    @Override
    public final String getScreenName() {
        return "";
    }

    public final boolean isBackNavigationEnabled() {
        return true;
    }

    public final boolean hasToolbar() {
        return false;
    }

    @Override
    public final int getScreenId() {
        return 116;
    }

    public final void configureToolbar() {
    }

    public final boolean hasBottomNavigation() {
        return false;
    }

    /**
     * Holds a RecyclerView.ViewHolder in a public field; the public constructor sets it, while the
     * private one leaves it null.
     */
    public static class ItemHolder {
        public RecyclerView.ViewHolder viewHolder;

        private ItemHolder() {
        }

        public ItemHolder(RecyclerView.ViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }
    }
}
