/*
 * Rebuilds a MarkerOptions from a parcel. It loops while the data position is below end, switches
 * on i(header) to fill one local for each case from 2 to 15, and passes the locals to the
 * constructor. Unlisted cases go to x, so unknown entries are passed over rather than causing a
 * failure.
 */
package maps.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;

public final class MarkerOptionsCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.y(parcel);
      LatLng position = null;
      String title = null;
      String snippet = null;
      IBinder icon = null;
      float anchorU = 0.0F;
      float anchorV = 0.0F;
      float rotation = 0.0F;
      float infoWindowAnchorV = 0.0F;
      float zIndex = 0.0F;
      boolean draggable = false;
      boolean visible = false;
      boolean flat = false;
      // Unlike the other locals, these two start at 0.5 and 1.0, so a parcel without case 12 or
      // case 14 gives those values rather than zero.
      float infoWindowAnchorU = 0.5F;
      float alpha = 1.0F;

      // A repeated case overwrites its local, so the last occurrence wins; absent cases keep the
      // initial values above, e.g. draggable, visible and flat stay false.
      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.q(parcel);
         switch(SafeParcelReader.i(header)) {
         case 2:
            position = SafeParcelReader.c(parcel, header, LatLng.CREATOR);
            break;
         case 3:
            title = SafeParcelReader.d(parcel, header);
            break;
         case 4:
            snippet = SafeParcelReader.d(parcel, header);
            break;
         case 5:
            icon = SafeParcelReader.r(parcel, header);
            break;
         case 6:
            anchorU = SafeParcelReader.o(parcel, header);
            break;
         case 7:
            anchorV = SafeParcelReader.o(parcel, header);
            break;
         case 8:
            draggable = SafeParcelReader.j(parcel, header);
            break;
         case 9:
            visible = SafeParcelReader.j(parcel, header);
            break;
         case 10:
            flat = SafeParcelReader.j(parcel, header);
            break;
         case 11:
            rotation = SafeParcelReader.o(parcel, header);
            break;
         case 12:
            infoWindowAnchorU = SafeParcelReader.o(parcel, header);
            break;
         case 13:
            infoWindowAnchorV = SafeParcelReader.o(parcel, header);
            break;
         case 14:
            alpha = SafeParcelReader.o(parcel, header);
            break;
         case 15:
            zIndex = SafeParcelReader.o(parcel, header);
            break;
         default:
            SafeParcelReader.x(parcel, header);
         }
      }

      SafeParcelReader.h(parcel, end);
      // Arguments follow case order 2 through 15, so rotation (case 11) comes after the three
      // booleans from cases 8 to 10.
      return new MarkerOptions(position, title, snippet, icon, anchorU, anchorV, draggable, visible, flat, rotation, infoWindowAnchorU, infoWindowAnchorV, alpha, zIndex);
   }

   @Override
   public final Object[] newArray(int size) {
      return new MarkerOptions[size];
   }
}
