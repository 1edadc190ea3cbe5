package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brarobex.R;
import com.brarobex.city.City;

import holder.CityViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * CitySelectAdapter - адаптер который используется для создания списка
 * Адаптер, который создает для города итем, который состоит: из списка городов, нажатие для выбора города.(адаптер-связь между View и Data)
 */
public class CitySelectAdapter extends RecyclerView.Adapter<CityViewHolder> {
	/**
	 * Список городов
	 */
	private final List<City> cities;

	/**
	 * Созданные холдеры итемов
	 */
	private final List<CityViewHolder> holders;

	/**
	 * Выбранная позиция города
	 */
	private int selectedIndex;

	public CitySelectAdapter(List<City> cities) {
		this.cities = cities;
		holders = new ArrayList<>();
		// Selection starts at the first city; getSelectedCity returns it until the user taps
		// another.
		selectedIndex = 0;
	}
  /**
   * Создание итема на основе списка cities, который будет показан в UI.
   */
  @Override
  public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    CityViewHolder holder = new CityViewHolder(LayoutInflater.from(parent.getContext()), parent);
    if (!holders.contains(holder)) {
      // holders keeps every holder ever created, so refreshChecks also reaches holders that are
      // off screen.
      holders.add(holder);
    }
    refreshChecks();
    return holder;
  }
  /**
   * Заполнение итема данными города
   */
  @Override
  public void onBindViewHolder(CityViewHolder holder, final int position) {
    holder.setName(cities.get(position).getName());
    holder.setCalculated(cities.get(position).isCalculated());
    holder.setClickListener((View view) -> {
      onCityClick(position, view);
    });
    refreshChecks();
  }
  /**
   * При нажатии на итем запоминается выбранная позиция и обновляются отметки.
   */
  private void onCityClick(int position, View view) {
    selectedIndex = position;
    refreshChecks();
  }
  /**
   * refreshChecks снимает отметку со всех итемов и ставит её на выбранный.
   */
  private void refreshChecks() {
		// Each holder is checked only if it is bound to the selected position, so only the row of
		// the selected city shows the check after each call.
		for (CityViewHolder holder : holders) {
			holder.setCheckIcon(holder.getAdapterPosition() == selectedIndex
					? R.drawable.ic_autodetect_city_check : 0);
		}
	}
  /**
   * getItemCount возвращает количество итемов,
   */
  @Override
  public int getItemCount() {
    return cities == null ? 0 : cities.size();
  }
  public City getSelectedCity() {
		// Returns null for a null or empty list instead of indexing into it.
		if (cities == null || cities.isEmpty()) {
			return null;
		}
		return cities.get(selectedIndex);
	}
}
