/*
 * Concrete binding for the Fajr alarm sound dialog: it maps nine views, records which inputs
 * changed as bits in mDirtyFlags, and in executeBindings pushes the view model's boolean array
 * into the radio buttons and the player into each PlayerButton. Setters and the LiveData observer
 * only set bits and request a rebind; executeBindings takes a snapshot of the bits, clears them
 * under the lock, then updates only the view groups whose bits are set. Bit 0x1 marks a LiveData
 * value change, 0x2 a new player, 0x4 a new view model, and 0x8, set by invalidateAll, forces
 * every group to refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;

import com.brarobex.page.menusettings.MenuSettingsViewModel;

import click.BindingAdapters;
import click.ClickDebouncer;

public class DialogFajrAlarmSoundBindingImpl extends DialogFajrAlarmSoundBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x8,
     * which still covers both view groups.
     */
    private long mDirtyFlags = -1L;

    static {
        // Null because there are no extra views to find by id; mapBindings gathers all nine views
        // through their binding tags.
        sViewsWithIds = null;
    }

    public DialogFajrAlarmSoundBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: index 0 is the root ConstraintLayout, odd indices 1 to 7 are the radio
        // buttons, and even indices 2 to 8 are the player buttons, as the casts below show.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private DialogFajrAlarmSoundBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot; slot 0 holds the view model's LiveData.
        super(bindingComponent, root, 1
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[1]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[3]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[5]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[7]
            , (com.brarobex.view.custom.PlayerButton) bindings[2]
            , (com.brarobex.view.custom.PlayerButton) bindings[4]
            , (com.brarobex.view.custom.PlayerButton) bindings[6]
            , (com.brarobex.view.custom.PlayerButton) bindings[8]
        );
        // The tags served only to locate views during mapping and are cleared so the views carry
        // no leftover tag.
        this.radioButtonOne.setTag(null);
        this.radioButtonTwo.setTag(null);
        this.radioButtonThree.setTag(null);
        this.radioButtonFour.setTag(null);
        this.playerButtonOne.setTag(null);
        this.playerButtonTwo.setTag(null);
        this.playerButtonThree.setTag(null);
        this.playerButtonFour.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Associates this binding with the root view so it can later be looked up from the view.
        setRootTag(root);
        // Schedules the first full binding pass; without it the views would keep their layout
        // defaults until some variable was set.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 3 routes to setPlayer and id 4 to setViewModel; a value of the wrong type throws
        // ClassCastException, and any other id returns false without touching the binding.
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
            // Any set bit means some input changed after the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of OR-ing, because 0x8 alone already triggers both the radio and the
            // player updates.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so every other local field id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelData((LiveData<boolean[]>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelData(LiveData<boolean[]> ViewModelData, int fieldId) {
        // Only fieldId 0 marks the flag; returning true tells the superclass a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPlayer(@Nullable ClickDebouncer Player) {
    	// The field is written before the bit is set, so a pass that sees 0x2 also reads the new
    	// player.
    	this.mPlayer = Player;
    	synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies property observers of id 3, then schedules the pass that applies the change to
        // the views.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable MenuSettingsViewModel ViewModel) {
    	// Setting a view model also triggers the radio update, since bit 0x4 is part of the 0xd
    	// mask in executeBindings.
    	this.mViewModel = ViewModel;
    	synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock: a setter that runs during this pass sets fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ClickDebouncer player = mPlayer;
        MenuSettingsViewModel viewModel = mViewModel;
        boolean valViewModelDataI_0 = false;
        boolean valViewModelDataI_3 = false;
        boolean valViewModelDataI_1 = false;
        boolean valViewModelDataI_2 = false;

        // Mask 0xd is 0x1, 0x4 and 0x8 together. Example: after setViewModel alone the flags are
        // 0x4, 0x4 & 0xd is non-zero so the radios refresh, while 0x4 & 0xa is zero so the player
        // buttons are left alone.
        if ((dirtyFlags & 0xdL) != 0) {
                LiveData<boolean[]> valViewModelIsCheckedSound = null;
                boolean[] valViewModelIsCheckedSoundValue = null;

                if (viewModel != null) {
                    // read viewModel.isCheckedSound()
                    valViewModelIsCheckedSound = viewModel.getFajrAlarmSoundChecks();
                }
                // Re-points slot 0 to the current LiveData, or drops the observer when it is null;
                // later value changes arrive through onChangeViewModelData.
                updateLiveDataRegistration(0, valViewModelIsCheckedSound);

                if (valViewModelIsCheckedSound != null) {
                    valViewModelIsCheckedSoundValue = valViewModelIsCheckedSound.getValue();
                }
                // With no view model, no LiveData or no value yet, all four locals stay false, so
                // every radio button is shown unchecked.
                if (valViewModelIsCheckedSoundValue != null) {
                    // getFromArray returns false for an index past the array's end, so a
                    // two-element array leaves the third and fourth radio buttons unchecked.
                    valViewModelDataI_0 = ViewDataBinding.getFromArray(valViewModelIsCheckedSoundValue, 0);
                    valViewModelDataI_3 = ViewDataBinding.getFromArray(valViewModelIsCheckedSoundValue, 3);
                    valViewModelDataI_1 = ViewDataBinding.getFromArray(valViewModelIsCheckedSoundValue, 1);
                    valViewModelDataI_2 = ViewDataBinding.getFromArray(valViewModelIsCheckedSoundValue, 2);
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Array index 0 maps to radio button one and index 3 to radio button four.
            CompoundButtonBindingAdapter.setChecked(this.radioButtonOne, valViewModelDataI_0);
            CompoundButtonBindingAdapter.setChecked(this.radioButtonTwo, valViewModelDataI_1);
            CompoundButtonBindingAdapter.setChecked(this.radioButtonThree, valViewModelDataI_2);
            CompoundButtonBindingAdapter.setChecked(this.radioButtonFour, valViewModelDataI_3);
        }
        // Mask 0xa is 0x2 and 0x8 together: only a new player or a full invalidate rebinds the
        // four player buttons, all with the same player, which may be null.
        if ((dirtyFlags & 0xaL) != 0) {
                BindingAdapters.bindPlayerButton(this.playerButtonOne, player);
                BindingAdapters.bindPlayerButton(this.playerButtonTwo, player);
                BindingAdapters.bindPlayerButton(this.playerButtonThree, player);
                BindingAdapters.bindPlayerButton(this.playerButtonFour, player);
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.isCheckedSound()
        flag 1 (0x2L): player
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
