/*
 * Rebuilds a StyleOptions from a parcel: a float from case 2, two ints from cases 3 and 4, a
 * boolean from case 5 and a nested BinderHolder from case 6, passed to the constructor in that
 * order.
 */
package maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StyleOptionsCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.y(parcel);
      float width = 0.0F;
      int startColor = 0;
      int endColor = 0;
      boolean visible = false;
      // Stays null unless case 6 is present; the colors default to 0 and visible to false.
      BinderHolder holder = null;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.q(parcel);
         int fieldId = SafeParcelReader.i(header);
         // The nested ifs act as a switch on fieldId; any value outside 2 to 6 falls through to x
         // at the innermost level.
         if(fieldId != 2) {
            if(fieldId != 3) {
               if(fieldId != 4) {
                  if(fieldId != 5) {
                     if(fieldId != 6) {
                        SafeParcelReader.x(parcel, header);
                     } else {
                        holder = SafeParcelReader.c(parcel, header, BinderHolder.CREATOR);
                     }
                  } else {
                     visible = SafeParcelReader.j(parcel, header);
                  }
               } else {
                  endColor = SafeParcelReader.s(parcel, header);
               }
            } else {
               startColor = SafeParcelReader.s(parcel, header);
            }
         } else {
            width = SafeParcelReader.o(parcel, header);
         }
      }

      SafeParcelReader.h(parcel, end);
      return new StyleOptions(width, startColor, endColor, visible, holder);
   }

   @Override
   public final Object[] newArray(int size) {
      return new StyleOptions[size];
   }
}
