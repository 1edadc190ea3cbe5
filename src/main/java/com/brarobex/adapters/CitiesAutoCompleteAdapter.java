/*
 * Shows city suggestions for a typed query without searching itself. Each query that reaches the
 * filter is passed to the listener, or reported as an error when there is no network. The listener
 * later hands the loaded cities to updateCities, which replaces the list and refreshes the
 * dropdown. So what the filter returns is always the list already held, not the matches for the
 * current text.
 */
package com.brarobex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.brarobex.R;
import com.brarobex.entity.City;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions of the favourites' city search: each typed query is handed to the listener, which
 * loads the matching cities and passes them back through updateCities.
 */
public class CitiesAutoCompleteAdapter extends BaseAdapter implements Filterable {

    public interface NetworkChecker {
        boolean isNetworkConnected();
    }

    /**
     * Both methods are called from performFiltering, so they run off the main thread.
     */
    public interface OnCityLoadingListener {
        void onCityLoadingError();

        void performLoadingAutocomplete(String text);
    }

    private final NetworkChecker networkChecker;
    private final Context context;
    /**
     * Never null: it starts empty, and updateCities turns null into an empty list.
     */
    private List<City> cities = new ArrayList<>();
    private OnCityLoadingListener onCityLoadingListener;

    public CitiesAutoCompleteAdapter(NetworkChecker networkChecker, Context context) {
        this.networkChecker = networkChecker;
        this.context = context;
    }

    public void setOnCityLoadingListener(OnCityLoadingListener onCityLoadingListener) {
        this.onCityLoadingListener = onCityLoadingListener;
    }

    public void updateCities(List<City> cities) {
        // The given list is kept as it is, not copied.
        this.cities = cities == null ? new ArrayList<>() : cities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public City getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the city's own id, not its position in the list.
        return cities.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when no recycled view is passed in.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_search_result, parent, false);
        }
        City city = getItem(position);
        // For example, a city with a country shows as "Name (CountryName)", and one without a
        // country shows its name alone.
        String name = city.getCountry() != null ? city.getName() + " (" + city.getCountry().getName() + ")" : city.getName();
        ((TextView) convertView.findViewById(R.id.city_name)).setText(name);
        ((TextView) convertView.findViewById(R.id.city_calculated)).setText(city.isExternal
                ? R.string.tab_main_search_timetable_calculated : R.string.tab_main_search_timetable_database);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Runs on the filter's worker thread; the loaded cities arrive later via updateCities.
                if (constraint != null && onCityLoadingListener != null) {
                    // A null constraint or an unset listener skips both calls, and the current
                    // list is still returned.
                    if (networkChecker.isNetworkConnected()) {
                        onCityLoadingListener.performLoadingAutocomplete(constraint.toString());
                    } else {
                        onCityLoadingListener.onCityLoadingError();
                    }
                }
                // These results hold the cities from before this query; the query's matches arrive
                // later through updateCities.
                FilterResults results = new FilterResults();
                results.values = cities;
                results.count = cities.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The results are not used; the adapter redraws from its own cities list.
                notifyDataSetChanged();
            }
        };
    }
}
