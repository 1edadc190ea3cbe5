/*
 * Carries a view's superclass saved state together with a map of Bundles keyed by string.
 * writeToParcel writes the super state, the entry count, the keys and then the bundles, and the
 * private constructor reads them back in that order. The public constructor starts with an empty
 * map for callers to fill.
 */
package saved.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public class ExtendableSavedState extends AbsSavedState {
   /**
    * Both createFromParcel paths end in the private constructor; the one without a loader passes
    * null on to AbsSavedState.
    */
   public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
      @Override
      public ExtendableSavedState createFromParcel(Parcel parcel) {
         return new ExtendableSavedState(parcel, null);
      }

      @Override
      public ExtendableSavedState createFromParcel(Parcel parcel, ClassLoader loader) {
         return new ExtendableSavedState(parcel, loader);
      }

      @Override
      public ExtendableSavedState[] newArray(int size) {
         return new ExtendableSavedState[size];
      }
   };
   public final SimpleArrayMap<String, Bundle> states;

   private ExtendableSavedState(Parcel parcel, ClassLoader loader) {
      super(parcel, loader);
      // The arrays are sized from this count, so it must equal the lengths that writeToParcel
      // wrote before them.
      int count = parcel.readInt();
      String[] keys = new String[count];
      parcel.readStringArray(keys);
      Bundle[] bundles = new Bundle[count];
      parcel.readTypedArray(bundles, Bundle.CREATOR);
      this.states = new SimpleArrayMap<>(count);

      // Keys pair with bundles by index; a key repeated in the parcel keeps only its last bundle,
      // because put replaces the earlier one.
      for(int index = 0; index < count; ++index) {
         this.states.put(keys[index], bundles[index]);
      }

   }

   public ExtendableSavedState(Parcelable superState) {
      super(superState);
      this.states = new SimpleArrayMap<>();
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ExtendableSavedState{");
      builder.append(Integer.toHexString(System.identityHashCode(this)));
      builder.append(" states=");
      builder.append(this.states);
      builder.append("}");
      return builder.toString();
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      super.writeToParcel(parcel, flags);
      int size = this.states.size();
      parcel.writeInt(size);
      String[] keys = new String[size];
      Bundle[] bundles = new Bundle[size];

      // Each key and its value are copied to the same index, so the reader pairs them up
      // correctly.
      for(int index = 0; index < size; ++index) {
         keys[index] = this.states.keyAt(index);
         bundles[index] = this.states.valueAt(index);
      }

      parcel.writeStringArray(keys);
      parcel.writeTypedArray(bundles, 0);
   }
}
