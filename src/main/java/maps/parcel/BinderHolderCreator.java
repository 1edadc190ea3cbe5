/*
 * Rebuilds a BinderHolder from a parcel, keeping the IBinder read when i(header) is 2 and handing
 * every other header to x.
 */
package maps.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BinderHolderCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.y(parcel);
      IBinder binder = null;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.q(parcel);
         // If case 2 appears twice the later binder wins; if it never appears the holder is built
         // with null.
         if(SafeParcelReader.i(header) != 2) {
            SafeParcelReader.x(parcel, header);
         } else {
            binder = SafeParcelReader.r(parcel, header);
         }
      }

      SafeParcelReader.h(parcel, end);
      return new BinderHolder(binder);
   }

   @Override
   public final Object[] newArray(int size) {
      return new BinderHolder[size];
   }
}
