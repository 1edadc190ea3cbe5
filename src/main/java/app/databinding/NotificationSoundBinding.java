/*
 * Binds a pre-adhan settings dialog layout to a ClickDebouncer and a MenuSettingsViewModel. It
 * fills five text views from a LiveData string array and hands the debouncer to five other views.
 * The setters and the LiveData callback only set bits in dirtyFlags under the object lock and then
 * request a rebind. executeBindings later takes and clears those bits in one step and refreshes
 * only the views whose bits are set. The LiveData is registered as local field 0 during binding,
 * so its changes come back through onFieldChange and set bit 1.
 */
package app.databinding;

import androidx.annotation.Nullable;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.brarobex.page.menusettings.MenuSettingsViewModel;
import click.BindingAdapters;
import click.ClickDebouncer;

public class NotificationSoundBinding extends DialogPreAdhanSettingsBinding {
    /**
     * Maps the ids of the views that have no binding expression to their slots in the array that
     * mapBindings returns. Slots 0 to 10 are filled from the layout's binding tags instead.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(com.brarobex.R.id.view3, 11);
        viewIdMap.put(com.brarobex.R.id.view2, 12);
        viewIdMap.put(com.brarobex.R.id.notification_sound_summary, 13);
        viewIdMap.put(com.brarobex.R.id.notification_sound, 14);
    }

    private final ConstraintLayout rootLayout;

    // 1: sounds LiveData, 2: player, 4: view model, 8: rebind all
    private long dirtyFlags;

    public NotificationSoundBinding(DataBindingComponent bindingComponent, View view) {
        // 15 is the size of the view array: the root, the ten tagged text views and the four ids
        // in viewIdMap.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 15, null, viewIdMap));
    }

    private NotificationSoundBinding(DataBindingComponent bindingComponent, View view, Object[] materialLabels) {
        // The 1 is the local field count, which is the single LiveData slot used by
        // updateLiveDataRegistration(0, ...). The array order must match the superclass
        // constructor's parameters; there, slots 14 and 13 come before 12 and 11.
        super(
                bindingComponent,
                view,
                1,
                (AppCompatTextView) materialLabels[1],
                (AppCompatTextView) materialLabels[2],
                (AppCompatTextView) materialLabels[3],
                (AppCompatTextView) materialLabels[4],
                (AppCompatTextView) materialLabels[5],
                (AppCompatTextView) materialLabels[6],
                (AppCompatTextView) materialLabels[7],
                (AppCompatTextView) materialLabels[8],
                (AppCompatTextView) materialLabels[9],
                (AppCompatTextView) materialLabels[10],
                (AppCompatSpinner) materialLabels[14],
                (AppCompatTextView) materialLabels[13],
                (View) materialLabels[12],
                (View) materialLabels[11]);

        // All bits are set here until invalidateAll below narrows the value to 8, the rebind-all
        // bit.
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) materialLabels[0];
        // Clearing the tags removes the binding markers the layout put on these views, after
        // mapBindings has already used them to find the views.
        this.rootLayout.setTag(null);

        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.fajrLabel.setTag(null);
        this.zuhrLabel.setTag(null);
        this.asrLabel.setTag(null);
        this.maghribLabel.setTag(null);
        this.ishaLabel.setTag(null);
        this.sunriseLabel.setTag(null);
        this.midnightLabel.setTag(null);
        this.descriptionText.setTag(null);

        // Links the root view back to this binding so the binding can be looked up from the view.
        setRootTag(view);

        // Schedules the first full bind; nothing is written to the views before executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void setPlayer(ClickDebouncer player) {
        this.mPlayer = player;

        synchronized (this) {
            // Bit 2 makes the next pass rerun the five bindDebouncer calls. The mask 0x0d & 2 is
            // 0, so the text views are not touched for this bit alone.
            dirtyFlags |= 2L;
        }

        // 3 is the same id that setVariable accepts for the player.
        notifyPropertyChanged(3);

        super.requestRebind();
    }

    @Override
    public void setViewModel(MenuSettingsViewModel viewModel) {
        this.mViewModel = viewModel;

        synchronized (this) {
            // Bit 4 makes the next pass fetch the LiveData from the new model and re-register it,
            // so a replaced model stops feeding the text views. The mask 10 & 4 is 0, so the
            // debouncer views are left alone.
            dirtyFlags |= 4L;
        }

        notifyPropertyChanged(4);

        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. Bit 8 is in both masks (10 and 0x0d), so on its own it
            // redoes every view and any other bits would add nothing.
            dirtyFlags = 8L;
        }

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any other id, so a caller setting variables by id can tell that this
        // layout has no such variable.
        if (3 == variableId) {
            setPlayer((ClickDebouncer) variable);
        } else if (4 == variableId) {
            setViewModel((MenuSettingsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True whenever any bit is waiting, including the 8 set in the constructor before the
            // first pass.
            if (dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected boolean onFieldChange(
            final int fieldIndex, final Object bindingObject, final int fieldId) {
        var changed = false;

        // The loop body runs at most once. Only local field 0, the sounds LiveData, is handled;
        // any other index returns false.
        while (true) {
            if (fieldIndex != 0) {
                break;
            }

            changed |= onSoundsChanged((LiveData) bindingObject, fieldId);

            return changed;
        }

        return false;
    }

    private boolean onSoundsChanged(LiveData<String[]> sounds, int id) {
        // Only id 0, the whole-value change that a LiveData reports, marks bit 1. Other ids return
        // false and cause no rebind.
        switch (id) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 1L;
                }

                return true;
            }
        }

        return false;
    }

    @Override
    protected void executeBindings() {
        var dirty = 0L;

        // Taking and clearing the bits in one locked step means a change that arrives while views
        // are being updated sets bits for the next pass instead of being lost.
        synchronized (this) {
            long pending = dirtyFlags;
            dirtyFlags = 0L;

            dirty = pending;
        }

        // Read once, so both blocks below see the same player and model even if a setter runs in
        // the meantime.
        var debouncer = mPlayer;

        var model = mViewModel;

        // Bits 2 and 8. Example: after setPlayer alone, dirty is 2, so playerChanged is 2 and
        // soundsChanged is 0x0d & 2 = 0.
        long playerChanged = 10 & dirty;

        // Bits 1, 4 and 8: a new array value, a new model or a full rebind.
        long soundsChanged = 0x0dL & dirty;

        String fajr = null;
        String zuhr = null;
        String asr = null;
        String maghrib = null;
        String isha = null;
        // With a null model or a null array value, the five strings stay null and the text views
        // are cleared.
        if (soundsChanged != 0L) {
            LiveData<String[]> sounds;
            if (model != null) {
                sounds = model.getPreAdhanOffsetLabels();
            } else {
                sounds = null;
            }

            // Registering under slot 0 ties this LiveData to onFieldChange index 0; passing null
            // drops any earlier registration.
            updateLiveDataRegistration(0, sounds);

            String[] names;
            if (sounds != null) {
                names = sounds.getValue();
            } else {
                names = null;
            }

            if (names != null) {
                // getFromArray yields null for an index beyond the array, so an array shorter than
                // five leaves the later labels null instead of throwing.
                isha = getFromArray(names, 4);
                fajr = getFromArray(names, 0);
                asr = getFromArray(names, 2);
                maghrib = getFromArray(names, 3);
                zuhr = getFromArray(names, 1);
            }
        }

        if (playerChanged != 0L) {
            BindingAdapters.bindDebouncer(this.titleText, debouncer);
            BindingAdapters.bindDebouncer(this.fajrLabel, debouncer);
            BindingAdapters.bindDebouncer(this.asrLabel, debouncer);
            BindingAdapters.bindDebouncer(this.ishaLabel, debouncer);
            BindingAdapters.bindDebouncer(this.midnightLabel, debouncer);
        }

        if (soundsChanged != 0L) {
            // Array entry 0 is shown in subtitleText, 1 in zuhrLabel, 2 in maghribLabel, 3 in
            // sunriseLabel and 4 in descriptionText.
            TextViewBindingAdapter.setText(this.subtitleText, fajr);
            TextViewBindingAdapter.setText(this.zuhrLabel, zuhr);
            TextViewBindingAdapter.setText(this.maghribLabel, asr);
            TextViewBindingAdapter.setText(this.sunriseLabel, maghrib);
            TextViewBindingAdapter.setText(this.descriptionText, isha);
        }
    }
}
