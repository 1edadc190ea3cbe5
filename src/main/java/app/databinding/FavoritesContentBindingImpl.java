/*
 * Binds the favorites content layout, which has no variables or observed fields. The public
 * constructor asks mapBindings to fill an eleven-slot array, with viewIds placing ten child views
 * by resource id in slots 1 to 10. Slot 0 holds the root. The private constructor casts each slot
 * into the superclass fields, untags the root and schedules a first rebind. executeBindings only
 * clears the dirty flags, since nothing is bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brarobex.R;

public class FavoritesContentBindingImpl extends FavoritesContentBinding {
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // Maps each view id to its slot in the bindings array, and these numbers must stay in step
        // with the casts in the private constructor; for example, search_view goes to slot 4 and
        // is read back from bindings[4] as the SearchView.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.favorites_toolbar, 1);
        viewIds.put(R.id.button_back, 2);
        viewIds.put(R.id.favorites_title, 3);
        viewIds.put(R.id.search_view, 4);
        viewIds.put(R.id.button_edit, 5);
        viewIds.put(R.id.button_close_search, 6);
        viewIds.put(R.id.button_close_editing, 7);
        viewIds.put(R.id.favorites_recyclerview, 8);
        viewIds.put(R.id.search_recycler_view, 9);
        viewIds.put(R.id.right_buttons_barrier, 10);
    }

    /**
     * -1 until construction finishes; invalidateAll sets 2, the only bit used, and executeBindings
     * resets it to 0.
     */
    private long dirtyFlags = -1;

    public FavoritesContentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root)
    {
        // 11 is the array size: slot 0 for the root plus the ten mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, viewIds));
    }

    private FavoritesContentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, final @NonNull Object[] bindings)
    {
        // Arguments follow the superclass parameter order, not slot order. For example, buttonBack
        // comes from slot 2 and buttonCloseEditing from slot 7.
        super(bindingComponent
                , root
                , 0
                , (AppCompatImageView) bindings[2]
                , (AppCompatImageView) bindings[7]
                , (AppCompatImageView) bindings[6]
                , (AppCompatImageView) bindings[5]
                , (RecyclerView) bindings[8]
                , (AppCompatTextView) bindings[3]
                , (View) bindings[1]
                , (Barrier) bindings[10]
                , (ConstraintLayout) bindings[0]
                , (RecyclerView) bindings[9]
                , (SearchView) bindings[4]
        );

        // Clears the root's binding tag after mapBindings has read it.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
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
            dirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)
    {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId)
    {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
