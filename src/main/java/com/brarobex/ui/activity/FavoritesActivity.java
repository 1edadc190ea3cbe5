/*
 * Runs the favorite-cities screen: a pager of favorite cities, each shown with its next prayer,
 * and a search box that adds new cities. The two injected presenters feed it through the view
 * callbacks: the favorites presenter loads, adds, deletes and updates entries, and the geonames
 * presenter fills the city suggestions. A 30-second timer, running only between onResume and
 * onPause, reloads the favorites. Each reload recomputes every city's next prayer, drops cities
 * without one, and sorts the rest before they reach the pager adapter. The prayer index from the
 * launching intent picks the colours of the button, status bar and search box.
 */
package com.brarobex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.AttrRes;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarobex.NamazApplication;
import com.brarobex.R;
import com.brarobex.adapters.CitiesAutoCompleteAdapter;
import com.brarobex.adapters.FavoritesPagerAdapter;
import com.brarobex.data.datasources.PrayerDayDataSource;
import com.brarobex.entity.City;
import com.brarobex.entity.FavoriteCity;
import com.brarobex.entity.Namaz;
import com.brarobex.entity.PrayerDay;
import com.brarobex.presenter.FavoriteLocationsPresenter;
import com.brarobex.presenter.GeonamesPresenter;
import com.brarobex.ui.fragments.CalculationMethodSettingsFragment;
import com.brarobex.ui.fragments.FavoritesPageFragment;
import com.brarobex.utils.androiidUtils.AndroidUtils;
import com.brarobex.utils.CityUtils;
import com.brarobex.utils.DateUtils;
import com.brarobex.utils.NamazUtils;
import com.brarobex.utils.PrayerDayUtils;
import com.brarobex.utils.SystemBarsUtils;
import com.brarobex.utils.TimezoneUtil;
import com.brarobex.view.custom.CitiesAutoCompleteTextView;
import com.brarobex.view.custom.MainViewPager;
import com.brarobex.views.FavoriteLocationsView;
import com.brarobex.views.GeonamesView;
import com.squareup.leakcanary.RefWatcher;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class FavoritesActivity extends BaseAppCompatActivity implements AdapterView.OnItemClickListener,
	CitiesAutoCompleteAdapter.OnCityLoadingListener, View.OnKeyListener, MainViewPager.OnMainViewPagerSwipeListener,
	FavoritesPageFragment.OnFavoriteActionsListener, FavoriteLocationsView, GeonamesView {

	public static final int FAVORITES_REQUEST = 9;

	@BindView(R.id.favoritesAutoComplete)
	CitiesAutoCompleteTextView mAutoCompleteTextView;
	@BindView(R.id.pbCityLoading)
	ProgressBar mPbCityLoading;
	@BindView(R.id.favoritesViewPager)
	MainViewPager mViewPager;
	@BindView(R.id.llPagerIndicatorContainer)
	LinearLayout mLlPagerIndicatorContainer;
	@BindView(R.id.pbFavoritesLoading)
	ProgressBar mPbFavoritesLoading;
	@BindView(R.id.llSearchFavoriteCity)
	RelativeLayout mRlSearchContainer;
	@BindView(R.id.tvApply)
	TextView mBtnApplyCalculation;

	private int mNamazIndex;
	private CitiesAutoCompleteAdapter autoCompleteAdapter;
	private FavoritesPagerAdapter pagerAdapter;
	private CompositeDisposable mCompositeDisposable;
	private boolean clickLocked;
	/**
	 * Orders pinned cities before unpinned ones, then by city name. Null entries sort after
	 * non-null ones: for (a, null) it returns -1 and for (null, a) it returns 1. Two non-null
	 * entries with the same pin state and a null city compare as 0.
	 */
	private static Comparator<FavoriteCity> favoriteCityComparator = (item1, item2) -> {
		if (item1 != null && item2 != null) {
			if (item1.isPinned() && !item2.isPinned()) {
				return -1;
			}
			if (item2.isPinned() && !item1.isPinned()) {
				return 1;
			}
			if (item1.getCity() != null && item2.getCity() != null) {
				return item1.getCity().getName().compareTo(item2.getCity().getName());
			}
		}
		return (item1 != null) ? (item2 == null ? -1 : 0) : 1;
	};

	//Timer
	private CompositeDisposable timerDisposable;

	@Inject
	FavoriteLocationsPresenter favoriteLocationsPresenter;
	@Inject
	GeonamesPresenter geonamesPresenter;

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wrapping the base context lets Calligraphy apply its fonts to every view this activity
		// inflates.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// setTheme has to run before setContentView, or the inflated layout keeps the manifest
		// theme.
		initTheme();

		setContentView(R.layout.activity_favorites);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window w = getWindow();
			// FLAG_LAYOUT_NO_LIMITS lets the window draw under the system bars.
			w.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}

		// Views have to be bound and presenters injected before the init calls below, because they
		// all touch bound views, and bindView needs the injected presenters.
		ButterKnife.bind(this);
		getPresentersComponent().inject(this);

		favoriteLocationsPresenter.bindView(this);
		geonamesPresenter.bindView(this);

		mCompositeDisposable = new CompositeDisposable();
		if (getIntent() != null) {
			// With no extra the index is 0, which none of the colour switches match, so the
			// button, status bar and search box keep their default look.
			mNamazIndex = getIntent().getIntExtra(getString(R.string.favorites_namaz_index_bundle_key), 0);
		}

		initCalculationMethodButton();
		// initViewPager creates pagerAdapter, so it must run before initPlusButton reads
		// getFullSize from it.
		initViewPager();
		initListeners();
		initAutocompleteTextView();
		initToolbar();
		initPlusButton();

		SystemBarsUtils.hideOnlyNavigationBarSystemUI(this);
	}

	private void initPlusButton() {
		// The plus button is shown only when the adapter's full size is above 6; at 6 or fewer it
		// is GONE.
		findViewById(R.id.ivPlusFavorite)
			.setVisibility(pagerAdapter.getFullSize() <= 6 ? View.GONE : View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Hands the destroyed activity to LeakCanary, which reports it if it is still reachable
		// afterwards.
		RefWatcher refWatcher = NamazApplication.getRefWatcher(this);
		refWatcher.watch(this);
		SystemBarsUtils.showSystemUI(this);
	}

	private void initTheme() {
		// Theme values 1 to 3 map to their transparent styles; any other value leaves the current
		// theme as it is.
		switch (settingsManager.getCurrentTheme()) {
			case 1:
				setTheme(R.style.DefaultTransparentTheme);
				break;
			case 2:
				setTheme(R.style.SaharaTransparentTheme);
				break;
			case 3:
				setTheme(R.style.SerenityTransparentTheme);
				break;
		}
	}

	private void initListeners() {
		// Only downward swipes reach the pager listener, and onSwipeBottom turns one into a back
		// press.
		mViewPager.setAllowedSwipeDirection(MainViewPager.SwipeDirection.DOWN);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Marks only the dot at the selected position as enabled and resets every other
				// dot, so exactly one dot stays highlighted.
				for (int i = 0; i < mLlPagerIndicatorContainer.getChildCount(); i++) {
					if (i == position) {
						mLlPagerIndicatorContainer.getChildAt(position)
							.setBackgroundResource(R.drawable.indicator_enabled);
					} else {
						mLlPagerIndicatorContainer.getChildAt(i)
							.setBackgroundResource(R.drawable.indicator_disabled);
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@OnClick(R.id.ibRemoveFavorite)
	protected void onRemoveFavorites() {
		// Calls onLongClickCard on every non-null page fragment. It does nothing when there is no
		// adapter or the adapter has no fragments.
		FavoritesPagerAdapter adapter = (FavoritesPagerAdapter) mViewPager.getAdapter();
		if (adapter == null) {
			return;
		}
		List<FavoritesPageFragment> pageFragments = adapter.getFragments();
		if (pageFragments == null || pageFragments.isEmpty()) {
			return;
		}
		for (FavoritesPageFragment pageFragment : pageFragments) {
			if (pageFragment == null) {
				continue;
			}
			pageFragment.onLongClickCard();
		}
	}

	//SETTINGS BUTTON BASE ON ATTR AND THEME
	private void initCalculationMethodButton() {
		// All caps is used for every theme except theme 3.
		mBtnApplyCalculation.setAllCaps(settingsManager.getCurrentTheme() != 3);
		Drawable background = null;
		int textColor = -1;
		int statusColor = -1;
		switch (mNamazIndex) {
			case 1:
				background = getAttrDrawable(R.attr.fajr_color);
				textColor = getAttrColor(R.attr.fajr_show_all_text);
				statusColor = R.color.favorite_fajr_search_center;
				break;
			case 2:
				background = getAttrDrawable(R.attr.dhuhr_color);
				textColor = getAttrColor(R.attr.dhuhr_show_all_text);
				statusColor = R.color.favorite_isha_search_center;
				break;
			case 3:
				background = getAttrDrawable(R.attr.asr_color);
				textColor = getAttrColor(R.attr.asr_show_all_text);
				statusColor = R.color.favorite_asr_search_center;
				break;
			case 4:
				background = getAttrDrawable(R.attr.mahrib_color);
				textColor = getAttrColor(R.attr.mahrib_show_all_text);
				statusColor = R.color.favorite_mahrib_search_center;
				break;
			case 5:
				background = getAttrDrawable(R.attr.isha_color);
				textColor = getAttrColor(R.attr.isha_show_all_text);
				statusColor = R.color.favorite_isha_search_center;
				break;
			default:
				// An index outside 1 to 5 returns before any styling, so the status bar colour is
				// left unchanged too.
				return;
		}
		mBtnApplyCalculation.setBackground(background);
		mBtnApplyCalculation.setTextColor(textColor);
		initStatusBar(statusColor);
	}

	private void initStatusBar(@ColorRes int color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			// Status bar colouring needs Lollipop or later. Drawing system bar backgrounds and
			// clearing translucency are both required for setStatusBarColor to take effect.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(ContextCompat.getColor(this, color));
		}
	}

	private void initViewPager() {
		mViewPager.setOnMainViewPagerSwipeListener(this);
		// The adapter starts with an empty list and gets its real cities later, in
		// showFavoriteLocations.
		pagerAdapter = new FavoritesPagerAdapter(getSupportFragmentManager(),
			Collections.emptyList(), mNamazIndex, this);
		mViewPager.setAdapter(pagerAdapter);
		initPagerIndicators(pagerAdapter);
	}

	private void initPagerIndicators(FavoritesPagerAdapter pagerAdapter) {
		// Dots are built only when there are two or more pages. Each one is a 7 dp square with 6
		// dp side margins, and all of them share one LayoutParams object.
		if (pagerAdapter.getCount() > 1) {
			findViewById(R.id.favoritesSeparator).setVisibility(View.VISIBLE);
			findViewById(R.id.llPagerIndicatorContainer).setVisibility(View.VISIBLE);
			mLlPagerIndicatorContainer.removeAllViews();
			int px = (int) AndroidUtils.convertDpToPixel(7, this);
			int padding = (int) AndroidUtils.convertDpToPixel(6, this);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(px, px);
			params.setMargins(padding, 0, padding, 0);
			for (int i = 0; i < pagerAdapter.getCount(); i++) {
				View view = new View(this);
				view.setLayoutParams(params);
				view.setBackgroundResource(R.drawable.indicator_disabled);
				mLlPagerIndicatorContainer.addView(view);
			}
			// Highlights the dot of the page shown now, since onPageSelected fires only on a later
			// page change.
			mLlPagerIndicatorContainer.getChildAt(mViewPager.getCurrentItem())
				.setBackgroundResource(R.drawable.indicator_enabled);
		} else {
			findViewById(R.id.favoritesSeparator).setVisibility(View.GONE);
			findViewById(R.id.llPagerIndicatorContainer).setVisibility(View.GONE);
		}
	}

	private void calculateNamazForFavoriteCity(FavoriteCity favoriteCity) {
		// If the database has no prayer days for the city, they are calculated once and read
		// again. If there are still none, the favorite is left untouched.
		PrayerDay[] prayerDays = database.readPrayerDays(favoriteCity.getCity());
		if (prayerDays == null || prayerDays.length == 0) {
			database.calculateExternalCityPrayerDays(favoriteCity.getCity());
			prayerDays = database.readPrayerDays(favoriteCity.getCity());
			if (prayerDays == null || prayerDays.length == 0) {
				return;
			}
		}
		Long[] deltas = favoriteCity.getCity().getDeltas();
		String timezone = favoriteCity.getCity().getTimeZoneId();
		Integer gmtOffset;
		// The city saved in settings gets a null offset. Any other city uses the current offset of
		// its time zone, or its stored GMT offset when it has no time zone id.
		if (settingsManager.getCityId() == favoriteCity.getCity().getId()) {
			gmtOffset = null;
		} else {
			gmtOffset = (timezone != null)
				? TimezoneUtil.getCurrentGmt(timezone)
				: favoriteCity.getCity().getGmtOffset();
		}
		int todayIndex = PrayerDayUtils.getTodayPrayerDayIndex(prayerDays, gmtOffset);
		// Applies the city's delta for each of the six prayer times to both today's and tomorrow's
		// entries. An index outside the array, such as today being the last day, todayIndex being
		// -1, or fewer than six deltas, is logged and ends the method with no new prayer set.
		for (int i = 0; i < 6; i++) {
			try {
				prayerDays[todayIndex].setTime(i,
					DateUtils.applyDelta(prayerDays[todayIndex].getDatabaseTimeById(i), deltas[i]));
				prayerDays[todayIndex + 1].setTime(i,
					DateUtils.applyDelta(prayerDays[todayIndex + 1].getDatabaseTimeById(i), deltas[i]));
			} catch (ArrayIndexOutOfBoundsException ex) {
				Log.e("Favorites",
					"Error while calculate namaz time for favorites. Index out of bound when setting delta. Message : " + ex.getMessage());
				return;
			}
		}
		if (todayIndex != -1) {
			Namaz uiNamaz = new NamazUtils(this).getNextNamazWithOffset(prayerDays, gmtOffset);
			// The current prayer is replaced only by a non-null result, so a favorite that never
			// got one keeps null and setupFavoriteLocations drops it.
			if (uiNamaz != null) {
				favoriteCity.setCurrentNamaz(uiNamaz);
			}
		}
	}

	private void initAutocompleteTextView() {
		mAutoCompleteTextView.setLoadingIndicator(mPbCityLoading);
		mAutoCompleteTextView.setOnItemClickListener(this);
		// Suggestions start after two typed characters. The adapter then asks
		// performLoadingAutocomplete for cities, and the results return through processCities.
		mAutoCompleteTextView.setThreshold(2);
		autoCompleteAdapter = new CitiesAutoCompleteAdapter(this::isNetworkConnected, getApplicationContext(), database);
		mAutoCompleteTextView.setAdapter(autoCompleteAdapter);
		autoCompleteAdapter.setOnCityLoadingListener(this);
	}

	public boolean isNetworkConnected() {
		return AndroidUtils.isNetworkConnected(FavoritesActivity.this);
	}

	private void initToolbar() {
		// Index 1 to 5 picks that prayer's search-box background from the theme attributes; any
		// other index keeps the layout's own background.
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
		}
	}

	private Drawable getAttrDrawable(@AttrRes int attr) {
		// The attribute is looked up in the AppTheme style, not in the theme set by initTheme. If
		// it is missing, the resource id falls back to 0.
		TypedArray a = getTheme().obtainStyledAttributes(
			R.style.AppTheme, new int[] {attr});
		int attributeResourceId = a.getResourceId(0, 0);
		return ResourcesCompat.getDrawable(getResources(), attributeResourceId, null);
	}

	private int getAttrColor(@AttrRes int attr) {
		TypedArray a = getTheme().obtainStyledAttributes(
			R.style.AppTheme, new int[] {attr});
		int attributeResourceId = a.getResourceId(0, 0);
		return ContextCompat.getColor(this, attributeResourceId);
	}

	@Override
	public void onBackPressed() {
		// The result is set before finishing so the caller gets RESULT_OK. The close animation has
		// to be set after super.onBackPressed starts the finish.
		setResult(RESULT_OK);
		super.onBackPressed();
		overridePendingTransition(0, R.anim.favorites_close);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
		//Setup selected city
		View focusedView = getCurrentFocus();
		if (focusedView != null) {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
		}
		// Clearing the text closes the suggestions after the keyboard is hidden.
		mAutoCompleteTextView.setText("");
		CitiesAutoCompleteAdapter adapter = (CitiesAutoCompleteAdapter) mAutoCompleteTextView.getAdapter();
		City city = adapter.getItem(position);
		// Clears the stored cities timestamp and this city's prayer-days timestamp.
		settingsManager.setCitiesTimestamp(null);
		settingsManager.setPrayerDaysTimestamp(city.getId(), null);
		if (city.isExternal) {
			// An external city is set up and written to the database first, so the prayer-day read
			// in createFavoriteCityAndAddToDb can find it.
			CityUtils.setupExternalCity(city, database, getContext());
			getDatabase().writeExternalCity(city);
		}
		createFavoriteCityAndAddToDb(city);
	}

	private void createFavoriteCityAndAddToDb(final City city) {
		showLoading();
		// Reads the stored prayer days on this pass. The posted task loads them through
		// PrayerDayDataSource only when the read returned none.
		final PrayerDay[] prayerDays = getDatabase().readPrayerDays(city);
		// Runs on a later main-thread pass so the loading view shown above is drawn before any
		// work starts. An empty download logs and hides the loading view.
		new Handler().post(() -> {
			if (prayerDays == null || prayerDays.length == 0) {
				new PrayerDayDataSource(FavoritesActivity.this).getPrayerDays(city.getId(),
					loadedPrayerDays -> {
						if (loadedPrayerDays == null || loadedPrayerDays.length == 0) {
							Log.v("BraroBex", "todayPrayerDayIndex == -1 in loadData");
							hideLoading();
							return;
						}
						processAddCityToDb(city, loadedPrayerDays);
					});
			} else {
				processAddCityToDb(city, prayerDays);
			}
		});
	}

	private void processAddCityToDb(final City city, final PrayerDay[] prayerDays) {
		// The app-wide deltas from DateUtils are used here, not the city's own deltas as in
		// calculateNamazForFavoriteCity, and they are applied to every day in the array.
		Long[] deltas = DateUtils.getDeltas(FavoritesActivity.this);
		for (PrayerDay prayerDay : prayerDays) {
			for (int i = 0; i < 6; i++) {
				prayerDay.setTime(i, DateUtils.applyDelta(
					prayerDay.getDatabaseTimeById(i), deltas[i]));
			}
		}

		int todayIndex = PrayerDayUtils.getTodayPrayerDayIndex(prayerDays,
			TimezoneUtil.getCurrentGmt(city.getTimeZoneId()));
		// When today's entry is not found, no favorite is created and the presenter is not called.
		if (todayIndex != -1) {
			Namaz uiNamaz = new NamazUtils(FavoritesActivity.this).getNextNamazWithOffset(
				prayerDays, TimezoneUtil.getCurrentGmt(city.getTimeZoneId()));

			FavoriteCity favoriteCity = new FavoriteCity().setCity(city).setCurrentNamaz(uiNamaz);
			boolean isAdded = false;
			List<FavoriteCity> adapterCities = pagerAdapter.getCities();
			// Duplicates are found by city id. A city already in the pager is not sent to the
			// presenter; only the loading view is hidden.
			for (FavoriteCity adapterFavoriteCity : adapterCities) {
				if (adapterFavoriteCity != null && adapterFavoriteCity.getCity().getId() == city.getId()) {
					isAdded = true;
					break;
				}
			}
			if (!isAdded) {
				favoriteLocationsPresenter.addFavoriteLocation(favoriteCity);
			} else {
				hideLoading();
			}
		}
	}

	@OnClick(R.id.ibBackFromFavorites)
	protected void onBackFromFavoritesClick() {
		onBackPressed();
	}

	@OnClick(R.id.adCalculationMethodSettings)
	protected void onSetCalculationSettings() {
		// Closes the calculation-method panel and restarts the refresh timer that
		// showCalculationMethods stopped.
		findViewById(R.id.llShader).setVisibility(View.GONE);
		findViewById(R.id.llCalculationMethodSettings).setVisibility(View.GONE);
		setTimer();
	}

	public void showLoading() {
		mViewPager.setVisibility(View.GONE);
		mLlPagerIndicatorContainer.setVisibility(View.INVISIBLE);
		mPbFavoritesLoading.setVisibility(View.VISIBLE);
	}

	public void hideLoading() {
		mViewPager.setVisibility(View.VISIBLE);
		// The page count can change after an add or delete, so the separator and dots are rebuilt
		// from the adapter here instead of only being made visible again.
		if (mViewPager.getAdapter().getCount() > 1) {
			findViewById(R.id.favoritesSeparator).setVisibility(View.VISIBLE);
			mLlPagerIndicatorContainer.setVisibility(View.VISIBLE);
			initPagerIndicators(pagerAdapter);
		} else {
			findViewById(R.id.favoritesSeparator).setVisibility(View.GONE);
			mLlPagerIndicatorContainer.setVisibility(View.GONE);
		}

		mPbFavoritesLoading.setVisibility(View.GONE);
	}

	@Override
	public void onCityLoadingError() {
		// The adapter may report the error off the main thread, so the dialog is built and shown
		// through runOnUiThread.
		runOnUiThread(() ->
			new AlertDialog.Builder(this, R.style.FavoritesDialogTheme)
				.setMessage(getString(R.string.error_loading_cities))
				.setTitle(getString(R.string.error_loading_cities_title))
				.setPositiveButton(getString(R.string.action_ok), (dialog, which) -> dialog.dismiss())
				.setIcon(R.drawable.ic_no_network)
				.show());
	}

	@Override
	public void performLoadingAutocomplete(String cityNameBeginning) {
		// The geonames presenter does the search, and its result comes back through processCities.
		geonamesPresenter.loadGeonamesCities(cityNameBeginning);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();

			if (v instanceof CitiesAutoCompleteTextView) {
				Rect outRect = new Rect();
				v.getGlobalVisibleRect(outRect);
				// The flag is true when the touch falls outside the search field's visible
				// rectangle. In that case focus is cleared, the keyboard is hidden and the text is
				// wiped; the cursor and activated state are then set to the opposite of the flag.
				Boolean isKeyboardOpen = !outRect.contains((int) ev.getRawX(), (int) ev.getRawY());
				if (isKeyboardOpen) {
					v.clearFocus();
					InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
					((CitiesAutoCompleteTextView) v).setText("");
				}
				((CitiesAutoCompleteTextView) v).setCursorVisible(!isKeyboardOpen);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					v.setActivated(!isKeyboardOpen);
				}
			}
		}
		// The event is always passed on, so the touched view still gets it after the search field
		// is closed.
		return super.dispatchTouchEvent(ev);
	}

	public void activateInput() {
		mAutoCompleteTextView.setCursorVisible(true);
		mAutoCompleteTextView.setActivated(true);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean result = false;
		if (v.getId() == R.id.favoritesAutoComplete) {
			if (event.getAction() == KeyEvent.ACTION_DOWN &&
				keyCode == KeyEvent.KEYCODE_ENTER) {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				if (((CitiesAutoCompleteTextView) v).getText() == null ||
					((CitiesAutoCompleteTextView) v).getText().length() == 0) {
					v.clearFocus();
					((CitiesAutoCompleteTextView) v).setCursorVisible(false);
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					v.setActivated(false);
				}
				result = true;
			}
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Unlocks the purchase check again, so returning from the purchase screen lets it open
		// once more.
		clickLocked = false;
		setTimer();
		if (favoriteLocationsPresenter != null) {
			// The presenters are unbound in onPause, so they are bound again on every resume.
			favoriteLocationsPresenter.bindView(this);
		}
		if (geonamesPresenter != null) {
			geonamesPresenter.bindView(this);
		}
	}

	@Override
	public void setTimer() {
		// Disposing the previous timer first keeps at most one refresh running. The interval fires
		// at once and then every 30,000 ms, and each tick reloads the favorites on the main
		// thread.
		resetTimer();
		timerDisposable = new CompositeDisposable();
		timerDisposable.add(Observable.interval(0, TimeUnit.SECONDS.toMillis(30), TimeUnit.MILLISECONDS)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(sec -> runOnUiThread(() -> favoriteLocationsPresenter.getFavoritesLocations()),
				Throwable::printStackTrace));
	}

	@Override
	protected void onPause() {
		super.onPause();
		resetTimer();
		favoriteLocationsPresenter.unbindView();
		geonamesPresenter.unbindView();
		// The composite is created only in onCreate, so after this dispose it stays disposed when
		// the activity resumes.
		if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
			mCompositeDisposable.dispose();
		}
	}

	@Override
	public void resetTimer() {
		if (timerDisposable != null && !timerDisposable.isDisposed()) {
			timerDisposable.dispose();
			timerDisposable = null;
		}
	}

	@Override
	public void invalidateCities() {
		// The loading view stays up until showFavoriteLocations calls hideLoading.
		showLoading();
		favoriteLocationsPresenter.getFavoritesLocations();
	}

	@Override
	public void deleteFavoriteCity(FavoriteCity city) {
		favoriteLocationsPresenter.deleteFavoriteCity(city);
	}

	@Override
	public void updateFavoriteCity(FavoriteCity city) {
		favoriteLocationsPresenter.updateFavoriteCity(city);
	}

	@Override
	public void showCalculationMethods(FavoriteCity favoriteCity) {
		// Opens the overlay and calculation-method fragment for this city. A city returned by its
		// listener is put into the favorite and sent to the presenter as an update.
		findViewById(R.id.llShader).setVisibility(View.VISIBLE);
		findViewById(R.id.llCalculationMethodSettings).setVisibility(View.VISIBLE);
		CalculationMethodSettingsFragment calculationMethodSettings = (CalculationMethodSettingsFragment)
			getSupportFragmentManager().findFragmentById(R.id.fCalculationMethodSettings);
		calculationMethodSettings.setSettingsListener(city -> updateFavoriteCity(favoriteCity.setCity(city)));
		calculationMethodSettings.loadData(favoriteCity.getCity());
		// The refresh timer is stopped while the panel is open, and onSetCalculationSettings
		// starts it again.
		resetTimer();
	}

	@Override
	public void onSwipeBottom() {
		onBackPressed();
	}

	@Override
	public void onSwipeUp() {

	}

	//FavoritesPageFragment callbacks
	@OnClick(R.id.ivCheck)
	protected void onClickFavoritesSearch(View v) {
		List<FavoriteCity> favoriteCities = pagerAdapter.getCities();
		// The purchase screen may open first. If the list has fewer than 12 entries the method
		// then returns, so the cursor and keyboard changes below happen only at 12 or more.
		checkPurchaseFavorites(favoriteCities);
		if (checkQuantityFavorites(favoriteCities)) {
			return;
		}
		mAutoCompleteTextView.setCursorVisible(false);
		mAutoCompleteTextView.setActivated(false);
		if (getCurrentFocus() != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		}
	}

	@Override
	public void checkPurchaseFavorites(List<FavoriteCity> favoriteCities) {
		// Opens the purchase screen with request code 7 only for more than 5 entries, when
		// favorites are not bought and no purchase screen is already pending. The lock stops
		// repeated taps from starting it twice before onResume clears it.
		if (favoriteCities.size() > 5 && !settingsManager.isFavoritesPurchased() && !clickLocked) {
			clickLocked = true;
			Intent purchaseIntent = new Intent(FavoritesActivity.this, PurchaseFavoritesActivity.class);
			startActivityForResult(purchaseIntent, 7);
		}
	}

	@Override
	public void showSearchBox() {
		findViewById(R.id.favoritesAutoComplete).requestFocus();
		// onClickPlus hides the title and plus button, shows the search box and forces the
		// keyboard.
		onClickPlus();
	}

	private boolean checkQuantityFavorites(List<FavoriteCity> favoriteCities) {
		return favoriteCities.size() < 12;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 7) {
			// RESULT_OK stores the purchase. A cancel stores it as not purchased, turns the search
			// field's cursor back on and hides the keyboard; any other result code changes
			// nothing.
			if (resultCode == RESULT_OK) {
				settingsManager.setFavoritesPurchased(true);
			} else if (resultCode == RESULT_CANCELED) {
				settingsManager.setFavoritesPurchased(false);
				mAutoCompleteTextView.setCursorVisible(true);
				mAutoCompleteTextView.setActivated(true);
				if (getCurrentFocus() != null) {
					InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				}
			}
		}
	}
	//---------------------------//

	//SearchBox
	@OnClick(R.id.ivPlusFavorite)
	protected void onClickPlus() {
		InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The search box is swapped in only if the input service is available. Showing the
		// keyboard is tied to the search field's window token.
		if (inputManager != null) {
			findViewById(R.id.tvTitleSearchingSpace).setVisibility(View.GONE);
			findViewById(R.id.ivPlusFavorite).setVisibility(View.GONE);
			findViewById(R.id.llSearchFavoriteCity).setVisibility(View.VISIBLE);
			inputManager.toggleSoftInputFromWindow(findViewById(R.id.favoritesAutoComplete)
				.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
		}
	}

	private void hideSearchBox() {
		findViewById(R.id.tvTitleSearchingSpace).setVisibility(View.VISIBLE);
		// The plus button is not shown again here; initPlusButton decides that in
		// showFavoriteLocations.
		findViewById(R.id.llSearchFavoriteCity).setVisibility(View.GONE);
	}
	//--------------------------//

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void showFavoriteLocations(List<FavoriteCity> favoriteCities) {
		// setupFavoriteLocations changes the list in place, so the adapter gets the filtered,
		// sorted list with its trailing null. hideLoading then rebuilds the dots for the new page
		// count.
		setupFavoriteLocations(favoriteCities);
		pagerAdapter.setCities(favoriteCities);
		initPlusButton();
		hideLoading();
	}

	@Override
	public void successAddOperation(FavoriteCity favoriteCity) {
		hideSearchBox();
		// The adapter receives the same comparator, so an added or updated city takes its
		// pinned-then-name position.
		pagerAdapter.addItem(favoriteCity, favoriteCityComparator);
		hideLoading();
	}

	@Override
	public void successDeleteOperation(FavoriteCity favoriteCity) {
		hideSearchBox();
		pagerAdapter.deleteItem(favoriteCity);
		hideLoading();
	}

	@Override
	public void successUpdateOperation(FavoriteCity favoriteCity) {
		hideSearchBox();
		pagerAdapter.updateItem(favoriteCity, favoriteCityComparator);
		hideLoading();
	}

	@Override
	public void errorOperation() {
		hideSearchBox();
		hideLoading();
	}

	private void setupFavoriteLocations(List<FavoriteCity> favoriteCities) {
		//removing favorite city with current namoz == null
		List<FavoriteCity> forRemove = new ArrayList<>();
		// Entries with a null city are neither calculated nor removed; they stay in the list and
		// the comparator places them.
		for (FavoriteCity favoriteCity : favoriteCities) {
			if (favoriteCity.getCity() != null) {
				calculateNamazForFavoriteCity(favoriteCity);
				if (favoriteCity.getCurrentNamaz() == null) {
					forRemove.add(favoriteCity);
				}
			}
		}
		favoriteCities.removeAll(forRemove);
		// Sorting comes after removal, so only cities with a current prayer are ordered.
		Collections.sort(favoriteCities, favoriteCityComparator);
		//trailing null entry for the pager adapter
		favoriteCities.add(null);
	}

	@Override
	public void processCities(List<City> cities) {
		// Replaces the suggestion list with the cities the geonames presenter returned.
		autoCompleteAdapter.updateCities(cities);
	}

}
