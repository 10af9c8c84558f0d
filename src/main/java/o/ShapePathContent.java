package o;

import android.graphics.Path;

import java.util.List;

public final class ShapePathContent implements setApplyToConstraintSetId, setStatusBarBackground.Default {
    private final String name;
    private final Path path = new Path();
    private final boolean hidden;
    private final setGuidelineEnd pathBuilder = new setGuidelineEnd();
    private boolean pathValid;
    private final setStatusBarBackground<?, Path> trimPath;
    private final setReferencedIds drawable;

    public ShapePathContent(setReferencedIds drawable, UnusedAppRestrictionsBackportService layer, ShapePath shape) {
        this.name = shape.INotificationSideChannel;
        this.hidden = shape.INotificationSideChannel$Default;
        this.drawable = drawable;
        getSystemService trimSource = shape.cancelAll;
        this.trimPath = new JobIntentService(trimSource.notify);
        layer.INotificationSideChannel.add(this.trimPath);
        this.trimPath.cancelAll.add(this);
    }

    @Override
    public final void cancelAll(List<setGuidelineBegin> list, List<setGuidelineBegin> list2) {
        // Only setStatusBarBackgroundResource entries whose INotificationSideChannel$Stub is
        // SIMULTANEOUSLY are kept, and this object is added to each one's cancel list.
        for (int i = 0; i < list.size(); i++) {
            setGuidelineBegin content = list.get(i);
            if ((content instanceof setStatusBarBackgroundResource)) {
                setStatusBarBackgroundResource trimContent = (setStatusBarBackgroundResource) content;
                if (trimContent.INotificationSideChannel$Stub == _$$Lambda$MenuHostHelper$yJLrCbQs1VMDQOb_UI1XiFiSaTs.Default.SIMULTANEOUSLY) {
                    this.pathBuilder.notify.add(trimContent);
                    trimContent.cancel.add(this);
                }
            }
        }
    }

    @Override
    public final Path cancel() {
        // The same Path object is returned each time, so a caller holding it sees it reset and
        // refilled on the next rebuild.
        if (this.pathValid) {
            return this.path;
        }
        this.path.reset();
        // A hidden shape caches an empty path.
        if (this.hidden) {
            this.pathValid = true;
            return this.path;
        }
        this.path.set(this.trimPath.INotificationSideChannel$Stub());
        this.path.setFillType(Path.FillType.EVEN_ODD);
        this.pathBuilder.notify(this.path);
        this.pathValid = true;
        return this.path;
    }

    @Override
    public final String INotificationSideChannel$Default() {
        return this.name;
    }

    @Override
    public final void INotificationSideChannel() {
        // Clearing the flag forces the next cancel call to rebuild the path.
        this.pathValid = false;
        this.drawable.invalidateSelf();
    }
}
