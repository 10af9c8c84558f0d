/*
 * Parcelable validator that accepts a timestamp only when it is no earlier than a stored lower
 * bound. The bound is the only state; it is parcelled as a single long and compared by value in
 * equals and hashCode.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class MinTimestamp implements NetworkRequest.Validator {
    public static final Parcelable.Creator<MinTimestamp> CREATOR = new Parcelable.Creator<MinTimestamp>() {
        @Override
        public final MinTimestamp createFromParcel(Parcel parcel) {
            // Reads exactly the one long that writeToParcel writes, so the two methods must keep
            // the same layout.
            return new MinTimestamp(parcel.readLong(), (byte) 0);
        }

        @Override
        public final MinTimestamp[] newArray(int i) {
            return new MinTimestamp[i];
        }
    };

    private final long value;

    MinTimestamp(long value, byte b) {
        this(value);
    }

    MinTimestamp(long value) {
        this.value = value;
    }

    @Override
    public final boolean isValid(long timestamp) {
        // The bound is inclusive: with value 1000, isValid(1000) is true and isValid(999) is
        // false.
        return timestamp >= this.value;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.value);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MinTimestamp)) {
            return false;
        }
        return this.value == ((MinTimestamp) obj).value;
    }

    @Override
    public final int hashCode() {
        // Hashes only value, matching equals, so equal bounds give equal hashes.
        return Arrays.hashCode(new Object[]{Long.valueOf(this.value)});
    }
}
