/*
 * Registers AdhanSoundSettingsDialog with dagger.android. The @Binds @IntoMap method places this
 * subcomponent's factory in the injector-factory map under the dialog's class key. The module also
 * lists the subcomponent, so Dagger installs it under any component that includes this module.
 */
package com.brarobex.di.module;

import com.brarobex.ui.dialogs.AdhanSoundSettingsDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentModule_ContributeAdhanSoundSettingsDialog.AdhanSoundSettingsDialogSubcomponent.class)
public abstract class FragmentModule_ContributeAdhanSoundSettingsDialog
{
    private FragmentModule_ContributeAdhanSoundSettingsDialog(){}

    /**
     * Lookup in the map uses the exact runtime class of the dialog, so only
     * AdhanSoundSettingsDialog instances match this entry.
     */
    @Binds
    @IntoMap
    @ClassKey(AdhanSoundSettingsDialog.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AdhanSoundSettingsDialogSubcomponent.Factory builder);

    @Subcomponent
    public interface AdhanSoundSettingsDialogSubcomponent extends AndroidInjector<AdhanSoundSettingsDialog>
    {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AdhanSoundSettingsDialog> {}
    }
}
