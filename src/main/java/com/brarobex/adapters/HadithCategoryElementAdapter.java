/*
 * Lists the hadiths of one category as tappable rows, each showing a title built from two hadith
 * fields and a body text. The holder passes each tap to the listener given at construction as an
 * adapter position. The list may be absent, and then no rows show.
 */
package com.brarobex.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarobex.R;
import com.brarobex.entity.Hadith;

import java.util.ArrayList;
import java.util.List;

public class HadithCategoryElementAdapter extends RecyclerView.Adapter<HadithCategoryElementAdapter.ElementViewHolder> {

    private List<Hadith> mHadiths;
    private OnHadithClickListener onHadithClickListener;

    public HadithCategoryElementAdapter(List<Hadith> hadiths, OnHadithClickListener onHadithClickListener){
        this.mHadiths = hadiths;
        this.onHadithClickListener = onHadithClickListener;
    }

    @Override
    public ElementViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new HadithCategoryElementAdapter.ElementViewHolder(LayoutInflater.from(viewGroup.getContext()),viewGroup);
    }

    @Override
    public void onBindViewHolder(ElementViewHolder elementViewHolder, int i) {
        // The title is getFieldB and getFieldA joined by one space, with B first.
        elementViewHolder.tvHadithTitle.setText(String.format("%s %s",
                mHadiths.get(i).getFieldB(), mHadiths.get(i).getFieldA()));
        elementViewHolder.tvHadithText.setText(mHadiths.get(i).getFieldE());
    }

    @Override
    public int getItemCount() {
        return mHadiths == null ? 0 : mHadiths.size();
    }

    public void clear(){
        // With no list, getItemCount returns 0, so the notified view empties.
        mHadiths = null;
        notifyDataSetChanged();
    }

    /**
     * Stores a copy, so later changes to the caller's list do not reach this adapter. A null
     * argument keeps the previous list, and no notification is sent here.
     */
    public void update(List<Hadith> hadiths){
        if(hadiths!=null)
            this.mHadiths = new ArrayList<>(hadiths);
    }

    class ElementViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvHadithTitle)
        TextView tvHadithTitle;
        @BindView(R.id.tvHadithText)
        TextView tvHadithText;

        ElementViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.item_hadith_element, parent,false));
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(view -> onHadithClickListener.onHadithClick(getAdapterPosition()));
        }
    }

    public interface OnHadithClickListener{
        void onHadithClick(int position);
    }
}
