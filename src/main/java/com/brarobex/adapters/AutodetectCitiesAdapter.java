/*
 * Shows a list of candidate cities in a RecyclerView and lets one of them be marked with a check
 * icon. Every created holder is kept in mHolders so that recheckCity can repaint the icon on all
 * of them whenever the checked position changes, whether by a click, a bind or a new holder.
 * getCheckedCity returns the city at the checked position, or CityUtils.getGrozny when there are
 * no cities.
 */
package com.brarobex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarobex.R;
import com.brarobex.adapters.holder.AutodetectCityViewHolder;
import com.brarobex.entity.City;
import com.brarobex.utils.CityUtils;

import java.util.ArrayList;
import java.util.List;

public class AutodetectCitiesAdapter extends RecyclerView.Adapter<AutodetectCityViewHolder> {
    private static final int EMPTY_IMAGE = 0;

    /**
     * Backing list as passed in; a null list is treated as zero items by getItemCount.
     */
    private List<City> mCities;
    /**
     * Every holder this adapter has created, so that recheckCity can update icons on holders other
     * than the one being bound.
     */
    private List<AutodetectCityViewHolder> mHolders;

    /**
     * Adapter position of the checked city; starting at 0 means the first city is checked until a
     * click.
     */
    private int mCheckPosition;

    public AutodetectCitiesAdapter(List<City> cities) {
        this.mCities = cities;
        mHolders = new ArrayList<>();
        mCheckPosition = 0;
    }

    @NonNull
    @Override
    public AutodetectCityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AutodetectCityViewHolder holder = new AutodetectCityViewHolder(LayoutInflater.from(parent.getContext()), parent);
        if (!mHolders.contains(holder)){
            mHolders.add(holder);
        }
        recheckCity();
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AutodetectCityViewHolder holder, int position) {
        holder.setCityName(mCities.get(position).getName());
        holder.setTimetablesMode(mCities.get(position).isExternal);
        holder.setOnClickListener(view -> {
            // The position captured at bind time becomes the checked one, and recheckCity moves
            // the icon from the old holder to this one.
            mCheckPosition = position;
            recheckCity();
        });
        // Repainting all holders on each bind keeps the icon right when a recycled holder now
        // shows a different position.
        recheckCity();
    }

    /**
     * Sets the icon on every holder created so far. A holder is checked when its adapter
     * position equals mCheckPosition.
     */
    private void recheckCity() {
        for (AutodetectCityViewHolder holder : mHolders){
            holder.setSelectedIcon(holder.getAdapterPosition() == mCheckPosition
                    ? R.drawable.ic_autodetect_city_check : EMPTY_IMAGE);
        }
    }

    @Override
    public int getItemCount() {
        return mCities == null ? 0 : mCities.size();
    }

    public City getCheckedCity(Context context) {
        if (mCities == null || mCities.isEmpty()){
            return CityUtils.getGrozny(context);
        } else {
            return mCities.get(mCheckPosition);
        }
    }

}
