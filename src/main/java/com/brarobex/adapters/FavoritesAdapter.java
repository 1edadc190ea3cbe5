/*
 * Feeds a RecyclerView of square favorite-city cards plus an optional add-city button.
 * getItemViewType decides the type for each position. onCreateViewHolder inflates the matching
 * layout and gives it a fixed square size with margins. onBindViewHolder fills a card with the
 * city name, the current prayer name and time, a countdown, and pin and current-place marks. It
 * also wires each clickable part to OnFavoriteClickListener. Each bound card view is recorded
 * against its city in items, which getItems exposes.
 */
package com.brarobex.adapters;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarobex.BuildConfig;
import com.brarobex.R;
import com.brarobex.adapters.holder.FavoriteAddCityViewHolder;
import com.brarobex.adapters.holder.FavoriteCityViewHolder;
import com.brarobex.data.SettingsManager;
import com.brarobex.entity.FavouriteCity;
import com.brarobex.model.themes.ThemeFabric;
import com.brarobex.utils.DateUtils;
import com.brarobex.utils.NamazUtils;
import com.brarobex.utils.androiidUtils.AndroidUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class FavoritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes rather than positions: 0 means a city card and 1 the add-city button.
     */
    private static final int CITY_ITEM_POSITION = 0;
    private static final int ADD_CITY_BUTTON_POSITION = 1;
    private static final String TAG = FavoritesAdapter.class.getCanonicalName();

    private List<FavouriteCity> cities;
    private OnFavoriteClickListener clickListener;
    private DisplayMetrics metrics;
    private SettingsManager settingsManager;
    /**
     * Prayer index used to pick the add-button image from the theme.
     */
    private int namazIndex;
    private int cardSize = 0;
    private Context context;
    /**
     * Card view to city, filled in onBindViewHolder; because the view is the key, a recycled view
     * is overwritten with the city it is bound to next.
     */
    private Map<View, FavouriteCity> items;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getItemViewBasedOnViewType(viewType, parent);
        // Only an unknown view type gives a null view, and getItemViewBasedOnViewType logs that
        // case.
        if (view == null) {
            return null;
        }
        setItemViewLayoutParamsBasedOnScreen(view);
        if (viewType == CITY_ITEM_POSITION) {
            return new FavoriteCityViewHolder(context, view);
        } else
        if (viewType == ADD_CITY_BUTTON_POSITION) {
            return new FavoriteAddCityViewHolder(view);
        } else {
            return null;
        }
    }

    public FavoritesAdapter(List<FavouriteCity> cities, Context context, SettingsManager settingsManager, DisplayMetrics metrics, int namazIndex, OnFavoriteClickListener clickListener) {
        this.cities = cities;
        this.context = context;
        this.settingsManager = settingsManager;
        this.metrics = metrics;
        this.namazIndex = namazIndex;
        this.clickListener = clickListener;
        items = new HashMap<>();
    }

    public void setCities(List<FavouriteCity> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    private View getItemViewBasedOnViewType(int viewType, ViewGroup parent) {
        if (viewType == CITY_ITEM_POSITION) {
            return LayoutInflater.from(context)
                    .inflate(R.layout.favorite_city_item, parent, false);
        } else if (viewType == ADD_CITY_BUTTON_POSITION) {
            return LayoutInflater.from(context)
                    .inflate(R.layout.favorite_add_city_layout, parent, false);
        } else {
            Log.e(TAG, "Error while inflating layout for favorite city recycler view. It is not city and not add button.");
            return null;
        }
    }

    private void setItemViewLayoutParamsBasedOnScreen(View view) {
        // 4dp converted to pixels for the screen density and applied on all four sides.
        int margins = (int) AndroidUtils.dpToPx(4, context);
        // The card is a square whose side is the width_favourite_city_card dimension, read again
        // for each created view and kept in cardSize.
        cardSize = (int) context.getResources().getDimension(R.dimen.width_favourite_city_card);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(cardSize, cardSize);
        layoutParams.setMargins(margins, margins, margins, margins);
        view.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return cities != null ? cities.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (cities == null) {
            return -1;
        }
        // Example: with [A, B, null], positions 0 and 1 are cards and position 2 is the add
        // button, while with [A, B] every position is a card and no button appears; a null
        // anywhere but last still gets the card type.
        if (cities.isEmpty()) {
            return ADD_CITY_BUTTON_POSITION;
        } else if (position == cities.size() - 1 && cities.get(cities.size() - 1) == null) {
            return ADD_CITY_BUTTON_POSITION;
        }
        return CITY_ITEM_POSITION;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Switches on the holder's own view type, which getItemViewType chose for this position.
        switch (holder.getItemViewType()) {
            case CITY_ITEM_POSITION:
                // Recorded before binding so that items maps this card view to the city now at
                // this position.
                items.put(((FavoriteCityViewHolder)holder).getItemView(), cities.get(position));
                bindCityCard(((FavoriteCityViewHolder)holder), position);
                break;
            case ADD_CITY_BUTTON_POSITION:
                FavoriteAddCityViewHolder favoriteAddCityViewHolder = (FavoriteAddCityViewHolder) holder;
                favoriteAddCityViewHolder.getItemView().setOnClickListener(view -> clickListener.onAddFavoriteClick());
                bindAddCityButton(favoriteAddCityViewHolder);
                break;
            default:
                Log.e(TAG, "Error while binding view holder recycler view. It is not city and not add button.");
                break;
        }
    }

    private void bindCityCard(FavoriteCityViewHolder holder, int position) {
        SettingsManager settingsManager = new SettingsManager(context);
        FavouriteCity city = cities.get(position);

        // The listeners look the city up by position in the current list when clicked, not when
        // bound.
        setListeners(holder, position);
        if (city != null && holder != null) {

            bindFrontImage(city, holder);
            holder.setTvCityName(city.getCity());
            // Prayer name and time are set only when a current prayer is known; otherwise those
            // views are left untouched.
            if (city.getCurrentNamaz() != null) {
                holder.setTvNamaz(NamazUtils.getName(context, city.getCurrentNamaz().index));
                // The prayer time is in epoch milliseconds and is shown as 24-hour HH:mm in the
                // device's default time zone.
                holder.setTvBraroBex(new SimpleDateFormat("HH:mm").format(new Date(city.getCurrentNamaz().time)));
            }
            // External cities get the automatic-calculation label, which setListeners makes
            // clickable; other cities pass null.
            if (city.getCity() != null && city.getCity().isExternal) {
                holder.setTvCurrentLocation(context.getString(R.string.favorites_automatical_calculation));
            } else {
                holder.setTvCurrentLocation(null);
            }
            bindTimeLeft(holder, city);
            holder.setIvPin(city.isPinned());
            if (city.getCity() != null) {
                // Marks the card whose city id equals the city id stored in settings.
                holder.setIvCurrentPlace(city.getCity().getId() == settingsManager.getCityId());
            }
        }
    }

    private void setListeners(FavoriteCityViewHolder holder, int position) {
        // While the delete button is visible, a tap or long press on the front only hides it
        // instead of flipping the card or running the long-click action.
        holder.getItemView().findViewById(R.id.flFavoriteCardFront).setOnClickListener(view -> {
            if (holder.getIvDelete().getVisibility() == View.VISIBLE) {
                clickListener.onHideDeleteButton();
            } else {
                clickListener.onFlipCard(holder.getItemView(), cities.get(position));
            }
        });
        holder.getItemView().findViewById(R.id.flFavoriteCardFront).setOnLongClickListener(view -> {
            if (holder.getIvDelete().getVisibility() == View.VISIBLE) {
                clickListener.onHideDeleteButton();
                return true;
            } else {
                return clickListener.onLongClickCard();
            }
        });
        holder.getIvReturnFromBackSide().setOnClickListener((ignored) -> clickListener.onFlipCard(holder.getItemView(), cities.get(position)));
        holder.getIvPinBack().setOnClickListener((ignored) -> clickListener.onPinClick(holder.getItemView(), cities.get(position), cities));
        holder.getIvDelete().setOnClickListener((ignored) -> clickListener.onDeleteFavoriteCityClick(cities.get(position), cities));
        holder.getIvCurrentPlaceBack().setOnClickListener((ignored) -> clickListener.onPinClick(holder.getItemView(), cities.get(position), cities));
        holder.getTvCurrentLocation().setOnClickListener((ignored) -> clickListener.onCalculationMethodClick(cities.get(position)));
        holder.getIvCurrentPlaceBack().setOnClickListener((ignored) -> clickListener.onSetCurrentCityClick(cities.get(position)));
    }

    private void bindFrontImage(FavouriteCity city, FavoriteCityViewHolder holder) {
        if (city != null && holder != null && city.getCurrentNamaz() != null) {
            holder.setIvBackgroundFront(ThemeFabric.provideTheme(context).getNamazBackgroundCard(city.getCurrentNamaz().index));
        }
    }

    private void bindTimeLeft(FavoriteCityViewHolder holder, FavouriteCity city) {
        if (city != null && city.getCurrentNamaz() != null && city.getCity() != null) {
            // Without a zone id, the zone comes from the city's GMT offset, or from null for the
            // current city. With a zone id, the device default is used when this is the city saved
            // in settings, and the named zone otherwise.
            TimeZone timeZone = city.getCity().getTimeZoneId() == null
                    ? DateUtils.getTimezoneBasedOnOffset(city.isCurrentCity() ? null : city.getCity().gmtOffset)
                    : city.getCity().id == settingsManager.getCityId()
                    ? TimeZone.getDefault()
                    : java.util.TimeZone.getTimeZone(city.getCity().getTimeZoneId());
            long utc = System.currentTimeMillis();
            // Shifts the current time from device time into the city's time: for a city 3 hours
            // ahead of the device, cityTime is now plus 10,800,000 ms. The city offset is taken at
            // the prayer time, so a daylight-saving change before the prayer is included.
            long cityTime = utc + timeZone.getOffset(city.getCurrentNamaz().time) - TimeZone.getDefault().getOffset(utc);
            // Milliseconds are rounded to seconds and then to minutes: 89,500 ms becomes 90 s,
            // then 1.5 minutes, which rounds to 2.
            long minutesLeftCalculated = Math.round(Math.round(((city.getCurrentNamaz().time - cityTime) / 1000d)) / 60f);
            // A negative value means the prayer time has passed; its absolute value is formatted
            // with pattern_min, so -7 shows 7.
            if (minutesLeftCalculated < 0) {
                holder.setTvTimeLeft(String.format(context.getString(R.string.pattern_min), minutesLeftCalculated * (-1)));
            } else if (minutesLeftCalculated < 1) {
                holder.setTvTimeLeft(context.getString(R.string.lower_min));
            } else if (minutesLeftCalculated < 15) {
                holder.setTvTimeLeft(String.format(context.getString(R.string.after_n_min), minutesLeftCalculated));
            } else if (minutesLeftCalculated < 60) {
                holder.setTvTimeLeft(String.format(context.getString(R.string.after_n_min), minutesLeftCalculated));
            } else {
                // Integer division gives the hours and the remainder gives the minutes, so 135
                // shows 2 hours and 15 minutes.
                holder.setTvTimeLeft(String.format(context.getString(R.string.after_d_hours_n_mins), minutesLeftCalculated / 60, Math.round(minutesLeftCalculated % 60)));
            }
        }
    }


    private void bindAddCityButton(FavoriteAddCityViewHolder addCityCardViewHolder) {
        // Without the IAP build flag the button is hidden once the list holds more than 5 entries,
        // and a null placeholder counts, so [5 cities, null] hides it.
        if (cities.size() > 5 && !BuildConfig.IAP) {
            addCityCardViewHolder.setVisibility(View.GONE);
        } else {
            addCityCardViewHolder.setVisibility(View.VISIBLE);
        }
        addCityCardViewHolder.setImage(context, ThemeFabric.provideTheme(context).getFavoritesAddImage(namazIndex));
    }

    public Map<View, FavouriteCity> getItems() {
        return items;
    }

    /**
     * Callbacks for each user action on the cards and the add button; the ones that take a list
     * receive this adapter's current cities list.
     */
    public interface OnFavoriteClickListener {
        void onSetCurrentCityClick(FavouriteCity city);

        void onFlipCard(View view, FavouriteCity city);

        void onPinClick(View view, FavouriteCity city, List<FavouriteCity> cities);

        void onDeleteFavoriteCityClick(FavouriteCity city, List<FavouriteCity> cities);

        void onCalculationMethodClick(FavouriteCity city);

        void onAddFavoriteClick();

        void onHideDeleteButton();

        /**
         * Its result is returned as the long-click result, meaning whether the press was consumed.
         */
        boolean onLongClickCard();
    }
}
