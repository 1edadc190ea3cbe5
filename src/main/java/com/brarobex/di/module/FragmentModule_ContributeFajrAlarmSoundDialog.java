/*
 * Makes FajrAlarmSoundDialog injectable through dagger.android. The nested subcomponent's Factory
 * is bound into the class-keyed injector-factory map, and the module attribute attaches that
 * subcomponent to any component that installs this module.
 */
package com.brarobex.di.module;

import com.brarobex.ui.dialogs.FajrAlarmSoundDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentModule_ContributeFajrAlarmSoundDialog.FajrAlarmSoundDialogSubcomponent.class)
public abstract class FragmentModule_ContributeFajrAlarmSoundDialog
{
    private FragmentModule_ContributeFajrAlarmSoundDialog(){}

    /**
     * The key is the dialog class itself, so the dialog must be injected as exactly this type to
     * find its factory.
     */
    @Binds
    @IntoMap
    @ClassKey(FajrAlarmSoundDialog.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FajrAlarmSoundDialogSubcomponent.Factory builder);

    @Subcomponent
    public interface FajrAlarmSoundDialogSubcomponent extends AndroidInjector<FajrAlarmSoundDialog>
    {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FajrAlarmSoundDialog> {}
    }
}
