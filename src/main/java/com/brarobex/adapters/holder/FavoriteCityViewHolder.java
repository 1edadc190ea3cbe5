/*
 * Shows a two-sided city card. The front has a background image, current-place and pin markers,
 * the city name, a BraroBex time with an optional AM/PM view, the time left and namaz text. The
 * back has the name, a current-location label, and delete, pin, current-place and return controls.
 * Setters fill the views, and getters hand the back-side controls to the caller for listeners. The
 * front container is shown and the progress bar hidden only when Glide delivers the background.
 */
package com.brarobex.adapters.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.brarobex.R;
import com.brarobex.entity.City;
import com.brarobex.utils.DateUtils;
import com.brarobex.view.custom.CenteredImageSpan;

public class FavoriteCityViewHolder extends RecyclerView.ViewHolder {

    /**
     * Used for Glide loads, the icon span and the 24-hour check.
     */
    private Context mContext;

    @BindView(R.id.ivFavoriteBackground)
    protected ImageView mIvBackgroundFront;

    @BindView(R.id.ivFavoriteCurrentLocation)
    protected ImageView mIvCurrentPlaceFront;

    @BindView(R.id.ivFavoritePin)
    protected ImageView mIvPinFront;

    @BindView(R.id.tvFavoriteCityName)
    protected TextView mTvCityNameFront;

    @BindView(R.id.tvFavoriteCityBraroBex)
    protected TextView mTvBraroBex;

    @BindView(R.id.tvFavoriteCityBraroBexAmPm)
    protected TextView mTvBraroBexAmPm;

    @BindView(R.id.tvFavoriteTimeLeft)
    protected TextView mTvTimeLeft;

    @BindView(R.id.tvFavoritesNamaz)
    protected TextView mTvNamaz;

    @BindView(R.id.ivFavoriteLocationBack)
    protected ImageView mIvCurrentPlaceBack;

    @BindView(R.id.tvFavoriteCityNameBack)
    protected TextView mTvCityNameBack;

    @BindView(R.id.tvFavoriteCurrentLocation)
    protected TextView mTvCurrentLocation;

    @BindView(R.id.ivFavoriteDelete)
    protected ImageView mIvDelete;

    @BindView(R.id.ivFavoritePinBack)
    protected ImageView mIvPinBack;

    @BindView(R.id.ivCardBack)
    protected ImageView mIvReturnFromBackSide;

    @BindView(R.id.pbCardLoading)
    protected ProgressBar pbCardLoading;

    @BindView(R.id.rlCardFrontContainer)
    protected RelativeLayout rlCardFrontContainer;

    private View mItemView;


