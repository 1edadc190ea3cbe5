/*
 * Looks up four views of an AllHadithFragment layout by id, casts each to its expected type and
 * stores it in the fragment's fields; unbind reverses this.
 */
package com.brarobex.ui.fragments.allHadithFragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarobex.R;
import com.brarobex.view.custom.HadithViewPager;

public class AllHadithFragment_ViewBinding implements Unbinder {
  private AllHadithFragment target;

  public AllHadithFragment_ViewBinding(AllHadithFragment target, View source) {
    this.target = target;

    target.mHadithViewPager = Utils.findRequiredViewAsType(source, R.id.hadithViewPager, "field 'mHadithViewPager'", HadithViewPager.class);
    target.mTvHadithErrorLoad = Utils.findRequiredViewAsType(source, R.id.tvHadithErrorLoad, "field 'mTvHadithErrorLoad'", TextView.class);
    target.hadithTb = Utils.findRequiredViewAsType(source, R.id.hadithTb, "field 'hadithTb'", Toolbar.class);
    target.mIvHadithClouds = Utils.findRequiredViewAsType(source, R.id.ivHadithClouds, "field 'mIvHadithClouds'", ImageView.class);
  }

  @Override
  public void unbind() {
    AllHadithFragment target = this.target;
    // A second unbind fails fast instead of clearing again, and target is nulled first so this
    // binding no longer holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the destroyed view tree.
    target.mHadithViewPager = null;
    target.mTvHadithErrorLoad = null;
    target.hadithTb = null;
    target.mIvHadithClouds = null;
  }
}
