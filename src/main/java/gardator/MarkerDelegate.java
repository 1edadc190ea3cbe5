/*
 * Marker delegate interface with two setters, an int getter and a comparison against another
 * marker, each able to fail with RemoteException.
 */
package gardator;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface MarkerDelegate extends IInterface {
    void setFloatValue(float value) throws RemoteException;

    void setWrappedValue(IObjectWrapper wrapped) throws RemoteException;

    int getIntValue() throws RemoteException;

    boolean equalsMarker(MarkerDelegate other) throws RemoteException;
}
