/*
 * A ValueProvider that holds one int and hands it back on each getValue call. Nothing in the class
 * writes the field after construction.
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
import java.util.Map;

/**
 * Returns the value given at construction. The private no-arg constructor leaves it at 0.
 */
public class FixedValue implements ValueProvider {
    private int value;

    public FixedValue(int value) {
        this.value = value;
    }

    private FixedValue() {
    }

    @Override
    public int getValue() {
        // There is no computation here: new FixedValue(5) returns 5 on every call.
        return this.value;
    }
}
