/*
 * A Parcelable bundle of saved state: a StateData object, two sparse arrays and a version number.
 * writeToParcel writes state, entries, counts and version in that order. The private Parcel
 * constructor reads them back in the same order, so the two must change together.
 */
package o;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public final class SavedState implements Parcelable {
    /**
     * Android uses CREATOR to rebuild instances from a parcel. It goes through the byte-tagged
     * constructor to reach the private one.
     */
    public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator() {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel parcel) {
            return new SavedState(parcel, (byte) 0);
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int size) {
            return new SavedState[size];
        }
    };
    public SparseArray<Object> entries;
    public SparseArray<Object> counts;
    public StateData state;
    public int version;

    SavedState(Parcel parcel, byte b) {
        this(parcel);
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    /**
     * A fresh instance has keys 1 and 2 of counts set to zero and no state. state must be set
     * before writeToParcel, which calls it directly.
     */
    public SavedState() {
        this.entries = new SparseArray<>();
        SparseArray<Object> sparseArray = new SparseArray<>();
        this.counts = sparseArray;
        sparseArray.put(1, 0);
        this.counts.put(2, 0);
    }

    private SavedState(Parcel parcel) {
        // These empty arrays are replaced by the parcel reads below.
        this.entries = new SparseArray<>();
        this.counts = new SparseArray<>();
        this.state = StateData.CREATOR.createFromParcel(parcel);
        // entries are read with the SavedEntry class loader and counts with the Integer one,
        // matching the values each array holds.
        this.entries = parcel.readSparseArray(SavedEntry.class.getClassLoader());
        this.counts = parcel.readSparseArray(Integer.class.getClassLoader());
        this.version = parcel.readInt();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        this.state.writeToParcel(parcel, flags);
        parcel.writeSparseArray(this.entries);
        parcel.writeSparseArray(this.counts);
        parcel.writeInt(this.version);
    }
}
