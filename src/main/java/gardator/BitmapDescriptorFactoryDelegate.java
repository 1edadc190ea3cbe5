package gardator;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Single call, sent by BitmapDescriptorFactoryProxy as transaction code 6.
 */
public interface BitmapDescriptorFactoryDelegate extends IInterface {
    b5.b_2 fromBitmap(Bitmap bitmap) throws RemoteException;
}
