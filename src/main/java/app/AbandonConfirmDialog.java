/*
 * Confirmation dialog fragment with two buttons: cancel closes it through CloseClickListener and
 * abandon is handed to AbandonClickListener, both given this fragment. onCreate runs first and
 * copies the bundle_from_settings argument into fromSettings before any view exists. onCreateView
 * inflates the layout, and onViewCreated finds both buttons in it and wires them. The dialog
 * reports itself as not cancelable.
 */
package app;

import o.BaseDialogFragment;
import o.CloseClickListener;
import o.NullChecks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AbandonConfirmDialog extends BaseDialogFragment {
    private Map<Integer, View> viewCache = (Map)(new LinkedHashMap());
    /**
     * Package-visible flag taken from the arguments; it is false until onCreate reads it, and also
     * false when the key is absent.
     */
    Boolean fromSettings;

    public AbandonConfirmDialog() {
        this.fromSettings = Boolean.FALSE;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(2, android.R.style.Theme_Holo_Dialog_MinWidth);
        // The fragment must have arguments set before it is created, because getArguments() is
        // used here without a null check.
        this.fromSettings = this.getArguments().getBoolean("bundle_from_settings");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NullChecks.checkParameterNotNull(inflater, "inflater");
        // Passing false leaves it to the framework to place the inflated view in the dialog.
        return inflater.inflate(2131558497, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        NullChecks.checkParameterNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        View cancelView = view.findViewById(com.ixdebex.mobiletr.R.id.cancelBtn);
        NullChecks.checkNotNullExpressionValue(cancelView, "view.findViewById(com.ex\u2026.sampleapp.R.id.cancelBtn)");
        TextView cancelButton = (TextView)cancelView;
        View abandonView = view.findViewById(com.ixdebex.mobiletr.R.id.abandonBtn);
        NullChecks.checkNotNullExpressionValue(abandonView, "view.findViewById(com.ex\u2026sampleapp.R.id.abandonBtn)");
        TextView abandonButton = (TextView)abandonView;
        cancelButton.setOnClickListener(new CloseClickListener(this));
        abandonButton.setOnClickListener(new AbandonClickListener(this));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public final int getDialogId() {
        return 117;
    }

    @Override
    public final int getTheme() {
        return 2131886466;
    }

    @Override
    public final boolean isCancelable() {
        return false;
    }

}
