package com.brarobex.page.calendar;

import android.content.Context;

import androidx.lifecycle.t0_2;

import lc.b_2;

import com.brarobex.ui.activity.BaseActivity;

/**
 * Hilt base for CalendarActivity. Injection runs once, from the context listener registered in the
 * constructor.
 */
abstract class CalendarBaseActivity extends BaseActivity implements b_2 {

    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    private final Object componentLock = new Object();
    /**
     * Guards inject() so repeated context callbacks inject only once.
     */
    private boolean injected = false;

    CalendarBaseActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        i0(new b.b_2() {

            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    @Override
    public t0_2.b_2 G() {
        return ic.a_2.a(this, super.G());
    }

    /**
     * Double-checked locking; volatile makes the assigned manager visible to other threads.
     */
    public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
        return new dagger.hilt.android.internal.managers.a_2(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((CalendarActivityInjector) o()).injectActivity((CalendarActivity) lc.d_2.a(this));
        }
    }

    @Override
    public final Object o() {
        return getComponentManager().o();
    }
}
