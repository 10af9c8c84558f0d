/*
 * Parcelable wrapper around one label string; writeToParcel and the Parcel constructor must keep
 * reading and writing that single field in step.
 */
package o;

import android.os.Parcel;
import android.os.Parcelable;

public final class LabelItem implements Parcelable {
    public String label;

    public LabelItem(String str) {
        this.label = str;
    }

    protected LabelItem(Parcel parcel) {
        this.label = parcel.readString();
    }

    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.label);
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * Lets Android recreate LabelItem objects and arrays when unparcelling.
     */
    public static final Creator<LabelItem> CREATOR = new Creator<LabelItem>() {
        public final LabelItem createFromParcel(Parcel parcel) {
            return new LabelItem(parcel);
        }

        public final LabelItem[] newArray(int i) {
            return new LabelItem[i];
        }
    };
}
