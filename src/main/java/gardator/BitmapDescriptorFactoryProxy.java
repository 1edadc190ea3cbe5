package gardator;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class BitmapDescriptorFactoryProxy extends DelegateProxy implements BitmapDescriptorFactoryDelegate {
    BitmapDescriptorFactoryProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }

    @Override
    public final b5.b_2 fromBitmap(Bitmap bitmap) throws RemoteException {
        Parcel data = newRequest();
        ParcelUtils.writeBitmap(data, bitmap);
        // Code 6 must match the remote numbering. The strong binder has to be read before the
        // reply is recycled.
        Parcel reply = transactWithReply(6, data);
        b5.b_2 result = b5.b_2.a_2.m(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
