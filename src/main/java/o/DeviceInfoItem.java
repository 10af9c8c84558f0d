/*
 * Parcelable holder for a single string value so it can travel in Bundles and Intents; the value
 * is the only data written and read back.
 */
package o;

import android.os.Parcel;
import android.os.Parcelable;

public final class DeviceInfoItem implements Parcelable {
    public String value;

    public DeviceInfoItem(String str) {
        this.value = str;
    }

    protected DeviceInfoItem(Parcel parcel) {
        this.value = parcel.readString();
    }

    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.value);
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * Rebuilds items through the protected Parcel constructor, which reads the string in the same
     * order writeToParcel wrote it.
     */
    public static final Creator<DeviceInfoItem> CREATOR = new Creator<DeviceInfoItem>() {
        public final DeviceInfoItem createFromParcel(Parcel parcel) {
            return new DeviceInfoItem(parcel);
        }

        public final DeviceInfoItem[] newArray(int i) {
            return new DeviceInfoItem[i];
        }
    };
}
