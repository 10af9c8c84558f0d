/*
 * Draws dividers between a LinearLayout's visible children with its own logic. It reads divider,
 * showDividers and dividerPadding from the style. Before measuring, it reserves room for each
 * divider by setting a child's top or left margin to the divider's thickness, and onDraw paints
 * the divider into that gap. hasDividerBeforeChildAt decides placement for both measuring and
 * drawing, so gaps and painted dividers follow one rule.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class DividerLinearLayout extends LinearLayout {

    /**
     * Order matters: TypedArray indices 0, 1 and 2 in the constructor refer to these three entries
     * in this order.
     */
    private static final int[] ATTRS = new int[] {
            android.R.attr.divider,
            android.R.attr.showDividers,
            android.R.attr.dividerPadding
    };

    private int dividerPadding;
    private int showDividers;
    private int dividerWidth;
    private int dividerHeight;
    private Drawable divider;

    public DividerLinearLayout(Context context, int defStyleAttr) {
        super(context);
        // Values come only from the default style attribute, since a null AttributeSet is passed;
        // recycle releases the array once all three values are read.
        final TypedArray a = context.obtainStyledAttributes(null, ATTRS, defStyleAttr, 0);
        setDividerDrawable(a.getDrawable(0));
        dividerPadding = a.getDimensionPixelSize(2, 0);
        showDividers = a.getInteger(1, 0);
        a.recycle();
    }

    @Override
    public final void setDividerDrawable(Drawable divider) {
        // The same drawable reference returns at once and skips the relayout.
        if (divider == this.divider) {
            return;
        } else {
            this.divider = divider;
            if (divider != null) {
                dividerWidth = divider.getIntrinsicWidth();
                dividerHeight = divider.getIntrinsicHeight();
            } else {
                dividerWidth = 0;
                dividerHeight = 0;
            }
            // With no divider, the view is marked as not drawing, so onDraw is skipped. The
            // relayout is needed because child margins depend on the divider's size.
            setWillNotDraw(divider == null);
            requestLayout();
        }

    }

    @Override
    protected final void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // When a divider precedes the child, the top margin (vertical layouts) or left margin
        // (horizontal) is set to the divider's thickness. Super's measurement then leaves that
        // gap, and onDraw finds it by subtracting the margin from the child's edge.
        int index = indexOfChild(child);
        int orientation = getOrientation();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
        int size;

        if (hasDividerBeforeChildAt(index)) {
            if (orientation == VERTICAL) {
                size = dividerHeight;
                params.topMargin = size;
            } else {
                size = dividerWidth;
                params.leftMargin = size;
            }
        }

        boolean isLast = index == getChildCount() - 1;
        if (isLast && hasDividerBeforeChildAt(getChildCount())) {
            if (orientation == VERTICAL) {
                size = dividerHeight;
                params.bottomMargin = size;
            } else {
                size = dividerWidth;
                params.rightMargin = size;
            }
        }

        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        if (divider != null) {
            if (getOrientation() == VERTICAL) {
                int count = getChildCount();
                int i = 0;
                while (i < count) {
                    View child = getChildAt(i);
                    if (child != null && child.getVisibility() != GONE && hasDividerBeforeChildAt(i)) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                        // The divider fills the gap above the child, starting at the child's top
                        // minus its top margin.
                        int top = child.getTop() - params.topMargin;
                        drawHorizontalDivider(canvas, top);
                    }
                    i++;
                }

                if (hasDividerBeforeChildAt(count)) {
                    View child = getChildAt(count - 1);
                    int bottom;
                    if (child == null) {
                        bottom = getHeight() - getPaddingBottom() - dividerHeight;
                    } else {
                        bottom = child.getBottom();
                    }

                    drawHorizontalDivider(canvas, bottom);
                }
            } else {
                int count = getChildCount();
                int i = 0;

                while (i < count) {
                    View child = getChildAt(i);
                    if (child != null && child.getVisibility() != GONE && hasDividerBeforeChildAt(i)) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                        int left = child.getLeft() - params.leftMargin;
                        drawVerticalDivider(canvas, left);
                    }
                    i++;
                }

                if (hasDividerBeforeChildAt(count)) {
                    View child = getChildAt(count - 1);
                    int right;
                    if (child == null) {
                        right = getWidth() - getPaddingRight() - dividerWidth;
                    } else {
                        right = child.getRight();
                    }

                    drawVerticalDivider(canvas, right);
                }
            }
        }

        super.onDraw(canvas);
    }

    private void drawHorizontalDivider(Canvas canvas, int top) {
        // Spans the width inside the padding, inset by dividerPadding on both sides. With width
        // 100, side padding 8 and dividerPadding 4, the bounds run from 12 to 88 and are
        // dividerHeight tall.
        divider.setBounds(getPaddingLeft() + dividerPadding, top, getWidth() - getPaddingRight() - dividerPadding, dividerHeight + top);
        divider.draw(canvas);
    }

    private void drawVerticalDivider(Canvas canvas, int left) {
        // The vertical counterpart: a strip dividerWidth wide, running from the top padding plus
        // dividerPadding down to the height minus the bottom padding and dividerPadding.
        divider.setBounds(left, getPaddingTop() + dividerPadding, dividerWidth + left, getHeight() - getPaddingBottom() - dividerPadding);
        divider.draw(canvas);
    }

    /**
     * Returns false for index 0, for an index equal to the child count, and whenever the middle
     * flag is unset. Otherwise it returns true when any earlier child is not GONE. With children A
     * (GONE), B and C, index 1 gives false and index 2 gives true.
     */
    private boolean hasDividerBeforeChildAt(int childIndex) {
        if (childIndex != 0 && childIndex != getChildCount() && (showDividers & SHOW_DIVIDER_MIDDLE) != 0) {
            while (--childIndex >= 0) {
                if (getChildAt(childIndex).getVisibility() != GONE) {
                    return true;
                }
            }
        }

        return false;
    }
}
