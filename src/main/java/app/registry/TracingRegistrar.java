/*
 * Rewraps every component from a Firebase ComponentRegistrar, keeping their original order. A
 * component whose i() returns a non-null name is replaced by the result of t(), given a factory
 * that runs the original factory between n8.c_2.b(name) and n8.c_2.a(). All other components pass
 * through unchanged.
 */
package app.registry;

import com.google.firebase.components.ComponentRegistrar;

import f7.d_2;
import f7.i_2;

import java.util.ArrayList;
import java.util.List;

public class TracingRegistrar implements i_2 {
    private static Object createTraced(String name, f7.c_2 component, d_2 container) {
        try {
            n8.c_2.b(name);
            return component.h().a(container);
        } finally {
            n8.c_2.a();
        }
    }

    @Override
    public List<f7.c_2<?>> a(ComponentRegistrar componentRegistrar) {
        ArrayList arrayList = new ArrayList();
        for (f7.c_2<?> component : componentRegistrar.getComponents()) {
            final String name = component.i();
            if (name != null) {
                final f7.c_2 original = component;
                component = original.t(container -> createTraced(name, original, container));
            }
            arrayList.add(component);
        }
        return arrayList;
    }
}
