/*
 * Registers SelectAppThemeDialog for dagger.android injection. The module lists the dialog's
 * subcomponent and binds that subcomponent's Factory into the injector-factory map under the
 * dialog's class key.
 */
package com.brarobex.di.module;

import com.brarobex.ui.dialogs.SelectAppThemeDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentModule_ContributeSelectAppThemeDialogDialog.SelectAppThemeDialogSubcomponent.class)
public abstract class FragmentModule_ContributeSelectAppThemeDialogDialog
{
    private FragmentModule_ContributeSelectAppThemeDialogDialog(){}

    /**
     * The key is SelectAppThemeDialog, not the module's doubled name, so lookups by the dialog's
     * runtime class find this factory.
     */
    @Binds
    @IntoMap
    @ClassKey(SelectAppThemeDialog.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SelectAppThemeDialogSubcomponent.Factory builder);

    @Subcomponent
    public interface SelectAppThemeDialogSubcomponent extends AndroidInjector<SelectAppThemeDialog>
    {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SelectAppThemeDialog> {}
    }
}
