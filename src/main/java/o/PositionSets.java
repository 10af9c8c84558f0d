/*
 * Parcelable holder of two sorted integer sets. writeToParcel writes each set as a list in
 * ascending order, first then second. The parcel constructor reads two lists in that same order
 * and rebuilds TreeSets from them, so changing either order would swap the sets.
 */
package o;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;
import java.util.NavigableSet;
import java.util.TreeSet;

public final class PositionSets implements Parcelable {
   public static final Creator<PositionSets> CREATOR = new Creator() {
      @Override
      public final Object createFromParcel(Parcel parcel) {
         return new PositionSets(parcel, (byte)0);
      }

      @Override
      public final Object[] newArray(int size) {
         return new PositionSets[size];
      }
   };
   public NavigableSet<Integer> firstSet = new TreeSet();
   public NavigableSet<Integer> secondSet = new TreeSet();

   PositionSets(Parcel parcel, byte ignored) {
      this(parcel);
   }

   private PositionSets(Parcel parcel) {
      LinkedList firstList = new LinkedList();
      LinkedList secondList = new LinkedList();
      ClassLoader classLoader = Integer.class.getClassLoader();
      parcel.readList(firstList, classLoader);
      classLoader = Integer.class.getClassLoader();
      parcel.readList(secondList, classLoader);
      // TreeSet sorts and drops duplicates, so a list read as 5, 2, 5 becomes {2, 5}.
      this.firstSet = new TreeSet(firstList);
      this.secondSet = new TreeSet(secondList);
   }

   /**
    * Stores the given sets without copying, so later changes by the caller show through.
    */
   public PositionSets(NavigableSet<Integer> firstSet, NavigableSet<Integer> secondSet) {
      this.firstSet = firstSet;
      this.secondSet = secondSet;
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // writeList takes a List, so each set is copied into one. A NavigableSet iterates in
      // ascending order, so the lists are sorted.
      LinkedList firstList = new LinkedList(this.firstSet);
      LinkedList secondList = new LinkedList(this.secondSet);
      parcel.writeList(firstList);
      parcel.writeList(secondList);
   }
}
