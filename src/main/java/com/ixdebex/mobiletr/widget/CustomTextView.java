/*
 * A TextView whose typeface is named by an XML attribute and loaded through InAppInboxEventService
 * when the view is built from attributes. A missing font name, or construction without attributes,
 * throws, so each instance must declare its font in the layout.
 */
package com.ixdebex.mobiletr.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixdebex.mobiletr.R;
import o.InAppInboxEventService;

/**
 * TextView using custom typeface.
 */
@Deprecated
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
        // Throws because no AttributeSet means no font name can be read.
        throw new RuntimeException("Missing parameters in " + getClass().getSimpleName() + ".");
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadTypeface(attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadTypeface(attrs);
    }

    private void loadTypeface(AttributeSet attrs) {
        final Context context = getContext();

        // Index 0 is the first attribute of the TypefaceAttrs styleable; the array is recycled as
        // soon as the string has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TypefaceAttrs);
        String fontName = a.getString(0);
        a.recycle();

        // The font attribute is required here, so a layout that leaves it out fails at inflation.
        if (fontName == null) {
            throw new RuntimeException("Missing parameters in " + getClass().getSimpleName() + ".");
        }

        // In the layout editor's preview, isInEditMode is true and the default typeface is kept.
        if (!isInEditMode()) {
            setTypeface(InAppInboxEventService.getTypeface(context, fontName));
        }
    }
}
