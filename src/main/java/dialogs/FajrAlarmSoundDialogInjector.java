/*
 * HiltFajrAlarmSoundDialog casts its component to this and passes itself to inject.
 */
package dialogs;

public interface FajrAlarmSoundDialogInjector {
    void inject(FajrAlarmSoundDialog fragment);

}
