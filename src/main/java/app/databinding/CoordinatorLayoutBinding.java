/*
 * Abstract data-binding base for a layout whose bound content is a single CoordinatorLayout; a
 * subclass passes that view to the constructor, which keeps it for direct access.
 */
package app.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CoordinatorLayoutBinding extends ViewDataBinding
{
    /**
     * Final, so the view must be handed over at construction and cannot be replaced later.
     */
    public final CoordinatorLayout coordinatorLayout;

    protected CoordinatorLayoutBinding(final Object component,
                                       final View root,
                                       final int localFieldCount,
                                       final CoordinatorLayout coordinatorLayout)
    {
        super(component, root, localFieldCount);
        this.coordinatorLayout = coordinatorLayout;
    }
}
