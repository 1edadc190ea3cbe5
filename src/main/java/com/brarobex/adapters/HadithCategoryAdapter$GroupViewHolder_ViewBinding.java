/*
 * Connects the views of one category row to the fields of HadithCategoryAdapter.GroupViewHolder,
 * and releases them again later. The constructor looks up each view by id inside the inflated row
 * and fails if a view is missing or has another type. It also sends taps on the show-all image to
 * showAllClick. unbind reverses all of this, and it may run only once.
 */
package com.brarobex.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarobex.R;

public class HadithCategoryAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private HadithCategoryAdapter.GroupViewHolder target;

  /**
   * Kept apart from the holder's field so that unbind can still detach the click listener after it
   * has nulled the holder's view fields.
   */
  private View ivHadithShowAllView;

  public HadithCategoryAdapter$GroupViewHolder_ViewBinding(final HadithCategoryAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.rlItemDataContainer = Utils.findRequiredViewAsType(source, R.id.rlItemDataContainer, "field 'rlItemDataContainer'", RelativeLayout.class);
    target.tvHadithCount = Utils.findRequiredViewAsType(source, R.id.tvHadithCount, "field 'tvHadithCount'", TextView.class);
    target.ivHadithCount = Utils.findRequiredViewAsType(source, R.id.ivHadithCount, "field 'ivHadithCount'", ImageView.class);
    target.rlHadithCount = Utils.findRequiredViewAsType(source, R.id.rlHadithCount, "field 'rlHadithCount'", RelativeLayout.class);
    target.tvHadithCategoryName = Utils.findRequiredViewAsType(source, R.id.tvHadithCategoryName, "field 'tvHadithCategoryName'", TextView.class);
    // Looked up as a plain View first because the same view serves both the ivHadithShowAll field
    // and the click handler; the description string names both in the error raised when the id is
    // absent.
    view = Utils.findRequiredView(source, R.id.ivHadithShowAll, "field 'ivHadithShowAll' and method 'showAllClick'");
    target.ivHadithShowAll = Utils.castView(view, R.id.ivHadithShowAll, "field 'ivHadithShowAll'", ImageView.class);
    ivHadithShowAllView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap does not
    // call showAllClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAllClick();
      }
    });
    target.tvUnfoldText = Utils.findRequiredViewAsType(source, R.id.tvUnfoldText, "field 'tvUnfoldText'", TextView.class);
    target.rvHadithRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvHadithRecyclerView, "field 'rvHadithRecyclerView'", RecyclerView.class);
    target.rlUnfoldContainer = Utils.findRequiredViewAsType(source, R.id.rlUnfoldContainer, "field 'rlUnfoldContainer'", RelativeLayout.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'llItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HadithCategoryAdapter.GroupViewHolder target = this.target;
    // A second call to unbind throws here, before it nulls anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlItemDataContainer = null;
    target.tvHadithCount = null;
    target.ivHadithCount = null;
    target.rlHadithCount = null;
    target.tvHadithCategoryName = null;
    target.ivHadithShowAll = null;
    target.tvUnfoldText = null;
    target.rvHadithRecyclerView = null;
    target.rlUnfoldContainer = null;
    target.llItem = null;

    ivHadithShowAllView.setOnClickListener(null);
    ivHadithShowAllView = null;
  }
}
