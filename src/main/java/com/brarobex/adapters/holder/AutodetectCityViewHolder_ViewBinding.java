/*
 * Fills AutodetectCityViewHolder's three view fields from the row by id. It throws if any id is
 * missing or its view has the wrong type. unbind nulls the fields and has no listeners to remove;
 * it may run once, and a second call throws IllegalStateException.
 */
package com.brarobex.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarobex.R;

public class AutodetectCityViewHolder_ViewBinding implements Unbinder {
  private AutodetectCityViewHolder target;

  @UiThread
  public AutodetectCityViewHolder_ViewBinding(AutodetectCityViewHolder target, View source) {
    this.target = target;

    target.mTvCityName = Utils.findRequiredViewAsType(source, R.id.tvAutodetectItemCityName, "field 'mTvCityName'", TextView.class);
    target.mTvTimetablesMode = Utils.findRequiredViewAsType(source, R.id.tvAutodetectItemCityTimetablesMode, "field 'mTvTimetablesMode'", TextView.class);
    target.mIvSelectIcon = Utils.findRequiredViewAsType(source, R.id.ivAutodetectItemCityIcon, "field 'mIvSelectIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    AutodetectCityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCityName = null;
    target.mTvTimetablesMode = null;
    target.mIvSelectIcon = null;
  }
}
