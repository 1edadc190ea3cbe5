/*
 * Fills the sound settings screen from a settings view model and a click handler. It observes
 * three boolean-array LiveData values whose entries decide which sound radio buttons are checked,
 * which are enabled with a visible play button, and which show a download button. Setters and
 * LiveData callbacks only set dirty bits and request a rebind. executeBindings later takes and
 * clears those bits under the object's lock and updates only the views whose mask matches. The
 * click handler is attached to every play and download button and to the custom sound radio
 * button.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveData;

import com.brarobex.R;
import com.brarobex.page.menusettings.MenuSettingsViewModel;
import com.brarobex.view.custom.PlayerButton;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import click.BindingAdapters;
import click.ClickDebouncer;

public class SoundSettingsBindingImpl extends SelectAdhanSoundBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Progress bars 25 to 29 are listed only by id. They get binding slots so the constructor
        // can hand them to the base class, but no expression in executeBindings updates them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_sound3, 25);
        sViewsWithIds.put(R.id.progress_sound4, 26);
        sViewsWithIds.put(R.id.progress_sound5, 27);
        sViewsWithIds.put(R.id.progress_sound6, 28);
        sViewsWithIds.put(R.id.progress_sound7, 29);
    }
    // 0x1-0x4: observed LiveData fields, 0x8: click handler, 0x10: view model, 0x20: full rebind
    private long mDirtyFlags = -1L;
    /**
     * The layout root at slot 0, used only so its binding tag can be cleared.
     */
    @NonNull
    private final ScrollView scrollView;

    public SoundSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns an array of 30 views indexed by the slot
        // numbers the layout assigns. The private constructor then reads each slot by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private SoundSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observed LiveData slots, the local ids 0 to 2 handled in
        // onFieldChange. Each cast must match the view type found at that slot, or construction
        // throws ClassCastException.
        super(bindingComponent, root, 3
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[5]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[7]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[9]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[12]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[15]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[18]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[21]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[24]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[3]
            , (PlayerButton) bindings[6]
            , (PlayerButton) bindings[8]
            , (PlayerButton) bindings[11]
            , (PlayerButton) bindings[14]
            , (PlayerButton) bindings[17]
            , (PlayerButton) bindings[20]
            , (PlayerButton) bindings[23]
            , (PlayerButton) bindings[4]
            , (PlayerButton) bindings[2]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[22]
            , (android.widget.ProgressBar) bindings[25]
            , (android.widget.ProgressBar) bindings[26]
            , (android.widget.ProgressBar) bindings[27]
            , (android.widget.ProgressBar) bindings[28]
            , (android.widget.ProgressBar) bindings[29]
            );
        // Each view's binding tag has served its purpose once mapBindings has run, so it is
        // cleared.
        this.adhan1.setTag(null);
        this.adhan2.setTag(null);
        this.adhan3.setTag(null);
        this.adhan4.setTag(null);
        this.adhan5.setTag(null);
        this.adhan6.setTag(null);
        this.adhan7.setTag(null);
        this.adhanCustom.setTag(null);
        this.birds.setTag(null);
        this.btnPlayAdhan1.setTag(null);
        this.btnPlayAdhan2.setTag(null);
        this.btnPlayAdhan3.setTag(null);
        this.btnPlayAdhan4.setTag(null);
        this.btnPlayAdhan5.setTag(null);
        this.btnPlayAdhan6.setTag(null);
        this.btnPlayAdhan7.setTag(null);
        this.btnPlayBirds.setTag(null);
        this.btnPlayDefault.setTag(null);
        this.languageRadioButton.setTag(null);
        this.downloadAdhan3.setTag(null);
        this.downloadAdhan4.setTag(null);
        this.downloadAdhan5.setTag(null);
        this.downloadAdhan6.setTag(null);
        this.downloadAdhan7.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        // Stores this binding on the root view, where the data binding library looks it up for
        // that view later.
        setRootTag(root);
        // Marks a full rebind so the first executeBindings pass fills every view, even before any
        // variable is set.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Dispatches by variable id: 3 is the click handler and 4 the view model. Any other id
        // returns false, so the caller knows this layout has no such variable. A value of the
        // wrong type fails the cast with ClassCastException.
        if (3 == variableId) {
            setClickListener((ClickDebouncer) variable);
        } else if (4 == variableId) {
            setViewModel((MenuSettingsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts, including the -1 the field starts with and bits set by setters that
        // have not yet been bound.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Every mask tested in executeBindings includes 0x20, so a
            // full rebind already covers the bits it overwrites.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the updateLiveDataRegistration slots in executeBindings: 0 is
        // downloaded sounds, 1 selected checks, 2 downloadable sounds. Returning true tells the
        // base class the change matters and a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onPrimaryStateChanged((LiveData<boolean[]>) object, fieldId);
            case 1 :
                return onSecondaryStateChanged((LiveData<boolean[]>) object, fieldId);
            case 2 :
                return onTertiaryStateChanged((LiveData<boolean[]>) object, fieldId);
        }
        return false;
    }
    private boolean onPrimaryStateChanged(LiveData<boolean[]> PrimaryState, int fieldId) {
        // Field id 0 is the LiveData value itself; any other id is ignored and reports no change.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else {
            return false;
        }
    }
    private boolean onSecondaryStateChanged(LiveData<boolean[]> SecondaryState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else {
            return false;
        }
    }
    private boolean onTertiaryStateChanged(LiveData<boolean[]> TertiaryState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setClickListener(@NonNull ClickDebouncer sound) {
        // Stores the handler and sets 0x8 so the next pass rebinds clicks. It then notifies
        // property listeners of variable 3 and schedules executeBindings.
        this.clickListener = sound;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable MenuSettingsViewModel viewModel) {
        // Setting 0x10 makes the next pass refetch all three LiveData from the new view model,
        // since every one of their masks includes it. A null view model leaves them null, so every
        // derived value falls back to false.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the bits under the lock, so a flag raised while views are being
            // updated starts a later pass instead of being wiped at the end of this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ClickDebouncer clickListener = this.clickListener;
        MenuSettingsViewModel viewModel = this.viewModel;
        // Defaults are false and 0, and they stay that way when the view model or a LiveData value
        // is null, leaving the views unchecked, disabled and hidden. The visibility defaults of 0
        // are never applied, because each is reassigned in the same branch that later writes it.
        boolean enabled4 = false;
        boolean enabled5 = false;
        boolean enabled6 = false;
        boolean enabled7 = false;
        boolean enabled8 = false;
        int playButtonVisibility4 = 0;
        int playButtonVisibility5 = 0;
        int playButtonVisibility6 = 0;
        int playButtonVisibility7 = 0;
        int playButtonVisibility8 = 0;
        boolean selected0 = false;
        boolean selected1 = false;
        boolean selected2 = false;
        boolean selected3 = false;
        boolean selected4 = false;
        boolean selected5 = false;
        boolean selected6 = false;
        boolean selected7 = false;
        boolean selected8 = false;
        boolean selected9 = false;
        int imageButtonVisibility4 = 0;
        int imageButtonVisibility5 = 0;
        int imageButtonVisibility6 = 0;
        int imageButtonVisibility7 = 0;
        int imageButtonVisibility8 = 0;
        // 0x37 is the three LiveData bits plus the view model and full-rebind bits, so a click
        // handler change alone (0x8) skips all reads. For example, a change to the downloaded
        // sounds sets 0x1, which matches only 0x31, so only enabled state and play buttons are
        // recomputed.
        if ((dirtyFlags & 0x37L) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                LiveData<boolean[]> PrimaryState = viewModel != null ? viewModel.getDownloadedSounds() : null;
                // Registers this LiveData in slot 0 so later changes reach onPrimaryStateChanged,
                // replacing whatever was registered there. A null clears the slot.
                updateLiveDataRegistration(0, PrimaryState);
                boolean[] primaryStateValue = PrimaryState != null ? PrimaryState.getValue() : null;
                // getFromArray yields false for an index past the array's end, so a short array
                // disables the missing sounds rather than throwing.
                if (primaryStateValue != null) {
                    enabled4 = getFromArray(primaryStateValue, 4);
                    enabled8 = getFromArray(primaryStateValue, 8);
                    enabled7 = getFromArray(primaryStateValue, 7);
                    enabled6 = getFromArray(primaryStateValue, 6);
                    enabled5 = getFromArray(primaryStateValue, 5);
                }
                if ((dirtyFlags & 0x31L) != 0) {
                    dirtyFlags |= enabled4 ? 0x2000000L : 0x1000000L;
                }
                if ((dirtyFlags & 0x31L) != 0) {
                    dirtyFlags |= enabled8 ? 0x80000L : 0x40000L;
                }
                if ((dirtyFlags & 0x31L) != 0) {
                    dirtyFlags |= enabled7 ? 0x80L : 0x40L;
                }
                if ((dirtyFlags & 0x31L) != 0) {
                    dirtyFlags |= enabled6 ? 0x200L : 0x100L;
                }
                if ((dirtyFlags & 0x31L) != 0) {
                    dirtyFlags |= enabled5 ? 0x800L : 0x400L;
                }
                // Only entries 4 to 8 are read. Entry i drives radio button i-1 and play button
                // i-1; for example, entry 4 enables adhan3 and shows btnPlayAdhan3.
                playButtonVisibility4 = enabled4 ? View.VISIBLE : View.GONE;
                playButtonVisibility8 = enabled8 ? View.VISIBLE : View.GONE;
                playButtonVisibility7 = enabled7 ? View.VISIBLE : View.GONE;
                playButtonVisibility6 = enabled6 ? View.VISIBLE : View.GONE;
                playButtonVisibility5 = enabled5 ? View.VISIBLE : View.GONE;
            }
            // Slot 1 holds the selected checks; all ten entries, 0 to 9, are read, each for one
            // radio button.
            if ((dirtyFlags & 0x32L) != 0) {
                LiveData<boolean[]> SecondaryState = viewModel != null ? viewModel.getSelectedSoundChecks() : null;
                updateLiveDataRegistration(1, SecondaryState);
                boolean[] secondaryStateValue = SecondaryState != null ? SecondaryState.getValue() : null;
                if (secondaryStateValue != null) {
                    selected6 = getFromArray(secondaryStateValue, 6);
                    selected2 = getFromArray(secondaryStateValue, 2);
                    selected9 = getFromArray(secondaryStateValue, 9);
                    selected1 = getFromArray(secondaryStateValue, 1);
                    selected5 = getFromArray(secondaryStateValue, 5);
                    selected8 = getFromArray(secondaryStateValue, 8);
                    selected4 = getFromArray(secondaryStateValue, 4);
                    selected0 = getFromArray(secondaryStateValue, 0);
                    selected7 = getFromArray(secondaryStateValue, 7);
                    selected3 = getFromArray(secondaryStateValue, 3);
                }
            }
            // Slot 2 holds which sounds can be downloaded. It is read only when that LiveData, the
            // view model or a full rebind is dirty.
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData<boolean[]> TertiaryState = viewModel != null ? viewModel.getDownloadableSounds() : null;
                updateLiveDataRegistration(2, TertiaryState);
                boolean[] tertiaryStateValue = TertiaryState != null ? TertiaryState.getValue() : null;
                boolean shown6 = false;
                boolean shown5 = false;
                boolean shown8 = false;
                boolean shown4 = false;
                boolean shown7 = false;
                if (tertiaryStateValue != null) {
                    // Entries 4 to 8 drive downloadAdhan3 to downloadAdhan7 in order. A
                    // false or missing entry hides that button with GONE.
                    shown6 = getFromArray(tertiaryStateValue, 6);
                    shown5 = getFromArray(tertiaryStateValue, 5);
                    shown8 = getFromArray(tertiaryStateValue, 8);
                    shown4 = getFromArray(tertiaryStateValue, 4);
                    shown7 = getFromArray(tertiaryStateValue, 7);
                }
                if ((dirtyFlags & 0x34L) != 0) {
                    dirtyFlags |= shown6 ? 0x2000L : 0x1000L;
                }
                if ((dirtyFlags & 0x34L) != 0) {
                    dirtyFlags |= shown5 ? 0x8000L : 0x4000L;
                }
                if ((dirtyFlags & 0x34L) != 0) {
                    dirtyFlags |= shown8 ? 0x200000L : 0x100000L;
                }
                if ((dirtyFlags & 0x34L) != 0) {
                    dirtyFlags |= shown4 ? 0x20000L : 0x10000L;
                }
                if ((dirtyFlags & 0x34L) != 0) {
                    dirtyFlags |= shown7 ? 0x800000L : 0x400000L;
                }
                imageButtonVisibility7 = shown7 ? View.VISIBLE : View.GONE;
                imageButtonVisibility4 = shown4 ? View.VISIBLE : View.GONE;
                imageButtonVisibility6 = shown6 ? View.VISIBLE : View.GONE;
                imageButtonVisibility5 = shown5 ? View.VISIBLE : View.GONE;
                imageButtonVisibility8 = shown8 ? View.VISIBLE : View.GONE;
            }
        }
        // Checks use 0x32, so a change in the downloaded sounds never resets which button is
        // checked.
        if ((dirtyFlags & 0x32L) != 0) {
            // Entries 2 to 9 check adhan1 to 8, entry 1 checks birds and
            // entry 0 checks languageRadioButton. Reordering the layout means changing these pairs.
            CompoundButtonBindingAdapter.setChecked(this.adhan1, selected2);
            CompoundButtonBindingAdapter.setChecked(this.adhan2, selected3);
            CompoundButtonBindingAdapter.setChecked(this.adhan3, selected4);
            CompoundButtonBindingAdapter.setChecked(this.adhan4, selected5);
            CompoundButtonBindingAdapter.setChecked(this.adhan5, selected6);
            CompoundButtonBindingAdapter.setChecked(this.adhan6, selected7);
            CompoundButtonBindingAdapter.setChecked(this.adhan7, selected8);
            CompoundButtonBindingAdapter.setChecked(this.adhanCustom, selected9);
            CompoundButtonBindingAdapter.setChecked(this.birds, selected1);
            CompoundButtonBindingAdapter.setChecked(this.languageRadioButton, selected0);
        }
        // Only adhan3 to adhan7 and their play buttons change here. The other radio and play
        // buttons keep whatever enabled state and visibility the layout gives them.
        if ((dirtyFlags & 0x31L) != 0) {
            this.adhan3.setEnabled(enabled4);
            this.adhan4.setEnabled(enabled5);
            this.adhan5.setEnabled(enabled6);
            this.adhan6.setEnabled(enabled7);
            this.adhan7.setEnabled(enabled8);
            this.btnPlayAdhan3.setVisibility(playButtonVisibility4);
            this.btnPlayAdhan4.setVisibility(playButtonVisibility5);
            this.btnPlayAdhan5.setVisibility(playButtonVisibility6);
            this.btnPlayAdhan6.setVisibility(playButtonVisibility7);
            this.btnPlayAdhan7.setVisibility(playButtonVisibility8);
        }
        // Fifteen views share the one handler: adhanCustom, the nine play buttons and the five
        // download buttons.
        if ((dirtyFlags & 0x28L) != 0) {
            // 0x28 is the handler bit or a full rebind, so a new view model alone does not rebind
            // clicks. Among the radio buttons only adhanCustom receives the handler.
            BindingAdapters.bindClickDebounce(this.adhanCustom, clickListener);
            BindingAdapters.bindClickDebounce(this.btnPlayAdhan1, clickListener);
            BindingAdapters.bindClickDebounce(this.btnPlayAdhan2, clickListener);
            BindingAdapters.bindClickDebounce(this.btnPlayAdhan3, clickListener);
            BindingAdapters.bindClickDebounce(this.btnPlayAdhan4, clickListener);
            BindingAdapters.bindClickDebounce(this.btnPlayAdhan5, clickListener);
            BindingAdapters.bindClickDebounce(this.btnPlayAdhan6, clickListener);
            BindingAdapters.bindClickDebounce(this.btnPlayAdhan7, clickListener);
            BindingAdapters.bindClickDebounce(this.btnPlayBirds, clickListener);
            BindingAdapters.bindClickDebounce(this.btnPlayDefault, clickListener);
            BindingAdapters.bindClickDebounce(this.downloadAdhan3, clickListener);
            BindingAdapters.bindClickDebounce(this.downloadAdhan4, clickListener);
            BindingAdapters.bindClickDebounce(this.downloadAdhan5, clickListener);
            BindingAdapters.bindClickDebounce(this.downloadAdhan6, clickListener);
            BindingAdapters.bindClickDebounce(this.downloadAdhan7, clickListener);
        }
        // Download buttons use 0x34, separate from the play buttons' 0x31, so each of the two
        // arrays updates only its own set of views.
        if ((dirtyFlags & 0x34L) != 0) {
            this.downloadAdhan3.setVisibility(imageButtonVisibility4);
            this.downloadAdhan4.setVisibility(imageButtonVisibility5);
            this.downloadAdhan5.setVisibility(imageButtonVisibility6);
            this.downloadAdhan6.setVisibility(imageButtonVisibility7);
            this.downloadAdhan7.setVisibility(imageButtonVisibility8);
        }
    }
}
