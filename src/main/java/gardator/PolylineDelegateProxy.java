/*
 * Client proxy for the polyline delegate. Each call becomes a parcel headed by the interface token
 * and sent with a fixed code: 7 for setIntValue, 15 for equalsRemote and 16 for getIntResult.
 */
package gardator;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class PolylineDelegateProxy extends DelegateProxy implements PolylineDelegate {
    PolylineDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IPolylineDelegate");
    }

    @Override
    public final void setIntValue(int value) throws RemoteException {
        Parcel data = newRequest();
        data.writeInt(value);
        transactOneway(7, data);
    }

    @Override
    public final boolean equalsRemote(PolylineDelegate other) throws RemoteException {
        Parcel data = newRequest();
        ParcelUtils.writeInterface(data, other);
        Parcel reply = transactWithReply(15, data);
        boolean result = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final int getIntResult() throws RemoteException {
        // The request carries only the token; the int comes back in the reply, which is recycled
        // after reading.
        Parcel reply = transactWithReply(16, newRequest());
        int result = reply.readInt();
        reply.recycle();
        return result;
    }
}
