/*
 * Client-side plumbing shared by the delegate proxies. newRequest starts a parcel with the
 * descriptor token. transactWithReply or transactOneway then sends it over the remote binder and
 * rethrows any exception the far side wrote. Both send helpers recycle the request parcel in a
 * finally block, so callers must not touch it afterward.
 */
package gardator;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class DelegateProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected DelegateProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    protected final Parcel transactWithReply(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            // readException throws if the reply carries an exception. On a runtime failure the
            // reply is recycled before rethrowing; otherwise the caller owns it and must recycle
            // it.
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    protected final Parcel newRequest() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    protected final void transactOneway(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
