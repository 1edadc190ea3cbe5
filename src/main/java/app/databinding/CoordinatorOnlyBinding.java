/*
 * Binds a layout whose only bound view is a CoordinatorLayout and which has no variables or
 * observed fields. The public constructor has mapBindings fill a one-slot array. The private
 * constructor takes slot 0 as the coordinator, clears its tag and schedules a rebind. Dirty flags
 * go to 2 on invalidateAll and back to 0 when executeBindings runs, which binds nothing else.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CoordinatorOnlyBinding extends CoordinatorLayoutBinding
{
    @Nullable
    private static final SparseIntArray viewIds;

    static
    {
        // No id-to-slot map, so mapBindings places no views by id.
        viewIds = null;
    }

    /**
     * -1 makes hasPendingBindings true until the constructor's invalidateAll sets it to 2.
     */
    private long dirtyFlags = -1;

    public CoordinatorOnlyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root)
    {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, viewIds));
    }

    private CoordinatorOnlyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, final @NonNull Object[] bindings)
    {
        super(bindingComponent, root, 0, (CoordinatorLayout) bindings[0]);

        // mapBindings has already read the view's tag, so clearing it leaves the coordinator
        // untagged.
        this.coordinatorLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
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
            dirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId)
    {
        return false;
    }
    
    @Override
    protected void executeBindings()
    {
        synchronized (this)
        {
            dirtyFlags = 0L;
        }
    }
}
