/*
 * Wires SelectAdhanDialog into dagger.android. The module declares the dialog's subcomponent and
 * binds its Factory, under the SelectAdhanDialog class key, into the map that dispatches injection
 * by class.
 */
package com.brarobex.di.module;

import com.brarobex.ui.dialogs.SelectAdhanDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentModule_ContributeSelectAdhanDialog.SelectAdhanDialogSubcomponent.class)
public abstract class FragmentModule_ContributeSelectAdhanDialog
{
    private FragmentModule_ContributeSelectAdhanDialog(){}

    /**
     * The Factory parameter is the nested subcomponent's factory, and Dagger supplies it because
     * the module lists that subcomponent.
     */
    @Binds
    @IntoMap
    @ClassKey(SelectAdhanDialog.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SelectAdhanDialogSubcomponent.Factory builder);

    @Subcomponent
    public interface SelectAdhanDialogSubcomponent extends AndroidInjector<SelectAdhanDialog>
    {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SelectAdhanDialog> {}
    }
}
