package dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.e_2;
import androidx.lifecycle.t0_2;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import lc.c_2;
import lc.d_2;

/**
 * Base for MidnightMethodDialog: wraps its context and injects its members once, on first attach.
 */
public abstract class HiltMidnightMethodDialog extends e_2 implements lc.b_2 {
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private ContextWrapper componentContext;
    private boolean injected = false;
    private boolean contextIsHilt;

    HiltMidnightMethodDialog() {}

    private void initializeContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(
                    super.h0(),
                    this
            );

            contextIsHilt = fc.a_2.a(super.h0());
        }
    }

    @Override
    public t0_2.b_2 G() {
        return ic.a_2.b(
                this,
                super.G()
        );
    }

    /**
     * The volatile field makes the unlocked first check safe, and the manager is built at most
     * once per instance.
     */
    public final FragmentComponentManager getComponentManager() {
        // Thread-safe lazy initialization of the component manager
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public void d1(Activity activity) {
        super.d1(activity);
        // Fails when attached again to a different activity
        c_2.d(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        // The check above runs first, so a re-attach is compared with the wrapper from the earlier
        // attach. It passes while componentContext is still null.
        initializeContext();
        inject();
    }

    protected void inject() {
        // Injects the members only once
        if (!injected) {
            // Set before injecting, so later calls from d1 or e1 skip it. o() must return a
            // MidnightMethodDialogInjector or the cast throws.
            injected = true;
            ((MidnightMethodDialogInjector) o())
                    .inject((MidnightMethodDialog) d_2.a(this));
        }
    }

    @Override
    public void e1(Context context) {
        super.e1(context);
        initializeContext();
        inject();
    }

    @Override
    public Context h0() {
        // Null only while the base context is null and contextIsHilt is false. Once built, the
        // cached wrapper is returned.
        if (super.h0() == null && !contextIsHilt) {
            return null;
        }
        initializeContext();
        return componentContext;
    }

    @Override
    public final Object o() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public LayoutInflater q1(Bundle savedInstanceState) {
        LayoutInflater inflater = super.q1(savedInstanceState);
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this)
        );
    }
}
