/*
 * Client side of the bitmap descriptor factory. It writes the bitmap after the interface token and
 * sends it over the wrapped binder as transaction 6.
 */
package gardator;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class BitmapDescriptorFactoryProxy extends DelegateProxy implements BitmapDescriptorFactoryDelegate {
    BitmapDescriptorFactoryProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }

    @Override
    public final IObjectWrapper fromBitmap(Bitmap bitmap) throws RemoteException {
        Parcel data = newRequest();
        ParcelUtils.writeBitmap(data, bitmap);
        Parcel reply = transactWithReply(6, data);
        // The reply holds a strong binder that asInterface wraps; the reply is recycled only after
        // that read.
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
