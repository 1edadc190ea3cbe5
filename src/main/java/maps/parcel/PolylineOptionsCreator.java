/*
 * Rebuilds a PolylineOptions from a parcel. It loops over the entries, switches on i(header) to
 * fill locals for cases 2 to 13, and passes them to the constructor in that same case order.
 * Points, pattern segments, spans and both caps are read through the CREATOR of LatLng,
 * PatternSegment, RadiusOptions and StrokeCap.
 */
package maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public final class PolylineOptionsCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.y(parcel);
      // These five stay null when their case is absent, so the constructor receives null rather
      // than an empty list or a default cap.
      ArrayList points = null;
      StrokeCap startCap = null;
      StrokeCap endCap = null;
      ArrayList pattern = null;
      ArrayList spans = null;
      float width = 0.0F;
      float zIndex = 0.0F;
      int color = 0;
      boolean visible = false;
      boolean geodesic = false;
      boolean clickable = false;
      int jointType = 0;

      // A repeated case overwrites the earlier value; cases outside 2 to 13 go to x and leave the
      // locals unchanged.
      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.q(parcel);
         switch(SafeParcelReader.i(header)) {
         case 2:
            points = SafeParcelReader.g(parcel, header, LatLng.CREATOR);
            break;
         case 3:
            width = SafeParcelReader.o(parcel, header);
            break;
         case 4:
            color = SafeParcelReader.s(parcel, header);
            break;
         case 5:
            zIndex = SafeParcelReader.o(parcel, header);
            break;
         case 6:
            visible = SafeParcelReader.j(parcel, header);
            break;
         case 7:
            geodesic = SafeParcelReader.j(parcel, header);
            break;
         case 8:
            clickable = SafeParcelReader.j(parcel, header);
            break;
         case 9:
            startCap = SafeParcelReader.c(parcel, header, StrokeCap.CREATOR);
            break;
         case 10:
            endCap = SafeParcelReader.c(parcel, header, StrokeCap.CREATOR);
            break;
         case 11:
            jointType = SafeParcelReader.s(parcel, header);
            break;
         case 12:
            pattern = SafeParcelReader.g(parcel, header, PatternSegment.CREATOR);
            break;
         case 13:
            // Cases 12 and 13 both read lists, and each element is built by the CREATOR of that
            // element type.
            spans = SafeParcelReader.g(parcel, header, RadiusOptions.CREATOR);
            break;
         default:
            SafeParcelReader.x(parcel, header);
         }
      }

      SafeParcelReader.h(parcel, end);
      return new PolylineOptions(points, width, color, zIndex, visible, geodesic, clickable, startCap, endCap, jointType, pattern, spans);
   }

   @Override
   public final Object[] newArray(int size) {
      return new PolylineOptions[size];
   }
}
