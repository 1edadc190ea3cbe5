/*
 * Polyline delegate interface with an int setter, an int getter and an equality check against
 * another polyline.
 */
package gardator;

import android.os.IInterface;
import android.os.RemoteException;

public interface PolylineDelegate extends IInterface {
    void setIntValue(int value) throws RemoteException;

    boolean equalsRemote(PolylineDelegate other) throws RemoteException;

    int getIntResult() throws RemoteException;
}
