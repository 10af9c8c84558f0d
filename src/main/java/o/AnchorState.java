/*
 * Parcelable pair of a nullable Integer position and a Rect, used as the anchor value by
 * AnchorFactory implementations. In parcel form it is an int followed by the Rect. writeToParcel
 * writes -1 for a null position, and the private parcel constructor maps -1 back to null, then
 * reads the Rect with this class's loader. CREATOR reaches that private constructor through the
 * byte-tagged one.
 */
package o;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class AnchorState implements Parcelable {
   public static final Creator<AnchorState> CREATOR = new Creator() {
      @Override
      public final Object createFromParcel(Parcel parcel) {
         return new AnchorState(parcel, (byte)0);
      }

      @Override
      public final Object[] newArray(int size) {
         return new AnchorState[size];
      }
   };
   public Integer position = 0;
   public Rect rect;

   AnchorState(Parcel parcel, byte ignored) {
      this(parcel);
   }

   private AnchorState() {
   }

   public AnchorState(int position, Rect rect) {
      this.position = position;
      this.rect = rect;
   }

   private AnchorState(Parcel parcel) {
      int value = parcel.readInt();
      Integer readPosition;
      // -1 is the null marker. Any other int becomes the position as written.
      if (value == -1) {
         readPosition = null;
      } else {
         readPosition = value;
      }

      this.position = readPosition;
      this.rect = (Rect)parcel.readParcelable(AnchorState.class.getClassLoader());
   }

   public static AnchorState createEmpty() {
      return new AnchorState();
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // The flags argument is reused to hold the int to write, starting at the null marker -1. A
      // non-null position of -1 is written the same way, so it reads back as null.
      flags = -1;
      Integer currentPosition = this.position;
      if (currentPosition != null) {
         flags = currentPosition;
      }

      parcel.writeInt(flags);
      parcel.writeParcelable(this.rect, 0);
   }

   @Override
   public String toString() {
      return String.format(Locale.getDefault(), "AnchorState. Position = %d, Rect = %s", this.position, String.valueOf(this.rect));
   }
}
