package holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarobex.R;

/**
 * A row of the detected-cities list (autodetect_city_item): the city's name, where its times come
 * from, and the check mark of the chosen one.
 */
public class CityViewHolder extends RecyclerView.ViewHolder {

    private final TextView nameView;
    private final TextView modeView;
    private final ImageView checkView;

    public CityViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.autodetect_city_item, parent, false));
        nameView = itemView.findViewById(R.id.tvAutodetectItemCityName);
        modeView = itemView.findViewById(R.id.tvAutodetectItemCityTimetablesMode);
        checkView = itemView.findViewById(R.id.ivAutodetectItemCityIcon);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setCalculated(boolean calculated) {
        modeView.setText(calculated ? R.string.tab_main_search_timetable_calculated : R.string.tab_main_search_timetable_database);
    }

    public void setClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }

    /** 0 clears the check mark. */
    public void setCheckIcon(int drawableRes) {
        checkView.setImageResource(drawableRes);
    }
}
