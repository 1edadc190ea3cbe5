/*
 * Client proxy for the marker delegate. Each method writes its arguments after the interface token
 * and sends a fixed transaction code over the binder. The setters use transactOneway and return
 * nothing. getIntValue and equalsMarker read their result from the reply and then recycle it.
 */
package gardator;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class MarkerDelegateProxy extends DelegateProxy implements MarkerDelegate {
    MarkerDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IMarkerDelegate");
    }

    @Override
    public final void setFloatValue(float value) throws RemoteException {
        Parcel data = newRequest();
        data.writeFloat(value);
        transactOneway(22, data);
    }

    @Override
    public final void setWrappedValue(IObjectWrapper wrapped) throws RemoteException {
        Parcel data = newRequest();
        ParcelUtils.writeInterface(data, wrapped);
        transactOneway(18, data);
    }

    @Override
    public final int getIntValue() throws RemoteException {
        // The request carries only the interface token; transaction 17 answers with a single int.
        Parcel reply = transactWithReply(17, newRequest());
        int result = reply.readInt();
        reply.recycle();
        return result;
    }

    @Override
    public final boolean equalsMarker(MarkerDelegate other) throws RemoteException {
        Parcel data = newRequest();
        ParcelUtils.writeInterface(data, other);
        Parcel reply = transactWithReply(16, data);
        boolean result = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return result;
    }
}
