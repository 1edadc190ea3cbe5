package gardator;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Marker calls over binder; MarkerDelegateProxy's transaction codes must match the remote side.
 */
public interface MarkerDelegate extends IInterface {
    void setFloatValue(float value) throws RemoteException;

    void setWrappedValue(b5.b_2 wrapped) throws RemoteException;

    int getIntValue() throws RemoteException;

    boolean equalsMarker(MarkerDelegate other) throws RemoteException;
}
