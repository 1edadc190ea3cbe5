package com.brarobex.page.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.t0_2;

import com.brarobex.ui.fragments.BaseSettingsFragment;

import dagger.hilt.android.internal.managers.g_2;

import fc.a_2;

import lc.b_2;
import lc.c_2;
import lc.d_2;

/**
 * Hilt base for HijriMonthFragment. It wraps the host context and injects once on attach.
 */
public abstract class CalendarBaseFragment extends BaseSettingsFragment implements b_2 {

    private ContextWrapper contextWrapper;
    private boolean hasHiltContext;
    private volatile g_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    CalendarBaseFragment() {}

    /**
     * Built once. hasHiltContext records the state of the first host context only.
     */
    private void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = g_2.b(super.h0(), this);
            hasHiltContext = a_2.a(super.h0());
        }
    }

    @Override
    public t0_2.b_2 G() {
        return ic.a_2.b(this, super.G());
    }

    public final g_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected g_2 createComponentManager() {
        return new g_2(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((CalendarFragmentInjector) o()).injectFragment((HijriMonthFragment) d_2.a(this));
        }
    }

    @Override
    public void d1(Activity activity) {
        super.d1(activity);
        ContextWrapper wrapper = contextWrapper;
        // Holds on first attach, or when the stored wrapper maps to this same activity. A retained
        // fragment reattached elsewhere fails here.
        c_2.d(wrapper == null || g_2.d(wrapper) == activity,"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    @Override
    public void e1(Context context) {
        super.e1(context);
        initContextWrapper();
        inject();
    }

    @Override
    public Context h0() {
        // null only when there is no host context and none was recorded. Otherwise the wrapper is
        // returned.
        if (super.h0() == null && !hasHiltContext) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final Object o() {
        return getComponentManager().o();
    }

    @Override
    public LayoutInflater q1(Bundle savedInstanceState) {
        LayoutInflater inflater = super.q1(savedInstanceState);
        // Clones the inflater so views inflated by this fragment receive the wrapped context.
        return inflater.cloneInContext(g_2.c(inflater, this));
    }
}
