/*
 * Holds the "add" tile of a favourites list. It finds one ImageView by id, loads whatever model
 * Glide accepts into it, and changes visibility on the whole item.
 */
package com.brarobex.adapters.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brarobex.R;

public class FavoriteAddCityViewHolder extends RecyclerView.ViewHolder {
    private ImageView mImage;
    private View mItemView;

    public FavoriteAddCityViewHolder(View itemView) {
        super(itemView);
        mImage = itemView.findViewById(R.id.ivAddFavoriteButton);
        mItemView = itemView;
    }

    public void setImage(Context context, Object image) {
        // Glide.with(context) ties the load to that context's lifecycle.
        Glide.with(context).load(image).into(mImage);
    }

    public View getItemView() {
        return mItemView;
    }

    public void setVisibility(int visibility) {
        mItemView.setVisibility(visibility);
    }
}
