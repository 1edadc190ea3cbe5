/*
 * Supplies city search results to an Android list widget and relays typed queries outward. The
 * filter does no local matching: each non-empty query is passed to the registered
 * CitySearchListener, and the list already held is republished unchanged. Fresh results come in
 * separately through setCityResults, which swaps the held list and refreshes the view. Each row
 * shows the city name plus one of two labels and text colors, chosen by isCalculated.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.brarobex.R;

import app.citysearch.SearchResultData;

import java.util.LinkedList;
import java.util.List;

/**
 * CitySearchAdapter - адаптер городов
 */
public class CitySearchAdapter extends BaseAdapter implements Filterable {

    public interface CitySearchListener {
        void onQueryChanged(String query);
    }

    /**
     * Starts as an empty list rather than null. It is replaced as a whole by setCityResults or
     * publishResults and is never modified in place here.
     */
    private List<SearchResultData> cityResults = new LinkedList<>();
    private CitySearchListener listener;

    @Override
    public int getCount() {
        return (cityResults == null) ? 0 : cityResults.size();
    }

    @Override
    public SearchResultData getItem(int position) {
        // A negative or too-large position returns null instead of throwing.
        return cityResults != null && position >= 0 && position < cityResults.size() ?
                cityResults.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        if (cityResults != null && position >= 0 && position < cityResults.size()) {
            return cityResults.get(position).getId();
        }
        // -1 is returned for any position outside the current list.
        return -1L;
    }

    public void setListener(CitySearchListener listener) {
        this.listener = listener;
    }

    public void setCityResults(List<SearchResultData> cityResults) {
        // A null or empty list does not clear the rows. The previous results stay in place and
        // observers are only told the data set is invalid.
        if (cityResults == null || cityResults.size() <= 0) {
            this.notifyDataSetInvalidated();
        } else {
            this.cityResults = cityResults;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence charSequence) {
                Filter.FilterResults filterResults = new Filter.FilterResults();
                // Per the Filter contract, performFiltering runs on a worker thread, so the
                // listener is called off the UI thread. A null or empty query returns empty
                // FilterResults with count 0.
                if (charSequence != null && charSequence.length() != 0) {
                    listener.onQueryChanged(charSequence.toString());
                    filterResults.values = cityResults;
                    filterResults.count = cityResults.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, Filter.FilterResults results) {
                // A count of 0, as for an empty query or an empty held list, leaves cityResults
                // and the displayed rows as they are.
                if (results != null && results.count > 0) {
                    cityResults = (List<SearchResultData>) results.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_city_search_result_light, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.city_name);
        TextView isCacl = (TextView) convertView.findViewById(R.id.city_calculated);
        // Reads straight from cityResults, so the position must be within the list that getCount
        // reported.
        SearchResultData data = cityResults.get(position);
        name.setText(data.getName());
        if (data.isCalculated()) {
            isCacl.setTextColor(parent.getContext().getResources().getColor(R.color.text_calculating_timing));
            isCacl.setText(R.string.tab_main_search_timetable_calculated);
        } else {
            isCacl.setTextColor(parent.getContext().getResources().getColor(R.color.namaz_now_background));
            isCacl.setText(R.string.tab_main_search_timetable_database);
        }
        return convertView;
    }
}
