package o;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the divider drawable under each row of a list but the last; with no divider set, nothing
 * is drawn.
 */
public final class ListDividerDecoration extends RecyclerView.ItemDecoration {
    public Drawable divider;

    public ListDividerDecoration(Context context) {
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (this.divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            this.divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + this.divider.getIntrinsicHeight());
            this.divider.draw(canvas);
        }
    }
}
