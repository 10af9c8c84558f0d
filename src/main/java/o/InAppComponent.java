/*
 * Fragment-style screen component that inflates one fixed layout and attaches
 * SsoGoHomeClickListener to the sso_go_to_home view once the view exists. It answers the
 * superclass's configuration queries with constants: close and back enabled, action and menu
 * hidden, screen id 100.
 */
package o;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;

public final class InAppComponent extends ServerProxyDeviceCommandStoreUtils {

    private Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public boolean isCloseEnabled() {
        return true;
    }

    @Override
    public boolean isActionVisible() {
        return false;
    }

    @Override
    public String getActionName() {
        String string = getResources().getString(2131821252);
        return string;
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(2131558548, viewGroup, false);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The layout inflated in onCreateView must contain this id; otherwise findViewById returns
        // null and setOnClickListener throws.
        View findViewById = view.findViewById(com.ixdebex.mobiletr.R.id.sso_go_to_home);
        findViewById.setOnClickListener(new SsoGoHomeClickListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view cache is emptied together with the destroyed view hierarchy.
        this.viewCache.clear();
    }

    @Override
    public void onActionCompleted() {
    }

    @Override
    public int getScreenId() {
        return 100;
    }

    @Override
    public boolean isMenuEnabled() {
        return false;
    }
}
