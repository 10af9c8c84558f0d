/*
 * Combines two createFilesDir values, one per axis, into a single PointF-to-PointF value, and
 * builds its result from each axis separately.
 */
package o;

import android.graphics.PointF;

import java.util.List;

public final class getDataDir implements getNoBackupFilesDir<PointF, PointF> {
    private final createFilesDir xDimension;
    private final createFilesDir yDimension;

    public getDataDir(createFilesDir xDimension, createFilesDir yDimension) {
        this.xDimension = xDimension;
        this.yDimension = yDimension;
    }

    @Override
    public final List<findFragmentByWho<PointF>> cancelAll() {
        // This type exposes no keyframe list, so callers must use the other two methods.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public final boolean INotificationSideChannel() {
        // Returns true only when both the x and the y dimension return true.
        return xDimension.INotificationSideChannel() && yDimension.INotificationSideChannel();
    }

    @Override
    public final setStatusBarBackground<PointF, PointF> INotificationSideChannel$Default() {
        // Builds a new isStopped each time, from each dimension's notify field wrapped in
        // getExtraData, with x first.
        return new isStopped(
                new getExtraData(xDimension.notify), new getExtraData(yDimension.notify));
    }
}
