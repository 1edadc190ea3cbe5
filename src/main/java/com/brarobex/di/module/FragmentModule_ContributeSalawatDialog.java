/*
 * Makes SalawatDialog injectable with dagger.android by declaring its subcomponent and binding the
 * subcomponent's Factory into the class-keyed injector-factory map. Any component that includes
 * this module receives the subcomponent as a child.
 */
package com.brarobex.di.module;

import com.brarobex.ui.dialogs.SalawatDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentModule_ContributeSalawatDialog.SalawatDialogSubcomponent.class)
public abstract class FragmentModule_ContributeSalawatDialog
{
    private FragmentModule_ContributeSalawatDialog(){}

    /**
     * Two modules binding the same class key into this map would make Dagger fail with a
     * duplicate-key error.
     */
    @Binds
    @IntoMap
    @ClassKey(SalawatDialog.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SalawatDialogSubcomponent.Factory builder);

    @Subcomponent
    public interface SalawatDialogSubcomponent extends AndroidInjector<SalawatDialog>
    {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SalawatDialog> {}
    }
}
