/*
 * An edit field for one-time codes that draws each entered character centred over its own
 * underline, laid out in a row of equal boxes, instead of the usual text rendering. init runs from
 * every constructor: it scales the sizes by screen density, builds the line paint, removes the
 * background, blocks the selection menu and wraps clicks so the cursor moves to the end first.
 * onDraw then works out the box width from the view width, the spacing and the digit count.
 */
package com.ixdebex.mobiletr.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.ixdebex.mobiletr.R;

public class OtpEditText extends AppCompatEditText {
    private Paint paint;
    /**
     * Sizes are given in dp and are turned into pixels once in init; with density 3, a stroke of 2
     * becomes 6 px.
     */
    private float strokeWidth = 2;
    private float spacing = 12;
    private float digitCount = 6;
    private float textOffset = 8;
    /**
     * The caller's click listener, run after the internal one has moved the cursor.
     */
    private View.OnClickListener clickListener;

    /**
     * Copied into digitCount by init, so it sets how many boxes are drawn.
     */
    private int maxLength = 6;

    /**
     * This constructor runs init, so density scaling, line paint and click and selection
     * handling are set up.
     */
    public OtpEditText(Context context) {
        super(context);

        init(context);
    }

    public OtpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public OtpEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    private void init(Context context) {
        Resources r = context.getResources();

        float px = r.getDisplayMetrics().density;
        strokeWidth = strokeWidth * px;

        // Copied from the text paint so the lines share its settings; only the stroke width and
        // colour are changed.
        paint = new Paint(getPaint());
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(getResources().getColor(R.color.darkBlueGrey_text));

        // Clearing the background removes the default underline, leaving only the lines drawn in
        // onDraw.
        setBackgroundResource(0);

        spacing = spacing * px;
        textOffset = textOffset * px;

        digitCount = maxLength;

        // Disable the text selection action menu.
        super.setCustomSelectionActionModeCallback(new android.view.ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(android.view.ActionMode mode) {

            }
        });

        // Place cursor at the end of available text.
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelection(getText().length());
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }


    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Stores the listener without installing it, so the wrapper set in init stays active.
        this.clickListener = listener;
    }

    @Override
    public void setCustomSelectionActionModeCallback(android.view.ActionMode.Callback actionModeCallback) {
        // Throws so that the callback installed in init, which blocks the selection menu, cannot
        // be replaced.
        throw new RuntimeException("setCustomSelectionActionModeCallback() not supported.");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the characters and lines below are the only content
        // drawn.
        int drawingWidth = getWidth() - getPaddingRight() - getPaddingLeft();
        float boxSize;

        if (spacing < 0) {
            // The space between boxes equals the width of a box, so drawingWidth = boxSize * (2 * digitCount - 1).
            boxSize = drawingWidth / (2 * digitCount - 1);
        }
        else {
            // Width of a box equals to: boxSize = (drawingWidth - (digitCount - 1) * spacing) / digitCount.
            boxSize = (drawingWidth - (digitCount - 1) * spacing) / digitCount;
        }

        int left = getPaddingLeft();
        int bottom = getHeight();
        int bottomPadding = getPaddingBottom();

        // Get characters from currently entered text.
        final Editable text = getText();
        final int textLength = text.length();
        // Widths are measured once per draw and used to centre each character; for an 80 px box
        // and a 20 px glyph, x = left + 40 - 10.
        final float[] textWidths = new float[textLength];
        getPaint().getTextWidths(getText(), 0, textLength, textWidths);

        getPaint().setColor(getResources().getColor(R.color.darkBlueGrey_text));


        // Draw a line under each digit box.
        for (int i = 0; i < digitCount; i++) {
            canvas.drawLine(left, bottom - bottomPadding, left + boxSize,
                    bottom - bottomPadding, paint);

            // Place each character inside box.
            if (getText().length() > i) {
                canvas.drawText(text, i, i + 1,
                        left + (boxSize / 2) - (textWidths[i] / 2),
                        bottom - bottomPadding - textOffset,
                        getPaint());
            }

            // Moves on by one box plus the gap; in the negative-spacing layout the gap is one box
            // wide.
            left += spacing >= 0 ? boxSize + spacing : boxSize * 2;
        }
    }
}
