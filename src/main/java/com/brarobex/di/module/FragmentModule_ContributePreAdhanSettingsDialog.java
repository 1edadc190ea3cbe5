/*
 * Registers PreAdhanSettingsDialog with dagger.android. The @Binds @IntoMap method stores the
 * nested subcomponent's Factory in the injector-factory map under the dialog's class, and listing
 * the subcomponent on the module makes it a child of any component that includes this module.
 */
package com.brarobex.di.module;

import com.brarobex.ui.dialogs.PreAdhanSettingsDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentModule_ContributePreAdhanSettingsDialog.PreAdhanSettingsDialogSubcomponent.class)
public abstract class FragmentModule_ContributePreAdhanSettingsDialog
{
    /**
     * The private constructor blocks instantiation; the only member is abstract.
     */
    private FragmentModule_ContributePreAdhanSettingsDialog(){}

    @Binds
    @IntoMap
    @ClassKey(PreAdhanSettingsDialog.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PreAdhanSettingsDialogSubcomponent.Factory builder);

    @Subcomponent
    public interface PreAdhanSettingsDialogSubcomponent extends AndroidInjector<PreAdhanSettingsDialog>
    {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PreAdhanSettingsDialog> {}
    }
}
