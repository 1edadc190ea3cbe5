/*
 * Assigns PurchaseBeadsActivity's two ImageView fields from the view hierarchy and clears them
 * again on unbind. No click listeners are attached here, since the activity sets its own in
 * onCreate.
 */
package com.brarobex.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarobex.R;

public class PurchaseBeadsActivity_ViewBinding implements Unbinder {
    private PurchaseBeadsActivity target;

    public PurchaseBeadsActivity_ViewBinding(PurchaseBeadsActivity target) {
        // The window's decor view is the root for both lookups.
        this(target, target.getWindow().getDecorView());
    }

    public PurchaseBeadsActivity_ViewBinding(PurchaseBeadsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not an ImageView,
        // naming the field in the message.
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivBackFromPurchase, "field 'ivClose'", ImageView.class);
        target.ivPurchaseBeadsBg = Utils.findRequiredViewAsType(source, R.id.ivPurchaseBeadsBg, "field 'ivPurchaseBeadsBg'", ImageView.class);
    }

    @Override
    public void unbind() {
        PurchaseBeadsActivity target = this.target;
        // Unbinding is allowed only once; a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to these views.
        target.ivClose = null;
        target.ivPurchaseBeadsBg = null;
    }
}
