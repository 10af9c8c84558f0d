package o;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to containing group data and children.
 *
 * @param <T> The type of child parcelable that will be held by the {@link #items} list.
 */
@SuppressWarnings("unused")
public class ExpandableGroup<T extends Parcelable> implements Parcelable {

    private String title;
    public List<T> items;

    @Override
    public String toString() {
        return "ExpandableGroup{" +
                "title='" + title + '\'' +
                ", items=" + items +
                '}';
    }

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    @SuppressWarnings("WeakerAccess")
    protected ExpandableGroup(Parcel in) {
        this.title = in.readString();

        // The read order must match writeToParcel: title, flag, size, then class and list only
        // when the flag is 1.
        byte itemFlag = in.readByte();

        int itemSize = in.readInt();

        // The size is always read to keep the parcel aligned. Flag 0 restores items as null, not
        // as an empty list.
        if (itemFlag == 1) {
            this.items = new ArrayList<>(itemSize);
            Class<T> itemClass = (Class<T>) in.readSerializable();
            in.readList(this.items, itemClass.getClassLoader());
        } else {
            this.items = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        if (items == null) {
            dest.writeByte((byte) 0);
            dest.writeInt(0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(items.size());
            // The first element's class is written so the reader can pick a class loader. An
            // empty list writes this group's class instead.
            dest.writeSerializable(items.isEmpty() ? getClass() : items.get(0).getClass());
            dest.writeList(items);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ExpandableGroup>
            CREATOR = new Parcelable.Creator<ExpandableGroup>() {
        @Override
        public ExpandableGroup createFromParcel(Parcel in) {
            return new ExpandableGroup(in);
        }

        @Override
        public ExpandableGroup[] newArray(int size) {
            return new ExpandableGroup[size];
        }
    };
}
