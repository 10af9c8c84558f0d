/*
 * Forwards each onItemsLoaded call to the ItemsCallback given at construction, with the same
 * source and list.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.widget.sso.SSOPinKeyboard;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Passes every onItemsLoaded call unchanged to the delegate, which must not be null.
 */
public class ItemsForwardingCallback implements ItemsCallback {
    /**
     * Never reassigned here. A null delegate fails only on the first forwarded call, not in the
     * constructor.
     */
    private ItemsCallback delegate;

    public ItemsForwardingCallback(ItemsCallback delegate) {
        this.delegate = delegate;
    }

    @Override // o.ItemsCallback
    public void onItemsLoaded(ItemsSource source, List<ItemProvider.Item> list) {
        this.delegate.onItemsLoaded(source, list);
    }
}
