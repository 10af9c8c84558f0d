/*
 * A Parcelable subclass of maySerializeAsObject that adds no fields of its own. Writing and
 * reading are left entirely to the parent, and CREATOR rebuilds instances through the Parcel
 * constructor, so the parent decides the parcel layout.
 */
package o;

import android.os.Parcel;
import android.os.Parcelable;

public final class generateId extends maySerializeAsObject
{
    public static final Parcelable.Creator<generateId> CREATOR;
    
    protected generateId() {
    }
    
    protected generateId(final Parcel parcel) {
        super(parcel);
    }
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        super.writeToParcel(parcel, flags);
    }
    
    @Override
    public final int describeContents() {
        // Zero reports that the parcel holds no file descriptors.
        return 0;
    }
    
    static {
        CREATOR = new Parcelable.Creator() {
            @Override
            public final Object createFromParcel(final Parcel parcel) {
                return new generateId(parcel);
            }
            
            @Override
            public final Object[] newArray(final int size) {
                return new generateId[size];
            }
        };
    }
}
