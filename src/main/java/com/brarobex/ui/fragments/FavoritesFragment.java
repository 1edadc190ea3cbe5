/*
 * Shows the user's favourite cities as pages in a pager, each with its next prayer time, and lets
 * the user search for and add more cities through an autocomplete field. The favourites presenter
 * loads the stored list. setupFavoriteLocations works out each city's next prayer from stored
 * prayer days, per-city deltas and a time zone offset, drops cities that yield none, sorts the
 * rest and appends a null placeholder before the list reaches the pager adapter. Picking a search
 * result reads or fetches that city's prayer days, applies the global deltas, skips duplicates and
 * asks the presenter to store it; the presenter's success or error callbacks then update the
 * adapter and hide the loading state. A repeating timer reloads favourites while the fragment is
 * resumed and is paused while the calculation-method panel is open.
 */
package com.brarobex.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewKt;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarobex.BuildConfig;
import com.brarobex.R;
import com.brarobex.adapters.CitiesAutoCompleteAdapter;
import com.brarobex.adapters.FavoritesPagerAdapter;
import com.brarobex.data.database.DbNew;
import com.brarobex.data.datasources.PrayerDayDataSource;
import com.brarobex.entity.City;
import com.brarobex.entity.FavouriteCity;
import com.brarobex.entity.Namaz;
import com.brarobex.entity.preyerDay.PrayerDay;
import com.brarobex.global.enums.PurchaseState;
import com.brarobex.page.qibla.manager.Preferences;
import com.brarobex.presenter.FavoriteLocationsPresenter;
import com.brarobex.presenter.GeonamesPresenter;
import com.brarobex.ui.activity.MainActivity;
import com.brarobex.ui.activity.PurchaseFavoritesActivity;
import com.brarobex.utils.CityUtils;
import com.brarobex.utils.DateUtils;
import com.brarobex.utils.EventUtil;
import com.brarobex.utils.FavoriteCityUtils;
import com.brarobex.utils.NamazUtils;
import com.brarobex.utils.PrayerDayUtils;
import com.brarobex.utils.TimezoneUtil;
import com.brarobex.utils.androiidUtils.AndroidUtils;
import app.ext.ContextExtKtKt;
import com.brarobex.view.custom.CitiesAutoCompleteTextView;
import com.brarobex.view.custom.MainViewPager;
import com.brarobex.views.FavoriteLocationsView;
import com.brarobex.views.GeonamesView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import kotlin.Unit;

/**
 * Acts as the view for both presenters, the listener for autocomplete item clicks and city-loading
 * errors, the pager's swipe listener, and the handler for actions raised by each page fragment.
 */
