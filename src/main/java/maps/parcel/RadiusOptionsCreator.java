/*
 * Rebuilds a RadiusOptions from a parcel, pairing a nested StyleOptions from case 2 with a double
 * from case 3; other cases go to x.
 */
package maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class RadiusOptionsCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.y(parcel);
      StyleOptions style = null;
      // When case 2 is absent style stays null, and when case 3 is absent radius is 0.0.
      double radius = 0.0D;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.q(parcel);
         int fieldId = SafeParcelReader.i(header);
         if(fieldId != 2) {
            if(fieldId != 3) {
               SafeParcelReader.x(parcel, header);
            } else {
               radius = SafeParcelReader.m(parcel, header);
            }
         } else {
            style = SafeParcelReader.c(parcel, header, StyleOptions.CREATOR);
         }
      }

      SafeParcelReader.h(parcel, end);
      return new RadiusOptions(style, radius);
   }

   @Override
   public final Object[] newArray(int size) {
      return new RadiusOptions[size];
   }
}
