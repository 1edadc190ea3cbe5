/*
 * Registers AlDuhaSettingsDialog for dagger.android injection. Its subcomponent factory is bound
 * into the class-keyed map of injector factories, and the subcomponent is listed on the module so
 * that any component including the module gains it as a child.
 */
package com.brarobex.di.module;

import com.brarobex.ui.dialogs.AlDuhaSettingsDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentModule_ContributeAlDuhaSettingsDialog.AlDuhaSettingsDialogSubcomponent.class)
public abstract class FragmentModule_ContributeAlDuhaSettingsDialog
{
    /**
     * Private constructor: the module is abstract and is never instantiated.
     */
    private FragmentModule_ContributeAlDuhaSettingsDialog(){}

    @Binds
    @IntoMap
    @ClassKey(AlDuhaSettingsDialog.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AlDuhaSettingsDialogSubcomponent.Factory builder);

    @Subcomponent
    public interface AlDuhaSettingsDialogSubcomponent extends AndroidInjector<AlDuhaSettingsDialog>
    {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AlDuhaSettingsDialog> {}
    }
}