    public FavoriteCityViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mItemView = itemView;
        ButterKnife.bind(this, itemView);
    }

    public void setIvBackgroundFront(Object image) {
        // Clipping to the outline makes the image follow the view's outline shape instead of
        // drawing past it.
        mIvBackgroundFront.setClipToOutline(true);
        Glide.with(mContext).load(image).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                    boolean isFirstResource) {
                // Returning false lets Glide handle the failure its usual way. The front container
                // and progress bar keep their current visibility.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                    DataSource dataSource, boolean isFirstResource) {
                // Returning false below still lets Glide put the drawable into the ImageView.
                rlCardFrontContainer.setVisibility(View.VISIBLE);
                pbCardLoading.setVisibility(View.GONE);
                return false;
            }

        }).into(mIvBackgroundFront);
    }

    /**
     * INVISIBLE keeps the marker's layout space, so the front layout does not shift between
     * current and other cities.
     */
    public void setIvCurrentPlace(boolean isCurrent) {
        if (isCurrent) {
            mIvCurrentPlaceFront.setVisibility(View.VISIBLE);
            mIvCurrentPlaceBack.setImageResource(R.drawable.ic_set_current_disabled);
        } else {
            mIvCurrentPlaceFront.setVisibility(View.INVISIBLE);
            mIvCurrentPlaceBack.setImageResource(R.drawable.ic_set_current_enabled);
        }
    }

    public void setTvCityName(City city) {
        // Writes "Name (Country)" to both sides; city.country must be non-null once the name check
        // passes. A null city or an empty name leaves both texts unchanged.
        if (city != null && city.getName() != null && !city.getName().isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(city.getName());
            stringBuilder.append(" (");
            stringBuilder.append(city.country.getName());
            stringBuilder.append(")");
            mTvCityNameFront.setText(stringBuilder.toString());
            mTvCityNameBack.setText(stringBuilder.toString());
            if(city.isExternal){
                // the leading space is replaced by the icon
                SpannableString spannableString = new SpannableString(" " + stringBuilder.toString());
                CenteredImageSpan centeredImageSpan = new CenteredImageSpan(mContext, R.drawable.ic_automatical_calculating);
                // The span covers index 0 to 1, exactly the added space, so only the icon replaces
                // it. The back side keeps the plain text.
                spannableString.setSpan(centeredImageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvCityNameFront.setText(spannableString);
            }
        }
    }

    public void setTvNamaz(String namaz) {
        if (namaz != null && !namaz.isEmpty()) {
            mTvNamaz.setText(namaz);
        }

    }

    /**
     * Every ":" becomes a line break, so "05:30" shows as 05 above 30. In 12-hour mode the
     * DateUtils results are split the same way, and AM/PM goes to its own view, which is hidden
     * again in 24-hour mode.
     */
    public void setTvBraroBex(String braroBex) {
        if (braroBex != null && !braroBex.isEmpty()) {
            if (DateFormat.is24HourFormat(mContext)) {
                StringBuilder braroBex24 = new StringBuilder(braroBex.replace(":", "\n"));
                mTvBraroBex.setText(braroBex24);
                mTvBraroBexAmPm.setVisibility(View.GONE);
            } else {
                String onlyDigits = DateUtils.convertTo12HoursOnlyDigits(braroBex);
                String onlyAmPm = DateUtils.convertTo12HoursOnlyAmPm(braroBex);
                StringBuilder braroBex12 = new StringBuilder(onlyDigits.replace(":", "\n"));
                mTvBraroBex.setText(braroBex12);
                mTvBraroBexAmPm.setVisibility(View.VISIBLE);
                mTvBraroBexAmPm.setText(onlyAmPm);
            }
        }
    }

    public void setTvBraroBexSize(int textSize) {
        // TextView.setTextSize(float) reads the value as scaled pixels.
        mTvBraroBex.setTextSize(textSize);
    }

    public void setTvTimeLeft(String timeLeft) {
        if (timeLeft != null && !timeLeft.isEmpty()) {
            mTvTimeLeft.setText(timeLeft);
        }
    }

    public void setIvPin(boolean isPined) {
        mIvPinFront.setVisibility(isPined ? View.VISIBLE : View.INVISIBLE);
        // The pin state is a background on the back, not an image source.
        mIvPinBack.setBackgroundResource(isPined ? R.drawable.ic_pin_on : R.drawable.ic_pin_off);
    }

    public View getItemView() {
        return mItemView;
    }

    /**
     * Getters like this let the caller attach listeners to back-side controls.
     */
    public ImageView getIvDelete() {
        return mIvDelete;
    }

    public ImageView getIvCurrentPlaceBack() {
        return mIvCurrentPlaceBack;
    }

    public ImageView getIvPinBack() {
        return mIvPinBack;
    }

    public TextView getTvCurrentLocation() {
        return mTvCurrentLocation;
    }

    public void setTvCurrentLocation(String currentLocation) {
        // An empty value hides the label and makes it unclickable; a non-empty value shows it but
        // does not restore clickability.
        if (currentLocation != null && !currentLocation.isEmpty()) {
            mTvCurrentLocation.setVisibility(View.VISIBLE);
            mTvCurrentLocation.setText(currentLocation);
        } else {
            mTvCurrentLocation.setVisibility(View.INVISIBLE);
            mTvCurrentLocation.setClickable(false);
        }
    }

    public ImageView getIvReturnFromBackSide() {
        return mIvReturnFromBackSide;
    }
}