public class FavoritesFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        CitiesAutoCompleteAdapter.OnCityLoadingListener, View.OnKeyListener, MainViewPager.OnMainViewPagerSwipeListener,
        FavoritesPageFragment.OnFavoriteActionsListener, FavoriteLocationsView, GeonamesView {
    /**
     * Taken from FavoriteCityUtils in onCreateView; the same ordering is used for the full sort in
     * setupFavoriteLocations and for the adapter's addItem and updateItem, so pages keep one
     * order.
     */
    private Comparator<FavouriteCity> favoriteCityComparator;
    //найденные города подставляются из адаптера, их модель зависит от запроса
    private CitiesAutoCompleteAdapter autoCompleteAdapter;
    /**
     * The fields annotated with BindView are filled by ButterKnife.bind in onCreateView and must
     * not be touched before it runs.
     */
    @BindView(R.id.favoritesViewPager)
    MainViewPager mViewPager;
    @BindView(R.id.pbFavoritesLoading)
    ProgressBar mPbFavoritesLoading;
    @BindView(R.id.favoritesAutoComplete)
    CitiesAutoCompleteTextView mAutoCompleteTextView;
    /**
     * Both presenters are injected in onCreateView, bound there and again in onResume, and unbound
     * in onPause.
     */
    @Inject
    FavoriteLocationsPresenter favoriteLocationsPresenter;
    @Inject
    GeonamesPresenter geonamesPresenter;
    @BindView(R.id.tvApply)
    TextView mBtnApplyCalculation;
    @BindView(R.id.fCalculationMethodSettings)
    FrameLayout fCalculationMethodSettings;
    @BindView(R.id.llSearchFavoriteCity)
    RelativeLayout mRlSearchContainer;
    @BindView(R.id.llPagerIndicatorContainer)
    LinearLayout mLlPagerIndicatorContainer;
    @BindView(R.id.pbCityLoading)
    ProgressBar mPbCityLoading;
    /**
     * Read from the arguments and 0 when absent; only values 1 to 5 select the themed button and
     * search-box colours, and any other value keeps the layout defaults.
     */
    private int mNamazIndex;
    /**
     * Set in onAttach only when the host is MainActivity; it serves as the context for dialogs,
     * services, theme lookups and data sources, and getContext returns it.
     */
    private MainActivity mainActivity;
    private FavoritesPagerAdapter pagerAdapter;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Holds the periodic reload subscription; resetTimer disposes it and sets it to null, so
     * setTimer always starts from a single live subscription.
     */
    private CompositeDisposable timerDisposable;
    /**
     * Stops the purchase screen from being launched again by repeated taps; cleared in onResume,
     * which runs again after that screen closes.
     */
    private boolean clickLocked;
    /**
     * Root of the inflated layout, used for the findViewById lookups of views that have no bound
     * field.
     */
    private View view;

    /**
     * Assigned in onAttach and cleared in onDetach; onBackPressed calls it without a null check,
     * so back handling only works while attached.
     */
    private OnFragmentInteractionListener listener = null;

    /**
     * Registered in a field initializer because an activity-result launcher must be registered
     * before the fragment is created; checkPurchaseFavorites launches it.
     */
    private ActivityResultLauncher<Intent> startForResult = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        result -> {
            // Only a cancelled purchase screen is handled: the search field gets its cursor and
            // active state back and the keyboard is closed. Any other result code does nothing
            // here.
            if (result.getResultCode() == Activity.RESULT_CANCELED) {
                mAutoCompleteTextView.setCursorVisible(true);
                mAutoCompleteTextView.setActivated(true);
                if (mainActivity.getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mainActivity.getCurrentFocus().getWindowToken(), 0);
                }
            }
        });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The enter transition waits until the pre-draw callback set up in onViewCreated calls
        // startPostponedEnterTransition, so the first frame is laid out before it animates.
        postponeEnterTransition();
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_favorites_cities, container, false);
        ButterKnife.bind(this, view);
        // Injection has to come before the bindView calls, since the presenters are injected
        // fields and are null until this line runs.
        getPresentersComponent().inject(this);
        favoriteLocationsPresenter.bindView(this);
        geonamesPresenter.bindView(this);
        mCompositeDisposable = new CompositeDisposable();
        if (getArguments() != null) {
            // The bundle key comes from a string resource, so the caller must build the arguments
            // with the same resource string.
            mNamazIndex = getArguments().getInt(getString(R.string.favorites_namaz_index_bundle_key), 0);
        }
        favoriteCityComparator = FavoriteCityUtils.getFavoriteCityComparator();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initCalculationMethodButton and initToolbar rely on mNamazIndex from
        // onCreateView, and initViewPager must create pagerAdapter before initPlusButton reads its
        // size.
        setupSystemBars(view);
        initCalculationMethodButton();
        initViewPager();
        initListeners();
        initAutocompleteTextView();
        initToolbar();
        initPlusButton();
        // Pre-draw is observed on the parent, which is cast to ViewGroup, so the fragment must be
        // placed inside a ViewGroup container.
        ViewKt.doOnPreDraw((ViewGroup) view.getParent(), v -> {
            startPostponedEnterTransition();
            return Unit.INSTANCE;
        });
    }

    private void setupSystemBars(View view) {
        // Lets the layout extend under the system bars; the header then gets an extra top margin
        // so its content stays below the status bar.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        AndroidUtils.addSystemTopMargin(view.findViewById(R.id.rlFavoriteHeaderContainer));
    }

    private void initListeners() {
        // Only downward swipes are let through; MainViewPager reports them to onSwipeBottom, which
        // behaves like the back button.
        mViewPager.setAllowedSwipeDirection(MainViewPager.SwipeDirection.DOWN);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Marks the dot at the selected position as enabled and all others as disabled; it
                // expects initPagerIndicators to have built one dot per page, else getChildAt
                // returns null.
                for (int i = 0; i < mLlPagerIndicatorContainer.getChildCount(); i++) {
                    if (i == position) {
                        mLlPagerIndicatorContainer.getChildAt(position).setBackgroundResource(R.drawable.indicator_enabled);
                    } else {
                        mLlPagerIndicatorContainer.getChildAt(i).setBackgroundResource(R.drawable.indicator_disabled);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.btnDelete)
    protected void onRemoveFavorites() {
        // Passes the same long-click action to every page fragment that is not null, as if each
        // page's card had been long-pressed.
        FavoritesPagerAdapter adapter = (FavoritesPagerAdapter) mViewPager.getAdapter();
        if (adapter != null) {
            List<FavoritesPageFragment> list = adapter.getFragments();
            if (list != null && !list.isEmpty()) {
                for (FavoritesPageFragment f : list) {
                    if (f != null) {
                        f.onLongClickCard();
                    }
                }
            }
        }
    }

    private void initCalculationMethodButton() {
        // Button text is upper-cased unless the current theme id equals 3.
        mBtnApplyCalculation.setAllCaps(settingsManager.getCurrentTheme() != 3);
        Drawable btnBackground;
        int textColor;
        // Prayer indices 1 to 5 map to that prayer's themed background and text colour; any other
        // index returns early and leaves the button as styled in the layout.
        switch (mNamazIndex) {
            case 1:
                btnBackground = getAttrDrawable(R.attr.fajr_color);
                textColor = getAttrColor(R.attr.fajr_show_all_text);
                break;
            case 2:
                btnBackground = getAttrDrawable(R.attr.dhuhr_color);
                textColor = getAttrColor(R.attr.dhuhr_show_all_text);
                break;
            case 3:
                btnBackground = getAttrDrawable(R.attr.asr_color);
                textColor = getAttrColor(R.attr.asr_show_all_text);
                break;
            case 4:
                btnBackground = getAttrDrawable(R.attr.mahrib_color);
                textColor = getAttrColor(R.attr.mahrib_show_all_text);
                break;
            case 5:
                btnBackground = getAttrDrawable(R.attr.isha_color);
                textColor = getAttrColor(R.attr.isha_show_all_text);
                break;
            default:
                return;
        }
        mBtnApplyCalculation.setBackground(btnBackground);
        mBtnApplyCalculation.setTextColor(textColor);
    }

    private void initPlusButton() {
        int visibility = View.GONE;
        // The plus button is shown only when the adapter's getFullSize is greater than 6, for
        // example 7 shows it and 6 hides it.
        if (pagerAdapter.getFullSize() > 6) {
            visibility = View.VISIBLE;
        }
        view.findViewById(R.id.ivPlusFavorite).setVisibility(visibility);
    }

    private void initViewPager() {
        mViewPager.setOnMainViewPagerSwipeListener(this);
        // The adapter starts with an empty list and is filled later by showFavoriteLocations; it
        // is built on the activity's fragment manager.
        pagerAdapter = new FavoritesPagerAdapter(mainActivity.getSupportFragmentManager(),
                Collections.emptyList(), mNamazIndex, this);
        mViewPager.setAdapter(pagerAdapter);
        initPagerIndicators(pagerAdapter);
    }

    private void initPagerIndicators(FavoritesPagerAdapter adapter) {
        // Dots are built only when there is more than one page; with one page or none, the
        // separator and dot row are hidden.
        if (adapter.getCount() > 1) {
            view.findViewById(R.id.favoritesSeparator).setVisibility(View.VISIBLE);
            view.findViewById(R.id.llPagerIndicatorContainer).setVisibility(View.VISIBLE);
            mLlPagerIndicatorContainer.removeAllViews();
            // Each dot is a 7dp square with 6dp margins on its left and right; at a density of 2
            // that is 14px with 12px margins. One LayoutParams object is shared by all the dots.
            int defaultIndicatorSize = (int) AndroidUtils.dpToPx(7, mainActivity);   //размер индикатора в dp
            int sideMargin = (int) AndroidUtils.dpToPx(6, mainActivity);
            LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(
                    defaultIndicatorSize,
                    defaultIndicatorSize
            );
            indicatorParams.setMargins(sideMargin, 0, sideMargin, 0);

            for (int i = 0; i < adapter.getCount(); i++) {
                View indicator = new View(mainActivity);
                indicator.setLayoutParams(indicatorParams);
                indicator.setBackgroundResource(R.drawable.indicator_disabled);
                mLlPagerIndicatorContainer.addView(indicator);
            }

            // The dot for the current page is enabled, which needs the pager's current item to be
            // below the number of dots just added.
            mLlPagerIndicatorContainer.getChildAt(mViewPager.getCurrentItem())
                    .setBackgroundResource(R.drawable.indicator_enabled);
        } else {
            view.findViewById(R.id.favoritesSeparator).setVisibility(View.GONE);
            view.findViewById(R.id.llPagerIndicatorContainer).setVisibility(View.GONE);
        }
    }

    /**
     * Fills in the favourite's next prayer in place; when it returns early the current prayer is
     * left unchanged, and setupFavoriteLocations removes the city if that value is null.
     */
    private void calculateNamazForFavoriteCity(FavouriteCity temp) {
        PrayerDay[] prayerDays = DbNew.readPrayerDays(temp.getCity());
        // Data is fetched again when nothing is stored or the city has its own calculation method;
        // the fetch rewrites stored rows, its callback result is ignored and the days are read
        // from the database once more right after the request.
        if (prayerDays.length == 0 || temp.getCity().getCustomCalculationMethod() != null) {
            PrayerDayDataSource dataSource = new PrayerDayDataSource(mainActivity);
            dataSource.setRewrite(true);
            dataSource.getPrayerDays(temp.getCity(), prayerDays1 -> {
                // result is unused
            });
            prayerDays = DbNew.readPrayerDays(temp.getCity());
        }

        Long[] deltas = temp.getCity().getDeltas();
        String timeZoneId = temp.getCity().getTimeZoneId();

        // вычисляем gmt для этого города
        Integer currentGmt;
        // The city currently chosen in settings gets a null offset; other cities use the current
        // offset of their time zone id, or the stored gmt offset when they have no zone id.
        if (settingsManager.getCityId() == temp.getCity().getId()) {
            currentGmt = null;
        } else if (timeZoneId != null) {
            currentGmt = TimezoneUtil.getCurrentGmt(timeZoneId);
        } else {
            currentGmt = temp.getCity().getGmtOffset();
        }

        int todayPrayerDayIndex = PrayerDayUtils.getTodayPrayerDayIndex(prayerDays, currentGmt);

        // применяем дельты к сегодняшнему и следующему дню
        for (int i = 0; i < 6; i++) {
            try {
                String time = prayerDays[todayPrayerDayIndex].getDatabaseTimeById(i);
                time = DateUtils.applyDelta(time, deltas[i]);
                prayerDays[todayPrayerDayIndex].setTime(i, time);

                String nextDayTime = prayerDays[todayPrayerDayIndex + 1].getDatabaseTimeById(i);
                nextDayTime = DateUtils.applyDelta(nextDayTime, deltas[i]);
                prayerDays[todayPrayerDayIndex + 1].setTime(i, nextDayTime);
            } catch (ArrayIndexOutOfBoundsException ex) {
                Log.e("Favorites", "Error while calculate namaz time for favorites. Index out of bound " +
                        "when setting delta. " +
                        "Message : " + ex.getMessage());
                return;
            }
        }

        // определяем следующий намаз
        if (todayPrayerDayIndex != -1) {    //если существует день
            // The next prayer is computed from the adjusted days with the same offset; a null
            // result leaves the favourite's current prayer as it was.
            Namaz nextNamaz =
                    new NamazUtils(mainActivity).getNextNamazWithOffset(prayerDays, currentGmt);
            if (nextNamaz != null) {
                temp.setCurrentNamaz(nextNamaz);
            }
        }
    }

    private void initAutocompleteTextView() {
        mAutoCompleteTextView.setLoadingIndicator(mPbCityLoading);
        mAutoCompleteTextView.setOnItemClickListener(this);
        // Suggestions start only after two characters have been typed. The adapter checks
        // connectivity through isNetworkConnected and asks for data through
        // performLoadingAutocomplete; results come back via processCities.
        mAutoCompleteTextView.setThreshold(2);
        autoCompleteAdapter = new CitiesAutoCompleteAdapter(this::isNetworkConnected, mainActivity);
        mAutoCompleteTextView.setAdapter(autoCompleteAdapter);
        autoCompleteAdapter.setOnCityLoadingListener(this);
    }

    /**
     * Public because the autocomplete adapter holds it as a method reference for its connectivity
     * check.
     */
    public boolean isNetworkConnected() {
        return ContextExtKtKt.isNetworkAvailable(mainActivity);
    }

    private void initToolbar() {
        switch (mNamazIndex) {
            case 1:
                mRlSearchContainer.setBackground(getAttrDrawable(R.attr.fajr_favorites_search_box));
                break;
            case 2:
                mRlSearchContainer.setBackground(getAttrDrawable(R.attr.dhuhr_favorites_search_box));
                break;
            case 3:
                mRlSearchContainer.setBackground(getAttrDrawable(R.attr.asr_favorites_search_box));
                break;
            case 4:
                mRlSearchContainer.setBackground(getAttrDrawable(R.attr.mahrib_favorites_search_box));
                break;
            case 5:
                mRlSearchContainer.setBackground(getAttrDrawable(R.attr.isha_favorites_search_box));
                break;
            default:
                break;
        }
    }

    @SuppressWarnings({"deprecation", "SameParameterValue"})
    private Drawable getAttrDrawable(int attr) {
        // The attribute is resolved against AppTheme itself, not the activity's current theme; if
        // the attribute is missing the resource id falls back to 0.
        TypedArray a = mainActivity.getTheme().obtainStyledAttributes(R.style.AppTheme,
                new int[]{attr});
        int attributeResourceId = a.getResourceId(0, 0);
        return ResourcesCompat.getDrawable(getResources(), attributeResourceId, null);
    }

    private int getAttrColor(int attr) {
        // Resolves a colour attribute the same way as getAttrDrawable and turns the resource id
        // into a colour value.
        TypedArray a = mainActivity.getTheme().obtainStyledAttributes(R.style.AppTheme,
                new int[]{attr});
        int attributeResourceId = a.getResourceId(0, 0);
        return ContextCompat.getColor(mainActivity, attributeResourceId);
    }

    public void onBackPressed() {
        // The keyboard is closed before the host is told, while the focused view is still
        // available.
        hideKeyboard();
        listener.onFavoritesFragmentInteraction(EventUtil.BackPressed);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // закрываем клавиатуру

        hideKeyboard();
        // The query is cleared and the chosen City is read from the adapter at the clicked
        // position; the adapter's items depend on the last search query.
        mAutoCompleteTextView.setText("");
        CitiesAutoCompleteAdapter adapter = (CitiesAutoCompleteAdapter) mAutoCompleteTextView.getAdapter();
        City selectedCity = adapter.getItem(position);   // real city

        // сбрасываем кеш для этого города
        settingsManager.setCitiesTimestamp(null);
        settingsManager.setPrayerDaysTimestamp(selectedCity.getId(), null);

        // пишем город в библиотеку
        if (selectedCity.isExternal) {
            CityUtils.setupExternalCity(selectedCity, getContext());
            DbNew.writeExternalCity(selectedCity);
        }

        createFavoriteCityAndAddToDb(selectedCity);
    }

    private void hideKeyboard() {
        // закрываем клавиатуру
        final View view = mainActivity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Shows the loading state, reads stored prayer days on the calling thread and posts the rest
     * to a Handler bound to the current thread's looper, so it runs in a later message.
     */
    private void createFavoriteCityAndAddToDb(final City city) {
        showLoading();

        // получаем массив дней с локальной базы
        PrayerDay[] prayerDays = DbNew.readPrayerDays(city);

        new Handler().post(() -> {
            // если города нет в локальной бд, запрашиваем с сервера
            if (prayerDays == null || prayerDays.length == 0) {
                PrayerDayDataSource dataSource = new PrayerDayDataSource(mainActivity);
                // A server result with no days hides the loading state and adds nothing; a
                // non-empty result goes through the same path as locally stored days.
                dataSource.getPrayerDays(city, prayerDays1 -> {
                    // если с сервера таки пришли данные
                    if (prayerDays1 != null && prayerDays1.length != 0) {
                        processAddCityToDb(city, prayerDays1);
                        // иначе уведомляем
                    } else {
                        Log.v("BraroBex", "todayPrayerDayIndex == -1 in loadData");
                        hideLoading();
                    }
                });
                // если с библиотеки получили данные
            } else {
                processAddCityToDb(city, prayerDays);
            }
        });
    }

    /**
     * Applies the app-wide deltas from DateUtils.getDeltas, not the city's own deltas, to all six
     * times of every day, then builds the favourite if a day for today exists.
     */
    private void processAddCityToDb(City city, PrayerDay[] prayerDays1) {
        // применяем delta
        Long[] deltas = DateUtils.getDeltas(mainActivity);
        for (PrayerDay prayerDay : prayerDays1) {
            for (int j = 0; j < 6; j++) {
                String time = prayerDay.getDatabaseTimeById(j);
                time = DateUtils.applyDelta(time, deltas[j]);
                prayerDay.setTime(j, time);
            }
        }

        // определяем сегодняшний день, если нет, просто прерываем выполнение
        int todayPrayerDayIndex = PrayerDayUtils.getTodayPrayerDayIndex(prayerDays1,
                TimezoneUtil.getCurrentGmt(city.getTimeZoneId()));
        // The next prayer is found with the offset of the city's time zone id; if no day matches
        // today, nothing is added here.
        if (todayPrayerDayIndex != -1) {
            // назначаем следующий намаз
            Namaz currentNamaz = new NamazUtils(mainActivity)
                    .getNextNamazWithOffset(prayerDays1, TimezoneUtil.getCurrentGmt(city.getTimeZoneId()));
            // подготавливаем избранный город
            FavouriteCity addCity = new FavouriteCity()
                    .setCity(city)
                    .setCurrentNamaz(currentNamaz);

            // проверяем на дубликаты
            boolean cityExist = false;
            // Entries are compared by city id; null entries are skipped because
            // setupFavoriteLocations appends a null placeholder to the list.
            for (FavouriteCity tempCity : pagerAdapter.getCities()) {
                if (tempCity != null && tempCity.getCity().getId() == city.getId()) {
                    cityExist = true;
                    break;
                }
            }

            // A new city goes to the presenter, whose success or error callback hides loading; a
            // duplicate only hides loading.
            if (!cityExist) {
                // сохраняем в БД
                favoriteLocationsPresenter.addFavoriteLocation(addCity);
            } else {
                hideLoading();
            }
        }
    }

    @OnClick(R.id.ivBack)
    protected void onBackFromFavoritesClick() {
        onBackPressed();
    }

    @OnClick(R.id.tvApply)
    protected void onSetCalculationSettings() {
        // Closes the calculation-method panel and its shade, then restarts the reload timer that
        // showCalculationMethods stopped.
        view.findViewById(R.id.llShader).setVisibility(View.GONE);
        view.findViewById(R.id.llCalculationMethodSettings).setVisibility(View.GONE);
        setTimer();
    }

    public void showLoading() {
        mViewPager.setVisibility(View.GONE);
        // The dot row is made INVISIBLE rather than GONE, so it keeps its space while the progress
        // bar is shown.
        mLlPagerIndicatorContainer.setVisibility(View.INVISIBLE);
        mPbFavoritesLoading.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        mViewPager.setVisibility(View.VISIBLE);
        // More than one page brings back the separator and rebuilds the dots, so they match pages
        // added or removed while loading.
        if ((mViewPager.getAdapter()).getCount() > 1) {
            view.findViewById(R.id.favoritesSeparator).setVisibility(View.VISIBLE);
            mLlPagerIndicatorContainer.setVisibility(View.VISIBLE);
            initPagerIndicators(pagerAdapter);
        } else {
            view.findViewById(R.id.favoritesSeparator).setVisibility(View.GONE);
            mLlPagerIndicatorContainer.setVisibility(View.GONE);
        }
        mPbFavoritesLoading.setVisibility(View.GONE);
    }

    @Override
    public void onCityLoadingError() {
        // Runs on the UI thread through runOnUiThread, so the adapter may report the error from
        // any thread.
        mainActivity.runOnUiThread(() -> new AlertDialog.Builder(mainActivity, R.style.FavoritesDialogTheme)
                .setMessage(getContext().getString(R.string.error_loading_cities))
                .setTitle(getContext().getString(R.string.error_loading_cities_title))
                .setPositiveButton(getContext().getString(R.string.action_ok), (dialog, id) -> dialog.dismiss())
                .setIcon(R.drawable.ic_no_network)
                .show());
    }

    @Override
    public void performLoadingAutocomplete(String text) {
        // Passes the typed text to the geonames presenter; its results arrive in processCities.
        geonamesPresenter.loadGeonamesCities(text);
    }

    public void activateInput() {
        mAutoCompleteTextView.setCursorVisible(true);
        mAutoCompleteTextView.setActivated(true);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events from the search field are handled. Enter closes the keyboard,
        // clears focus and hides the cursor when the field is empty, deactivates it and consumes
        // the event; other keys return false so default handling continues.
        if (v.getId() == R.id.favoritesAutoComplete && event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    CitiesAutoCompleteTextView autoComplete = (CitiesAutoCompleteTextView) v;
                    if (autoComplete.getText() == null || autoComplete.getText().length() == 0) {
                        v.clearFocus();
                        autoComplete.setCursorVisible(false);
                    }
                    v.setActivated(false);
                    return true;
            }
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlocks purchase clicks, restarts the reload timer and binds both presenters again,
        // since onPause unbinds them.
        clickLocked = false;
        setTimer();
        if (favoriteLocationsPresenter != null) {
            favoriteLocationsPresenter.bindView(this);
        }
        if (geonamesPresenter != null) {
            geonamesPresenter.bindView(this);
        }
    }

    @Override
    public void setTimer() {
        // The old timer is disposed first so that only one subscription can ever reload the list.
        resetTimer();
        timerDisposable = new CompositeDisposable();
        // Emits at once and then every 150 seconds (150 times 1000 ms is 150000 ms); each tick
        // asks the presenter to reload favourites on the main thread.
        timerDisposable.add(Observable.interval(0, TimeUnit.SECONDS.toMillis(150), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        o -> mainActivity.runOnUiThread(() -> {
                            favoriteLocationsPresenter.getFavoritesLocations();
                        }), Throwable::printStackTrace));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer stops and the presenters are unbound so no reload results reach the paused
        // view; onResume undoes both.
        resetTimer();
        favoriteLocationsPresenter.unbindView();
        geonamesPresenter.unbindView();
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
        }
    }

    @Override
    public void resetTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            // Set to null so that later reset calls skip it and setTimer builds a fresh container.
            timerDisposable = null;
        }
    }

    @Override
    public void invalidateCities() {
        // Shows the loading state before reloading; showFavoriteLocations hides it when the list
        // arrives.
        showLoading();
        favoriteLocationsPresenter.getFavoritesLocations();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Many methods use mainActivity without a check, so the host is expected to be
        // MainActivity; a host that does not implement the listener makes attach fail.
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else
            throw new RuntimeException("$context must implement OnFragmentInteractionListener");
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    public void onSwipeUp() {

    }

    @Override
    public void deleteFavoriteCity(FavouriteCity city) {
        favoriteLocationsPresenter.deleteFavoriteCity(city);
    }

    @Override
    public void updateFavoriteCity(FavouriteCity favouriteCity) {
        favoriteLocationsPresenter.updateFavoriteCity(favouriteCity);
    }

    @Override
    public void showCalculationMethods(final FavouriteCity favouriteCity) {
        // Shows the shade and panel, puts a new settings fragment in the container, sets its
        // listener and then loads the city. A chosen setup is written into the favourite's city
        // and sent to the presenter as an update. The timer stays stopped until tvApply restarts
        // it.
        view.findViewById(R.id.llShader).setVisibility(View.VISIBLE);
        view.findViewById(R.id.llCalculationMethodSettings).setVisibility(View.VISIBLE);
        CalculationMethodSettingsFragment fragment = new CalculationMethodSettingsFragment();
        getFragmentManager().beginTransaction()
                .replace(R.id.fCalculationMethodSettings, fragment).commit();
        fragment.setSettingsListener(city -> updateFavoriteCity(favouriteCity.setCity(city)));
        fragment.loadData(favouriteCity.getCity());
        resetTimer();
    }

    @Override
    public void onSwipeBottom() {
        // A downward swipe on the pager is treated as back navigation.
        onBackPressed();
    }

    @OnClick(R.id.llSearchFavoriteCity)
    protected void onClickFavoritesSearch(View view) {
        // The purchase check may open the purchase screen. When the cap is reached, the field
        // loses its cursor and active state, and the keyboard is toggled if something has focus.
        List<FavouriteCity> cities = pagerAdapter.getCities();
        checkPurchaseFavorites(cities);
        if (!checkQuantityFavorites(cities)) {
            mAutoCompleteTextView.setCursorVisible(false);
            mAutoCompleteTextView.setActivated(false);
            if (mainActivity.getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(2, 0);
            }
        }
    }

    @Override
    public void checkPurchaseFavorites(List<FavouriteCity> cities) {
        // Only builds with in-app purchases enforce it: more than five cities, such as six,
        // without the twelve-favourites purchase opens the purchase screen once until onResume
        // unlocks it.
        if (!BuildConfig.IAP) {
            return;
        }
        if (cities.size() > 5 && Preferences.INSTANCE.getFavorites12PurchaseState() != PurchaseState.PURCHASED) {
            if (clickLocked) return;
            clickLocked = true;
            Intent intent = new Intent(getActivity(), PurchaseFavoritesActivity.class);
            startForResult.launch(intent);
        }
    }

    @Override
    public void showSearchBox() {
        // Focuses the search field first so that onClickPlus opens the keyboard on it.
        view.findViewById(R.id.favoritesAutoComplete).requestFocus();
        onClickPlus();
    }

    private boolean checkQuantityFavorites(List<FavouriteCity> cities) {
        // Cap is 5 with in-app purchases and 12 otherwise; for example 4 cities in a purchase
        // build gives 4 < 5, so input stays enabled.
        int maxFavourites = BuildConfig.IAP ? 5 : 12;
        return cities.size() < maxFavourites;
    }

    @OnClick(R.id.ivPlusFavorite)
    protected void onClickPlus() {
        // The search container is shown and the title and plus button hidden only when the input
        // method service is available, and then the keyboard is toggled for the field's window.
        InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            view.findViewById(R.id.tvTitleSearchingSpace).setVisibility(View.GONE);
            view.findViewById(R.id.ivPlusFavorite).setVisibility(View.GONE);
            view.findViewById(R.id.llSearchFavoriteCity).setVisibility(View.VISIBLE);
            imm.toggleSoftInputFromWindow(view.findViewById(R.id.favoritesAutoComplete).getApplicationWindowToken(), 2, 0);
        }
    }

    private void hideSearchBox() {
        // Brings back the title and hides the search container; the plus button is restored only
        // by initPlusButton in showFavoriteLocations.
        view.findViewById(R.id.tvTitleSearchingSpace).setVisibility(View.VISIBLE);
        view.findViewById(R.id.llSearchFavoriteCity).setVisibility(View.GONE);
    }

    @Override
    public Context getContext() {
        // Returns the host activity, so calls to getContext here give the activity stored in
        // onAttach.
        return mainActivity;
    }

    @Override
    public void showFavoriteLocations(List<FavouriteCity> cities) {
        // Prayer times are computed and the list trimmed before it is handed to the adapter; the
        // plus button and dots are then refreshed from the new adapter contents.
        setupFavoriteLocations(cities);
        pagerAdapter.setCities(cities);
        initPlusButton();
        hideLoading();
    }

    @Override
    public void successAddOperation(FavouriteCity favouriteCity) {
        hideSearchBox();
        // Each presenter success hides the search box, updates the adapter in comparator order and
        // then rebuilds the dots through hideLoading.
        pagerAdapter.addItem(favouriteCity, favoriteCityComparator);
        hideLoading();
    }

    @Override
    public void successDeleteOperation(FavouriteCity favouriteCity) {
        hideSearchBox();
        pagerAdapter.deleteItem(favouriteCity);
        hideLoading();
    }

    @Override
    public void successUpdateOperation(FavouriteCity favouriteCity) {
        hideSearchBox();
        pagerAdapter.updateItem(favouriteCity, favoriteCityComparator);
        hideLoading();
    }

    @Override
    public void errorOperation() {
        hideSearchBox();
        hideLoading();
    }

    /**
     * Changes the caller's list in place, so it must be mutable. Entries with a null City are
     * neither computed nor removed; a city whose computation leaves its current prayer null is
     * dropped before sorting.
     */
    private void setupFavoriteLocations(List<FavouriteCity> cities) {
        List<FavouriteCity> itemsToBeRemoved = new ArrayList<>();
        for (FavouriteCity favouriteCity : cities) {
            if (favouriteCity.getCity() != null) {
                calculateNamazForFavoriteCity(favouriteCity);
                if (favouriteCity.getCurrentNamaz() == null) {
                    itemsToBeRemoved.add(favouriteCity);
                }
            }
        }
        cities.removeAll(itemsToBeRemoved);
        Collections.sort(cities, favoriteCityComparator);
        //важно осознавать, что фейк добавляется позже всех операций с расчетом времени
        //иначе он же выстрелит себе в ноги
        cities.add(null); //add fake city data
    }

    @Override
    public void processCities(List<City> cities) {
        // Geonames search results replace the autocomplete suggestions.
        autoCompleteAdapter.updateCities(cities);
    }

    /**
     * Implemented by the host activity, which is checked in onAttach; it receives
     * EventUtil.BackPressed from onBackPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFavoritesFragmentInteraction(EventUtil event);
    }
}
