package o;

/**
 * A named path of a vector animation; moved out of the fingerprint offer screen, where it stood as
 * a nested class.
 */
public class ShapePath implements getObbDirs {
    public String name;
    private int index;
    public getColor color;
    public boolean enabled;

    private ShapePath() {
    }

    public ShapePath(String str, int i, getColor color, boolean z) {
        this.name = str;
        this.index = i;
        this.color = color;
        this.enabled = z;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ShapePath{name=");
        stringBuilder.append(this.name);
        stringBuilder.append(", index=");
        stringBuilder.append(this.index);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    @Override
    public setGuidelineBegin INotificationSideChannel(setReferencedIds referencedIds, UnusedAppRestrictionsBackportService unusedAppRestrictionsBackportService) {
        return new shouldSkipDump(referencedIds, unusedAppRestrictionsBackportService, this);
    }
}
