/*
 * Rebuilds a PatternSegment from a parcel, taking an int from case 2 and a nullable Float from
 * case 3 and handing any other case to x.
 */
package maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PatternSegmentCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.y(parcel);
      int type = 0;
      // Boxed so that an absent case 3 leaves null, which stays distinct from a length of 0; type
      // falls back to 0.
      Float length = null;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.q(parcel);
         int fieldId = SafeParcelReader.i(header);
         if(fieldId != 2) {
            if(fieldId != 3) {
               SafeParcelReader.x(parcel, header);
            } else {
               length = SafeParcelReader.p(parcel, header);
            }
         } else {
            type = SafeParcelReader.s(parcel, header);
         }
      }

      SafeParcelReader.h(parcel, end);
      return new PatternSegment(type, length);
   }

   @Override
   public final Object[] newArray(int size) {
      return new PatternSegment[size];
   }
}
