/*
 * Immutable, parcelable pair of an activity result code and an optional Intent. writeToParcel
 * writes the code, then a 0/1 presence flag, then the Intent only when it is present. The Parcel
 * constructor reads the same three items in the same order. CREATOR lets the platform rebuild
 * instances and arrays from a Parcel.
 */
package o;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResult implements Parcelable {
    /**
     * The Parcelable machinery looks up this static field by name. createFromParcel delegates to
     * the package-private Parcel constructor, so the read order is defined in one place.
     */
    public static final Parcelable.Creator<ActivityResult> CREATOR = new Parcelable.Creator<ActivityResult>() {
        @Override
        public final ActivityResult createFromParcel(Parcel source) {
            return new ActivityResult(source);
        }

        @Override
        public final ActivityResult[] newArray(int size) {
            return new ActivityResult[size];
        }
    };
    public final int resultCode;
    public final Intent data;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Write order is code, flag, Intent, and it must match the reads in the Parcel
        // constructor. Reordering either side makes the reader take the flag or the Intent bytes
        // from the wrong position.
        dest.writeInt(this.resultCode);
        Intent data = this.data;
        boolean hasData;
        if (data == null) {
            hasData = false;
        } else {
            hasData = true;
        }

        // flag telling the reader whether an Intent follows
        dest.writeInt(hasData ? 1 : 0);
        data = this.data;
        if (data != null) {
            data.writeToParcel(dest, flags);
        }

    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder().append("ActivityResult{resultCode=");
        String resultText;
        // Only the platform values 0 and -1 get names. For example, -1 with no data prints
        // "ActivityResult{resultCode=RESULT_OK, data=null}", while 5 prints its number.
        switch(this.resultCode) {
            case 0:
                resultText = "RESULT_CANCELED";
                break;
            case -1:
                resultText = "RESULT_OK";
                break;
            default:
                resultText = String.valueOf(this.resultCode);
        }

        return builder.append(resultText).append(", data=").append(this.data).append('}').toString();
    }

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    ActivityResult(Parcel source) {
        this.resultCode = source.readInt();
        Intent data;
        // A flag of 0 means the writer had a null Intent, so nothing more is read. Any other value
        // means an Intent follows.
        if (source.readInt() == 0) {
            data = null;
        } else {
            data = Intent.CREATOR.createFromParcel(source);
        }

        this.data = data;
    }
}
