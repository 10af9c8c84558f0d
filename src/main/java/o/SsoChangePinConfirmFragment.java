package o;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.widget.sso.SSOPinKeyboard;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SsoChangePinConfirmFragment extends BaseFragment {
    private ImageView closeButton;
    SSOPinKeyboard pinKeyboard;
    private Map<Integer, View> viewCache = (Map) new LinkedHashMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Checks.requireNotNullParam(inflater, "inflater");

        return inflater.inflate(2131558552, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        Checks.requireNotNullParam(view, "view");
        super.onViewCreated(view, savedInstanceState);
        final SsoChangePinConfirmFragment fragment = this;
        View findViewById = view.findViewById(R.id.closeBtn);
        Checks.checkNotNullExpression(findViewById, "view.findViewById(R.id.closeBtn)");
        fragment.closeButton = (ImageView) findViewById;
        findViewById = view.findViewById(R.id.settingsChangePinPinKeyboard);
        Checks.checkNotNullExpression(findViewById, "view.findViewById(R.id.s…ingsChangePinPinKeyboard)");
        fragment.pinKeyboard = (SSOPinKeyboard) findViewById;
        View view1 = fragment.getActivity().getCurrentFocus();
        if (view1 != null) {
            ((InputMethodManager) fragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(view1.getWindowToken(), 0);
        }

        fragment.pinKeyboard.setCheckErrorPinTimeAttemps(false);
        fragment.pinKeyboard.setKeyboardEnabled(false);
        fragment.pinKeyboard.setVisible(false);
        fragment.pinKeyboard.setErrorText(fragment.getString(2131821088));

        fragment.pinKeyboard.setPageName("impostazioni");
        fragment.pinKeyboard.setPageTitle("Autorizza operazione");

        fragment.pinKeyboard.setListener(new SSOPinKeyboard.PinKeyboardListener() {
            @Override
            public void onPinComplete(final String pin) {
                Checks.requireNotNullParam(pin, "pin");

                fragment.listener.showSection(114, true, pin);
                fragment.pinKeyboard.clearInput();
            }

            @Override
            public void onError() {
            }

            @Override
            public void onClear() {
            }

            @Override
            public void onCancel() {
            }
        });

        if (fragment.closeButton == null) {
            Checks.missingField("closeBtn");
        }

        fragment.closeButton.setOnClickListener(new ChangePinCloseListener(fragment));
    }

    @Override
    public String getTitle() {
        String title = getResources().getString(2131821266);
        Checks.checkNotNullExpression((Object) title, "resources.getString(R.st…name_settings_change_pin)");
        return title;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    public boolean isBackEnabled() {
        return false;
    }

    @Override
    public boolean isHomeEnabled() {
        return false;
    }

    @Override
    public boolean isAnimated() {
        return false;
    }

    @Override
    public int getScreenId() {
        return 113;
    }

    @Override
    public void onPageStart() {

    }

    public static class ChipsLayoutProvider implements LayoutProvider {
        private AnchorFinder anchorFinder;
        private com.beloo.widget.chipslayoutmanager.ChipsLayoutManager manager;

        private ChipsLayoutProvider() {
        }

        public ChipsLayoutProvider(com.beloo.widget.chipslayoutmanager.ChipsLayoutManager manager) {
            this.manager = manager;
            this.anchorFinder = new DefaultAnchorFinder();
        }

        @Override
        public RowFinder createRowFinder() {
            return new ForwardRowFinder(this.manager, this.manager.cancelAll);
        }

        @Override
        public Layouter createLayouter() {
            return new DefaultLayouter(this.manager);
        }

        @Override
        public RowStrategy createRowStrategy() {
            RowStrategy multiRowStrategy;
            if (getExtraBound() == 0 && getEndBound() == 0) {
                multiRowStrategy = new SingleRowStrategy();
            } else {
                multiRowStrategy = new MultiRowStrategy();
            }
            return multiRowStrategy;
        }

        @Override
        public LayoutState createState(ChipsTransition chipsTransition, LayoutInit layoutInit) {
            return new LayoutState(this.manager, new RowCollector(this.manager), new RowCache(this.manager.MediaBrowserCompat, this.manager.asBinder, this.manager.getDefaultImpl, new ViewFactory()), chipsTransition, layoutInit, new SavedState(), this.anchorFinder.findAnchor(this.manager.asInterface));
        }

        @Override
        public int getEndBound() {
            return this.manager.disconnect;
        }

        @Override
        public int getViewEnd(View view) {
            return view.getRight() + ((androidx.recyclerview.widget.RecyclerView.LayoutParams) view.getLayoutParams()).mDecorInsets.right;
        }

        @Override
        public int getEndBoundWithPadding() {
            return this.manager.disconnect - (this.manager.AudioAttributesImplApi21Parcelizer != null ? this.manager.AudioAttributesImplApi21Parcelizer.getPaddingRight() : 0);
        }

        @Override
        public int getLastViewEnd() {
            View rvView = this.manager.cancelAll.read();
            return rvView.getRight() + ((androidx.recyclerview.widget.RecyclerView.LayoutParams) rvView.getLayoutParams()).mDecorInsets.right;
        }

        @Override
        public int getExtraBound() {
            return this.manager.getExtras;
        }

        @Override
        public int getViewStart(View view) {
            return view.getLeft() - ((androidx.recyclerview.widget.RecyclerView.LayoutParams) view.getLayoutParams()).mDecorInsets.left;
        }

        @Override
        public int getHiddenStart(RowState hiddenRow) {
            return hiddenRow.cancelAll.left;
        }

        @Override
        public int getStartBoundWithPadding() {
            return this.manager.AudioAttributesImplApi21Parcelizer != null ? this.manager.AudioAttributesImplApi21Parcelizer.getPaddingLeft() : 0;
        }

        @Override
        public int getFirstViewStart() {
            View view = this.manager.cancelAll.INotificationSideChannel$Stub();
            return view.getLeft() - ((androidx.recyclerview.widget.RecyclerView.LayoutParams) view.getLayoutParams()).mDecorInsets.left;
        }

        @Override
        public RowsAlgorithm createAlgorithm() {
            return new RowsAlgorithmImpl(this.manager, this.manager.setDefaultImpl, this.manager);
        }
    }
}
