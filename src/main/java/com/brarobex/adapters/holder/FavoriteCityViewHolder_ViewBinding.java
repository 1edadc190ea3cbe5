/*
 * Connects a FavoriteCityViewHolder to the views of one card layout, covering both its front and
 * back sides. The constructor looks up each required view in the given source view by resource ID
 * and stores it in the matching holder field. unbind later sets those same fields back to null.
 * The binding keeps its own reference to the holder, so unbind can run once and rejects a second
 * call.
 */
package com.brarobex.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarobex.R;

public class FavoriteCityViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields get filled. It is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private FavoriteCityViewHolder target;

  /**
   * source must contain every listed ID with the stated widget type. Otherwise the lookup throws,
   * and the quoted string names the field in the message. So a layout change that drops or retypes
   * one of these views fails here, at construction time, instead of later during use.
   */
  public FavoriteCityViewHolder_ViewBinding(FavoriteCityViewHolder target, View source) {
    this.target = target;

    target.mIvBackgroundFront = Utils.findRequiredViewAsType(source, R.id.ivFavoriteBackground, "field 'mIvBackgroundFront'", ImageView.class);
    target.mIvPinFront = Utils.findRequiredViewAsType(source, R.id.ivFavoritePin, "field 'mIvPinFront'", ImageView.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.ivFavoriteDelete, "field 'mIvDelete'", ImageView.class);
    target.mIvCurrentPlaceFront = Utils.findRequiredViewAsType(source, R.id.ivFavoriteCurrentLocation, "field 'mIvCurrentPlaceFront'", ImageView.class);
    target.mTvCityNameFront = Utils.findRequiredViewAsType(source, R.id.tvFavoriteCityName, "field 'mTvCityNameFront'", TextView.class);
    target.mTvNamaz = Utils.findRequiredViewAsType(source, R.id.tvFavoritesNamaz, "field 'mTvNamaz'", TextView.class);
    target.mTvBraroBex = Utils.findRequiredViewAsType(source, R.id.tvFavoriteCityBraroBex, "field 'mTvBraroBex'", TextView.class);
    target.mTvBraroBexAmPm = Utils.findRequiredViewAsType(source, R.id.tvFavoriteCityBraroBexAmPm, "field 'mTvBraroBexAmPm'", TextView.class);
    target.mIvCurrentPlaceBack = Utils.findRequiredViewAsType(source, R.id.ivFavoriteLocationBack, "field 'mIvCurrentPlaceBack'", ImageView.class);
    target.mIvPinBack = Utils.findRequiredViewAsType(source, R.id.ivFavoritePinBack, "field 'mIvPinBack'", ImageView.class);
    target.mTvCityNameBack = Utils.findRequiredViewAsType(source, R.id.tvFavoriteCityNameBack, "field 'mTvCityNameBack'", TextView.class);
    target.mTvCurrentLocation = Utils.findRequiredViewAsType(source, R.id.tvFavoriteCurrentLocation, "field 'mTvCurrentLocation'", TextView.class);
    target.mTvTimeLeft = Utils.findRequiredViewAsType(source, R.id.tvFavoriteTimeLeft, "field 'mTvTimeLeft'", TextView.class);
    target.mIvReturnFromBackSide = Utils.findRequiredViewAsType(source, R.id.ivCardBack, "field 'mIvReturnFromBackSide'", ImageView.class);
    target.rlCardFrontContainer = Utils.findRequiredViewAsType(source, R.id.rlCardFrontContainer, "field 'rlCardFrontContainer'", RelativeLayout.class);
    target.pbCardLoading = Utils.findRequiredViewAsType(source, R.id.pbCardLoading, "field 'pbCardLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FavoriteCityViewHolder target = this.target;
    // A second call fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind hits the check above.
    this.target = null;

    // Nulls all sixteen view fields, so the holder keeps no references to the views once unbound.
    target.mIvBackgroundFront = null;
    target.mIvPinFront = null;
    target.mIvDelete = null;
    target.mIvCurrentPlaceFront = null;
    target.mTvCityNameFront = null;
    target.mTvNamaz = null;
    target.mTvBraroBex = null;
    target.mTvBraroBexAmPm = null;
    target.mIvCurrentPlaceBack = null;
    target.mIvPinBack = null;
    target.mTvCityNameBack = null;
    target.mTvCurrentLocation = null;
    target.mTvTimeLeft = null;
    target.mIvReturnFromBackSide = null;
    target.rlCardFrontContainer = null;
    target.pbCardLoading = null;
  }
}
