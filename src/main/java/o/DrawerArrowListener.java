/*
 * Connects three drawer callbacks to an `ArrowDrawable`. Each callback sets a fixed position of 0
 * or 1. `setPosition` flips the drawable's mirrored flag at the two ends and stores the progress,
 * and it redraws only when a value actually changes. The drawable's fields are written directly,
 * so this listener and the drawable share that state.
 */
package o;

public final class DrawerArrowListener implements androidx.drawerlayout.widget.DrawerLayout.INotificationSideChannel
{
    private ArrowDrawable arrowDrawable;

    public DrawerArrowListener(final ArrowDrawable arrowDrawable) {
        this.arrowDrawable = arrowDrawable;
    }

    @Override
    public final void INotificationSideChannel$Default() {
        setPosition(0.0F);
    }

    @Override
    public final void INotificationSideChannel() {
        // This callback is the only one that drives the arrow to its fully open value of 1.
        setPosition(1.0F);
    }

    @Override
    public final void cancelAll() {
        setPosition(0.0F);
    }

    // Mirrors the arrow when fully open, unmirrors it when fully closed, and stores the progress
    private void setPosition(final float position) {
        if (position == 1.0F) {
            final ArrowDrawable drawable = this.arrowDrawable;
            if (!drawable.mirrored) {
                drawable.mirrored = true;
                drawable.invalidateSelf();
            }
        }
        else if (position == 0.0F) {
            final ArrowDrawable drawable = this.arrowDrawable;
            if (drawable.mirrored) {
                drawable.mirrored = false;
                drawable.invalidateSelf();
            }
        }
        // Comparing before writing avoids a redraw when the progress is already at the requested
        // value, for example when 0 is set twice in a row.
        final ArrowDrawable drawable = this.arrowDrawable;
        if (drawable.progress != position) {
            drawable.progress = position;
            drawable.invalidateSelf();
        }
    }

    public interface Delegate
    {
    }
}
