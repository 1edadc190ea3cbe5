/*
 * Wires a HadithPageFragment to its inflated layout: each annotated field is found by id and cast
 * to its declared type, and both the content layout and the view-more icon get click listeners
 * that call onShowMoreHadithClick. Those two views are also kept in this binding so that unbind
 * can detach their listeners. unbind may run only once; it clears every field and listener set
 * here.
 */
package com.brarobex.ui.fragments.hadithPageFragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarobex.R;
import com.brarobex.view.custom.HadithScrollView;

public class HadithPageFragment_ViewBinding implements Unbinder {
  private HadithPageFragment target;

  private View hadithContentLlView;

  private View viewMoreView;

  public HadithPageFragment_ViewBinding(final HadithPageFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws IllegalStateException, with the quoted
    // description naming the field in the message.
    target.hadithHierogliphIv = Utils.findRequiredViewAsType(source, R.id.hadith_hieroglyph_iv, "field 'hadithHierogliphIv'", ImageView.class);
    target.mScrollContainer = Utils.findRequiredViewAsType(source, R.id.svHadithScroll, "field 'mScrollContainer'", HadithScrollView.class);
    // Found as a plain View first, because the same view is needed for the cast field and for the
    // listener kept in hadithContentLlView.
    view = Utils.findRequiredView(source, R.id.hadithContentLl, "field 'hidithContentLl' and method 'onShowMoreHadithClick'");
    target.hidithContentLl = Utils.castView(view, R.id.hadithContentLl, "field 'hidithContentLl'", LinearLayout.class);
    hadithContentLlView = view;
    // The debouncing listener ignores further clicks, on this or any other debounced view, until
    // the main thread has re-enabled clicks after the current one, so one tap cannot toggle the
    // hadith twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowMoreHadithClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHadithViewMore, "field 'mIvViewMore' and method 'onShowMoreHadithClick'");
    target.mIvViewMore = Utils.castView(view, R.id.ivHadithViewMore, "field 'mIvViewMore'", ImageView.class);
    viewMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowMoreHadithClick();
      }
    });
    target.mTvHadithFieldAB = Utils.findRequiredViewAsType(source, R.id.tvHadithFieldAB, "field 'mTvHadithFieldAB'", TextView.class);
    target.hadithAuthorTv = Utils.findRequiredViewAsType(source, R.id.tvHadithAuthor, "field 'hadithAuthorTv'", TextView.class);
    target.preHadithTv = Utils.findRequiredViewAsType(source, R.id.tvPreHadith, "field 'preHadithTv'", TextView.class);
    target.mTvHadithBody = Utils.findRequiredViewAsType(source, R.id.tvHadithBody, "field 'mTvHadithBody'", TextView.class);
    target.mTvHadithFieldF = Utils.findRequiredViewAsType(source, R.id.tvHadithFieldF, "field 'mTvHadithFieldF'", TextView.class);
    target.mTvHadithFieldG = Utils.findRequiredViewAsType(source, R.id.tvHadithFieldG, "field 'mTvHadithFieldG'", TextView.class);
    target.mTvHadithNoteTitle = Utils.findRequiredViewAsType(source, R.id.tvHadithNoteTitle, "field 'mTvHadithNoteTitle'", TextView.class);
    target.mTvHadithReadMoreTitle = Utils.findRequiredViewAsType(source, R.id.tvHadithReadMoreTitle, "field 'mTvHadithReadMoreTitle'", TextView.class);
    target.mLLSecondPartContainer = Utils.findRequiredViewAsType(source, R.id.llHadithSecondPartContainer, "field 'mLLSecondPartContainer'", LinearLayout.class);
    // No cast is needed, because the divider field is a plain View.
    target.mScrollDivider = Utils.findRequiredView(source, R.id.hadithScrollDivider, "field 'mScrollDivider'");
  }

  @Override
  public void unbind() {
    HadithPageFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hadithHierogliphIv = null;
    target.mScrollContainer = null;
    target.hidithContentLl = null;
    target.mIvViewMore = null;
    target.mTvHadithFieldAB = null;
    target.hadithAuthorTv = null;
    target.preHadithTv = null;
    target.mTvHadithBody = null;
    target.mTvHadithFieldF = null;
    target.mTvHadithFieldG = null;
    target.mTvHadithNoteTitle = null;
    target.mTvHadithReadMoreTitle = null;
    target.mLLSecondPartContainer = null;
    target.mScrollDivider = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the fragment.
    hadithContentLlView.setOnClickListener(null);
    hadithContentLlView = null;
    viewMoreView.setOnClickListener(null);
    viewMoreView = null;
  }
}
