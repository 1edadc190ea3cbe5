package app.ui.attrs;

import com.brarobex.R;

/** Keys of the values that views keep in their tags. */
public final class ViewTags {
    /** The alpha that animation.ChildrenAlphaProperty applied to a ViewGroup's children. */
    public static final int CHILDREN_ALPHA_TAG = R.id.children_alpha_tag;

    private ViewTags() {}
}
