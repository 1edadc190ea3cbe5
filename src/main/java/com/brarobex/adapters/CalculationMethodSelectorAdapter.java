/*
 * Backs a list of calculation method names in which each row shows a radio button for the active
 * choice and an indicator for a delayed choice. A row click makes that row active and redraws the
 * list. The last row is treated as a custom method and reported through
 * OnLastElementClickListener, and any other row through OnItemClickListener. Callers can rename
 * the last row, reselect both indices or clear the delayed indicator. reSelectActiveIndex and
 * updateLastElementName do not redraw by themselves, while clearLastElement does.
 */
package com.brarobex.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brarobex.R;

import java.util.List;

public class CalculationMethodSelectorAdapter extends BaseAdapter {

    public interface OnItemClickListener{
        void onItemClicked(int index);
    }

    public interface OnLastElementClickListener{
        void onLastElementClick();
    }

    private List<CharSequence> calculationMethods;
    /**
     * activeIndex is the row whose radio button is checked; delayedIndex is the row that shows the
     * alternative indicator, or -1 for none after resetDelayedIndex.
     */
    private int activeIndex, delayedIndex;
    private OnLastElementClickListener lastElementClickListener;
    private OnItemClickListener conflictListener;

    @Override
    public int getCount() {
        return calculationMethods.size();
    }

    @Override
    public Object getItem(int index) {
        return calculationMethods.size() > 0 ? calculationMethods.get(index) : 0;
    }

    @Override
    public long getItemId(int index) {
        return 0;
    }

    public CalculationMethodSelectorAdapter(List<CharSequence> calculationMethods, int delayedIndex, int activeIndex,
                                            OnLastElementClickListener lastElementClickListener,
                                            OnItemClickListener conflictListener) {
        this.calculationMethods = calculationMethods;
        this.delayedIndex = delayedIndex;
        this.activeIndex = activeIndex;
        this.lastElementClickListener = lastElementClickListener;
        this.conflictListener = conflictListener;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        View inflatedView = view;
        // A recycled row view is reused when one is given; only a null view is inflated.
        if (view == null) {
            inflatedView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_calculation_method, parent, false);
        }

        RadioButton radioButton = inflatedView.findViewById(R.id.radio1);
        TextView textView = inflatedView.findViewById(R.id.calculation_method_name);
        textView.setText(calculationMethods.get(index));
        radioButton.setChecked(index == activeIndex);
        inflatedView.findViewById(R.id.alternative_method_indicator)
                .setVisibility(delayedIndex == index
                        ? View.VISIBLE
                        : View.INVISIBLE);
        // The listener captures this row's index and is replaced on every getView, so a reused
        // view reports the row it now shows.
        inflatedView.setOnClickListener(currentView -> onItemClick(index));
        return inflatedView;
    }

    private boolean isCustomMethodSelected(int index) {
        // With 5 methods, only index 4 counts as the custom method.
        return getCount() - 1 == index;
    }

    private void onItemClick(int index) {
        if (isCustomMethodSelected(index)) {
            lastElementClickListener.onLastElementClick();
        } else {
            conflictListener.onItemClicked(index);
        }
        // The clicked row becomes active after the listener runs, for both kinds of row.
        activeIndex = index;
        notifyDataSetChanged();
    }

    public void updateLastElementName(String lastIndexName) {
        calculationMethods.set(calculationMethods.size() - 1, lastIndexName);
    }

    public void reSelectActiveIndex(int activeIndex, int delayedIndex) {
        this.activeIndex = activeIndex;
        this.delayedIndex = delayedIndex;
    }

    public void clearLastElement(String lastIndexName) {
        resetDelayedIndex();
        updateLastElementName(lastIndexName);
        notifyDataSetChanged();
    }

    public void resetDelayedIndex() {
        // -1 never equals a row index, so no row shows the indicator.
        delayedIndex = -1;
    }
}
