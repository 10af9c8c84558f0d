/*
 * Abstract Parcelable base declaring three hooks that take a SessionState; it writes nothing to
 * the parcel and reports no special contents.
 */
package o;

import android.os.Parcel;
import android.os.Parcelable;

abstract class Bean implements Parcelable {
    abstract void bindSession(SessionState state);

    @Override
    public int describeContents() {
        return 0;
    }

    abstract void clearSession(SessionState state);

    abstract void applySession(SessionState state);

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
