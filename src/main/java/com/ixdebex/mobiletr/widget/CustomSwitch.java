package com.ixdebex.mobiletr.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Switch;

import com.ixdebex.mobiletr.R;
import o.InAppInboxEventService;

/**
 * Switch with a font from layout attributes and a setChecked variant that can change state
 * silently.
 */
public class CustomSwitch extends Switch {
    /**
     * Kept here so the listener can be restored after being muted during a silent state change.
     */
    private OnCheckedChangeListener checkedChangeListener;

    public CustomSwitch(Context context) {
        super(context);
        throw new RuntimeException("Missing parameters in " + getClass().getSimpleName() + ".");
    }

    public CustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadTypeface(attrs);
    }

    public CustomSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadTypeface(attrs);
    }

    private void loadTypeface(AttributeSet attrs) {
        final Context context = getContext();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TypefaceAttrs);
        String fontName = a.getString(0);
        a.recycle();

        // Without the font attribute the default typeface stays, and layout previews never load
        // fonts.
        if (fontName != null && !isInEditMode()) {
            setTypeface(InAppInboxEventService.getTypeface(context, fontName));
        }
    }

    /**
     * Sets whether the switch is checked.
     *
     * @param checked        checked state
     * @param animate        change the state in place, without detaching the view from its parent
     * @param notifyListener trigger the checked change listener for the new state
     */
    public void setChecked(boolean checked, boolean animate, boolean notifyListener) {
        // This path never detaches the view and changes the state while it stays attached.
        if (animate) {
            if (!notifyListener) {
                // disconnect internal listener;
                super.setOnCheckedChangeListener(null);
            }

            // update check status;
            setChecked(checked);

            if (!notifyListener) {
                // rollback custom listener;
                super.setOnCheckedChangeListener(checkedChangeListener);
            }

            return;
        }

        // if new state is not different, leave it as it is;
        if (isChecked() == checked) {
            return;
        }

        // detach the view while the state changes, then re-attach it at the same index;
        ViewGroup parent = (ViewGroup) getParent();
        int index = parent.indexOfChild(this);

        // While removed from its parent, Switch does not animate the thumb, so the state changes
        // without animation.
        parent.removeView(this);

        if (!notifyListener) {
            // disconnect internal listener;
            super.setOnCheckedChangeListener(null);
        }

        // update check status;
        setChecked(checked);

        if (!notifyListener) {
            // rollback custom listener;
            super.setOnCheckedChangeListener(checkedChangeListener);
        }

        // Re-adding at the saved index keeps the sibling order unchanged.
        parent.addView(this, index);
    }

    /**
     * Stores the listener as well, so setChecked can reconnect it after muting.
     */
    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);

        this.checkedChangeListener = listener;
    }
}
