/*
 * Server-side base for the polyline delegate. Its asInterface returns null for a null binder,
 * returns a same-process PolylineDelegate as is, and wraps any other binder in a
 * PolylineDelegateProxy.
 */
package gardator;

import android.os.IBinder;
import android.os.IInterface;

public abstract class PolylineDelegateStub extends BinderStub implements PolylineDelegate {
    public static PolylineDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate");
        if (iInterface instanceof PolylineDelegate) {
            return (PolylineDelegate) iInterface;
        }
        return new PolylineDelegateProxy(binder);
    }

    protected PolylineDelegateStub() {
        super(null);
    }
}
