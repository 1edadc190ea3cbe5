/*
 * Shows one row of an autodetected-city list. The constructor inflates autodetect_city_item and
 * binds three views with ButterKnife. The setters fill the name, a timetable-mode label, a
 * selection icon and a row click listener.
 */
package com.brarobex.adapters.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarobex.R;

public class AutodetectCityViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tvAutodetectItemCityName)
    TextView mTvCityName;

    @BindView(R.id.tvAutodetectItemCityTimetablesMode)
    TextView mTvTimetablesMode;

    @BindView(R.id.ivAutodetectItemCityIcon)
    ImageView mIvSelectIcon;

    public AutodetectCityViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.autodetect_city_item, parent, false));
        ButterKnife.bind(this, itemView);
    }

    /**
     * A null or empty name leaves the text unchanged, so a recycled row can keep its previous city
     * name.
     */
    public void setCityName(String name){
        if (name != null && !name.isEmpty()) {
            mTvCityName.setText(name);
        }
    }

    /**
     * Both the colour and the text are set in each branch, so a recycled row shows nothing left
     * over from its last mode.
     */
    public void setTimetablesMode(boolean isCalculated) {
        if (isCalculated) {
            mTvTimetablesMode.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.text_calculating_timing));
            mTvTimetablesMode.setText(itemView.getContext().getString(R.string.autodetect_calculated_timetables));
        } else {
            mTvTimetablesMode.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.textGreen));
            mTvTimetablesMode.setText(itemView.getContext().getString(R.string.autodetect_preset_timetables));
        }
    }

    /**
     * Expects a drawable resource id.
     */
    public void setSelectedIcon(int id) {
        mIvSelectIcon.setImageResource(id);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }
}
