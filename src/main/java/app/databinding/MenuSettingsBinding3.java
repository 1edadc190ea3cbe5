/*
 * Binds a settings list of ten text views to a click handler and to five names from a view model's
 * LiveData. The constructor passes the mapped views to the AdhanSoundDialogBinding superclass with
 * one observed-field slot, clears their binding tags and schedules a first rebind. setVariable
 * routes ids 3 and 4 to the handler and view-model setters, which set dirty bits and request a
 * rebind, while a LiveData change sets bit 1 through onFieldChange. executeBindings snapshots and
 * clears the bits, then puts the handler on the odd-numbered texts and the names on the
 * even-numbered ones.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.brarobex.R;
import com.brarobex.page.menusettings.MenuSettingsViewModel;
import click.BindingAdapters;
import click.ClickDebouncer;

public class MenuSettingsBinding3 extends AdhanSoundDialogBinding
{
    @Nullable
    private static final SparseIntArray viewIds;

    static
    {
        viewIds = new SparseIntArray();
        // view3 takes slot 11 and view2 slot 12; the constructor passes slot 12 before slot 11 to
        // follow the superclass parameter order.
        viewIds.put(R.id.view3, 11);
        viewIds.put(R.id.view2, 12);
    }

    private final ConstraintLayout rootLayout;
    /**
     * Bits are 1 for LiveData changed, 2 for handler set, 4 for view model set and 8 for a full
     * rebind. Starting at -1 marks every bit dirty until invalidateAll sets 8.
     */
    private long dirtyFlags = -1;

    public MenuSettingsBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root)
    {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, viewIds));
    }

    private MenuSettingsBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root, final @NonNull Object[] bindings)
    {
        // The third argument, 1, reserves observed-field index 0 for the view model's LiveData.
        super(bindingComponent,
                root,
                1
                , (AppCompatTextView) bindings[1]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[6]
                , (AppCompatTextView) bindings[7]
                , (AppCompatTextView) bindings[8]
                , (AppCompatTextView) bindings[9]
                , (AppCompatTextView) bindings[10]
                , (View) bindings[12]
                , (View) bindings[11]
        );

        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the binding tags that mapBindings read, on the root and on each of the ten text
        // views.
        this.rootLayout.setTag(null);

        this.textOne.setTag(null);
        this.textTwo.setTag(null);
        this.textThree.setTag(null);
        this.textFour.setTag(null);
        this.textFive.setTag(null);
        this.textSix.setTag(null);
        this.textSeven.setTag(null);
        this.textEight.setTag(null);
        this.textNine.setTag(null);
        this.textTen.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 3 and 4 match the ids the setters pass to notifyPropertyChanged. Any other id
        // returns false, and a value of the wrong type throws ClassCastException.
        if (3 == variableId) {
            setSettingsHandler((ClickDebouncer) variable);
        } else if (4 == variableId) {
            setViewModel((MenuSettingsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            dirtyFlags = 8L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId)
    {
        switch (localFieldId)
        {
            case 0:
                return onChangeViewModelData((LiveData<String[]>) object, fieldId);
        }

        return false;
    }

    private boolean onChangeViewModelData(final LiveData<String[]> viewModelListData,
                                          final int fieldId)
    {
        switch (fieldId)
        {
            // Any fieldId other than 0 is ignored; 0 sets bit 1 and returns true, which lets a
            // rebind follow.
            case 0:
                synchronized (this)
                {
                    this.dirtyFlags |= 1L;
                }
                return true;
        }

        return false;
    }

    @Override
    public void setSettingsHandler(@Nullable final ClickDebouncer settingsHandler)
    {
        this.settingsHandler = settingsHandler;
        synchronized (this)
        {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable final MenuSettingsViewModel viewModel)
    {
        this.viewModel = viewModel;
        synchronized (this)
        {
            // Bit 4 is inside mask 13, so the next pass re-reads and re-registers the new model's
            // LiveData.
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings()
    {
        final long dirtyFlags;
        synchronized (this)
        {
            // Copy and clear under the lock, so a bit set while binding runs survives for the next
            // pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        final ClickDebouncer settingsHandler = this.settingsHandler;
        final String oneTime;
        final String twoTime;
        final String threeTime;
        final String fourTime;
        final String fiveTime;
        final MenuSettingsViewModel viewModel = this.viewModel;

        // bits: 1 = list data, 4 = view model, 8 = full rebind
        if ((dirtyFlags & 13L) != 0L)
        {
            LiveData<String[]> viewModelListData = null;
            if (viewModel != null)
            {
                viewModelListData = viewModel.getAdhanSoundNames();
            }
            // With no view model, null is registered, which drops the observer of any earlier
            // LiveData; otherwise changes arrive at onFieldChange as local field 0.
            updateLiveDataRegistration(0, viewModelListData);

            final String[] viewModelData = (viewModelListData != null) ? viewModelListData.getValue() : null;
            if (viewModelData != null)
            {
                // getFromArray returns null for an index past the end, so an array of three names
                // fills textTwo, textFour and textSix and clears textEight and textTen.
                oneTime = ViewDataBinding.getFromArray(viewModelData, 0);
                fiveTime = ViewDataBinding.getFromArray(viewModelData, 4);
                threeTime = ViewDataBinding.getFromArray(viewModelData, 2);
                fourTime = ViewDataBinding.getFromArray(viewModelData, 3);
                twoTime = ViewDataBinding.getFromArray(viewModelData, 1);
            }
            else
            {
                oneTime = null;
                twoTime = null;
                threeTime = null;
                fourTime = null;
                fiveTime = null;
            }

        }
        else
        {
            // Only for definite assignment of the final locals; the text block below runs under
            // the same mask 13 and never reads these.
            oneTime= null;
            twoTime = null;
            threeTime = null;
            fourTime = null;
            fiveTime = null;
        }

        // bits: 2 = settings handler, 8 = full rebind
        if ((dirtyFlags & 10L) != 0L)
        {
            // Only the five odd-numbered texts get the handler.
            BindingAdapters.setClickHandler(this.textOne, settingsHandler);
            BindingAdapters.setClickHandler(this.textThree, settingsHandler);
            BindingAdapters.setClickHandler(this.textFive, settingsHandler);
            BindingAdapters.setClickHandler(this.textSeven, settingsHandler);
            BindingAdapters.setClickHandler(this.textNine, settingsHandler);
        }

        if ((dirtyFlags & 13L) != 0L)
        {
            // Element 0 goes to textTwo and element 4 to textTen.
            TextViewBindingAdapter.setText(this.textTwo, oneTime);
            TextViewBindingAdapter.setText(this.textFour, twoTime);
            TextViewBindingAdapter.setText(this.textSix, threeTime);
            TextViewBindingAdapter.setText(this.textEight, fourTime);
            TextViewBindingAdapter.setText(this.textTen, fiveTime);

        }
    }
}
