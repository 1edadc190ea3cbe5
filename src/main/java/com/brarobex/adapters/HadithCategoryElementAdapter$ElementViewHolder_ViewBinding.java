/*
 * Binds the title and text views of a hadith row to the fields of
 * HadithCategoryElementAdapter.ElementViewHolder and throws if either id is missing or has another
 * type. unbind nulls both fields, and calling it a second time throws IllegalStateException.
 */
package com.brarobex.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarobex.R;

public class HadithCategoryElementAdapter$ElementViewHolder_ViewBinding implements Unbinder {
  private HadithCategoryElementAdapter.ElementViewHolder target;

  public HadithCategoryElementAdapter$ElementViewHolder_ViewBinding(
      HadithCategoryElementAdapter.ElementViewHolder target, View source) {
    this.target = target;

    target.tvHadithTitle = Utils.findRequiredViewAsType(source, R.id.tvHadithTitle, "field 'tvHadithTitle'", TextView.class);
    target.tvHadithText = Utils.findRequiredViewAsType(source, R.id.tvHadithText, "field 'tvHadithText'", TextView.class);
  }

  @Override
  public void unbind() {
    HadithCategoryElementAdapter.ElementViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind fails at the check above.
    this.target = null;

    target.tvHadithTitle = null;
    target.tvHadithText = null;
  }
}
