/*
 * Turns the repository's favourite cities into cards, runs the city search, and edits one city's
 * calculation settings. favoritesList recombines three sources whenever any of them emits: the
 * repository's city flow, the per-card states in itemStates, and now, which the init loop
 * refreshes. returnToViewing, startSearching and startEditing set fragmentState and clear or fill
 * itemStates. searchCities fills searchResults, which addCity reads by position. editCity sets
 * _selectedCity, which drives the calculation LiveData, and each select method writes its change
 * back through updateCalculation.
 */
package com.brarobex.page.favorites

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import adapters.favorites.FavoriteAdd
import adapters.favorites.FavoriteCity
import adapters.favorites.FavoriteItem
import adapters.favorites.ItemState
import app.citysearch.SearchResultData
import app.data.GeonamesDataSource
import app.ext.getStringArray
import app.ext.is24HourFormat
import app.ext.toDateTimeFormatter
import app.model.PrayerTimeType
import app.model.ViewMode
import app.prayer.schedule.nextPrayerEvent
import app.repository.PrayerRepository
import calculation.Adjustment
import calculation.AsrMethod
import calculation.CalculationMethod
import calculation.CustomPeriod
import com.brarobex.R
import com.brarobex.city.Calculation
import com.brarobex.city.City
import com.brarobex.data.entity.Event
import java.time.LocalDateTime
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch

/**
 * The favourite cities sheet (FavoritesFragment) and the calculation dialog of one of its cities
 * (CalculationMethodsFragment): the favourites with their next prayer, the city search
 * (local database first, then GeoNames), and the sheet's state.
 */
@SuppressLint("StaticFieldLeak")
class FavoritesViewModel(
    private val context: Context,
    private val geonames: GeonamesDataSource,
    private val repository: PrayerRepository,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * The fragment reads and writes these flags. In this class only isSearching is changed, by
     * returnToViewing and startSearching.
     */
    var isAnimating = false
    var isExpanded = false
    var isSearching = false

    /**
     * The format is chosen once, at construction. In 12-hour mode the AM/PM marker is formatted
     * separately into timeAmPm by amPmFormatter.
     */
    private val timeFormatter = (if (context.is24HourFormat()) "HH:mm" else "hh:mm").toDateTimeFormatter()
    private val amPmFormatter = "a".toDateTimeFormatter()

    val favoriteCities: LiveData<List<City>> = repository.getFavoriteCities().filterNotNull().asLiveData()

    // The favourites as the repository holds them now
    private val cities: List<City> get() = repository.getFavoriteCities().value.orEmpty()

    /**
     * Card state by city id. A city missing from the map is drawn as NORMAL.
     */
    private val itemStates = MutableStateFlow<Map<Int, ItemState>>(emptyMap())
    /**
     * Each new value recomputes every card's next prayer and time left.
     */
    private val now = MutableStateFlow(LocalDateTime.now())

    /** The favourites as cards, ending with the add-city card. */
    val favoritesList: LiveData<List<FavoriteItem>> =
        combine(repository.getFavoriteCities().filterNotNull(), itemStates, now) { cities, states, time ->
            cities.map { toItem(it, states[it.id] ?: ItemState.NORMAL, time) } +
                FavoriteAdd(ADD_ID, context.getColor(R.color.favorite_add_background))
        }.asLiveData()

    private val _fragmentState = MutableLiveData<ViewMode>()
    val fragmentState: LiveData<ViewMode> = _fragmentState

    private val _cityFlipEvents = MutableLiveData<Event<Int>>()
    /** Position of the card to flip over. */
    val cityFlipEvents: LiveData<Event<Int>> = _cityFlipEvents

    /**
     * True while a query of two or more characters is being searched.
     */
    private val _searchLoading = MutableLiveData(false)
    val searchLoading: LiveData<Boolean> = _searchLoading

    /**
     * Holds City objects rather than display rows, so addCity can take the city at a clicked
     * position. searchCities exposes this list mapped to SearchResultData.
     */
    private val searchResults = MutableLiveData<List<City>>(emptyList())

    // The city whose calculation the dialog edits
    private val _selectedCity = MutableLiveData<City>()
    val selectedCity: LiveData<City> = _selectedCity

    /**
     * A city with no calculation shows Calculation.default's values. customMethodDetails is the
     * exception and stays null for such a city.
     */
    val calculationMethod: LiveData<CalculationMethod> = _selectedCity.map { (it.calculation ?: Calculation.default).calculationMethod }
    val asrMethod: LiveData<AsrMethod> = _selectedCity.map { (it.calculation ?: Calculation.default).asrMethod }
    val adjustingMethod: LiveData<Adjustment> = _selectedCity.map { (it.calculation ?: Calculation.default).adjustment }
    val customMethodDetails: LiveData<CustomPeriod?> = _selectedCity.map { it.calculation?.customMethod }
    /**
     * Read once, when the view model is created.
     */
    val calculationMethodNames: LiveData<Array<String>> = MutableLiveData(context.getStringArray(R.array.calculation_methods))
    /**
     * These names are looked up by enum ordinal, so each string array must list its entries in the
     * enum's order. An array shorter than its enum throws when the missing entry is asked for.
     */
    val selectedCalculationName: LiveData<String> = calculationMethod.map { context.getStringArray(R.array.calculation_methods)[it.ordinal] }
    val asrMethodName: LiveData<String> = asrMethod.map { context.getStringArray(R.array.asr_calculation_methods)[it.ordinal] }
    val adjustingMethodName: LiveData<String> = adjustingMethod.map { context.getStringArray(R.array.adjusting_methods)[it.ordinal] }

    private val _scrollTarget = MutableLiveData<Event<Int>>()
    /** 1020 asks for the custom method editor. */
    val scrollTarget: LiveData<Event<Int>> = _scrollTarget

    init {
        // The cards' next prayer and time left follow the clock.
        viewModelScope.launch {
            // The loop ends only when viewModelScope is cancelled, which happens when the view
            // model is cleared. The first refresh comes 20 seconds after creation; until then the
            // initial value of now is used.
            while (true) {
                delay(UPDATE_INTERVAL_MS)
                now.value = LocalDateTime.now()
            }
        }
    }

    /**
     * The card's six times come from the prayer day dated on time's date. If nextPrayerEvent
     * throws IllegalArgumentException, next is null. The card then shows --:--, an empty prayer
     * name and time left, and the add card's background colour.
     */
    private fun toItem(city: City, state: ItemState, time: LocalDateTime): FavoriteCity {
        val days = city.prayerDays
        val today = days.firstOrNull { it.date == time.toLocalDate() }
        val next = try {
            nextPrayerEvent(days, time)
        } catch (e: IllegalArgumentException) {
            null
        }
        // A day not found, or a time missing from that day, shows as --:--.
        fun format(type: PrayerTimeType) = today?.getDateTime(type)?.time?.format(timeFormatter) ?: "--:--"
        // With 135 minutes left, timeLeft becomes 2:15. When next is null, minutes is 0 but
        // timeLeft stays empty.
        val minutes = next?.minutesUntil(time) ?: 0
        return FavoriteCity(
            id = city.id,
            itemState = state,
            cityName = city.name,
            namazName = next?.type?.toPrayer()?.getName(context) ?: "",
            time = next?.time?.format(timeFormatter) ?: "--:--",
            timeAmPm = if (context.is24HourFormat()) "" else next?.time?.format(amPmFormatter) ?: "",
            timeLeft = if (next == null) "" else String.format("%d:%02d", minutes / 60, minutes % 60),
            background = next?.theme?.tintDrawable(context) ?: context.getColor(R.color.favorite_add_background),
            fajr = format(PrayerTimeType.FAJR),
            sunrise = format(PrayerTimeType.SUNRISE),
            zuhr = format(PrayerTimeType.ZUHR),
            asr = format(PrayerTimeType.ASR),
            maghrib = format(PrayerTimeType.MAGHRIB),
            isha = format(PrayerTimeType.ISHA),
            isCalculation = city.isCalculated,
        )
    }

    /**
     * Leaves search and edit modes. Clearing itemStates also turns every flipped card back to its
     * front.
     */
    fun returnToViewing() {
        isSearching = false
        itemStates.value = emptyMap()
        _fragmentState.value = ViewMode.VIEWING
    }

    /**
     * Card states are left as they are, so flipped cards stay flipped during the search.
     */
    fun startSearching() {
        isSearching = true
        _fragmentState.value = ViewMode.SEARCHING
    }

    fun startEditing() {
        _fragmentState.value = ViewMode.EDITING
        // Only cities present now are marked EDITING. A city added later shows NORMAL until
        // startEditing runs again.
        itemStates.value = cities.associate { it.id to ItemState.EDITING }
    }

    /** Shows the back of the card of the city with this id (its six times), or its front again. */
    fun flipCity(id: Int) {
        // This is the index in the repository's current list. It matches the card position because
        // the add card is appended after every city.
        val position = cities.indexOfFirst { it.id == id }
        // An unknown id gives index -1, getOrNull returns null, and nothing changes.
        val city = cities.getOrNull(position) ?: return
        val state = itemStates.value[city.id] ?: ItemState.NORMAL
        // A toggle: FLIPPED goes to NORMAL, while NORMAL or EDITING goes to FLIPPED.
        itemStates.value = itemStates.value + (city.id to if (state == ItemState.FLIPPED) ItemState.NORMAL else ItemState.FLIPPED)
        _cityFlipEvents.value = Event(position)
    }

    /**
     * Returns false for the add card's position, which lies past the last city.
     */
    fun isEditable(position: Int): Boolean = cities.getOrNull(position) != null

    /** Makes the favourite with this id the current city. */
    fun selectCity(id: Int): City? {
        // An unknown id returns null and leaves the repository's current city unchanged.
        val city = cities.firstOrNull { it.id == id } ?: return null
        repository.setCurrentCity(city)
        return city
    }

    fun deleteCity(position: Int) {
        // The position counts cities only. The add card's position, or any other index out of
        // range, deletes nothing.
        val city = cities.getOrNull(position) ?: return
        repository.removeCity(city.id)
    }

    /** Adds the search result at position to the favourites and leaves the search. */
    fun addCity(position: Int) {
        // Reads the most recently collected results. An index out of range adds nothing and does
        // not leave the search.
        val city = searchResults.value?.getOrNull(position) ?: return
        repository.addFavoriteCity(city)
        returnToViewing()
    }

    fun reorderCities(items: List<FavoriteItem>) {
        // Only city cards carry ids. The add card is dropped, so its place in items has no effect
        // on the order saved.
        repository.reorderCities(items.filterIsInstance<FavoriteCity>().map { it.id })
    }

    @OptIn(kotlinx.coroutines.FlowPreview::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    fun searchCities(query: Flow<String>): LiveData<List<SearchResultData>> {
        // Each call starts another collector in viewModelScope, and every collector writes to the
        // same searchResults.
        viewModelScope.launch {
            // Waits for 300 ms without input, trims the query and collapses runs of whitespace, so
            // "  new   york " becomes "new york". A query equal to the previous one is skipped,
            // and mapLatest cancels a search still running when a newer query arrives.
            query
                .debounce(300)
                .map { it.trim().replace("\\s+".toRegex(), " ") }
                .distinctUntilChanged()
                .mapLatest {
                    // Shorter queries show no result.
                    if (it.length < 2) listOf<City>().also { _searchLoading.value = false } else {
                        // Setting value directly works here because viewModelScope runs on the
                        // main thread.
                        _searchLoading.value = true
                        search(it).also { _searchLoading.value = false }
                    }
                }
                .collect { searchResults.value = it }
        }
        // The display text is the name followed by the country code in parentheses, for example
        // "Kazan (RU)".
        return searchResults.map { it.map { city -> SearchResultData(city.id, "${city.name} (${city.countryCode})", city.isCalculated) } }
    }

    // Local cities first, then up to 30 from GeoNames; each attempt takes an account not tried yet.
    private suspend fun search(query: String): List<City> {
        // Local matches come first and are returned even when every remote attempt fails.
        val local = repository.searchCities(query)
        val tried = mutableSetOf<String>()
        // At most 10 attempts are made. Each picks a random account not yet tried; once all
        // accounts have been tried, the local results are returned alone. Because repeat is
        // inline, a return inside it leaves search itself.
        repeat(10) {
            try {
                val token = context.resources.getStringArray(R.array.geonames_accounts).filterNot { it in tried }.randomOrNull() ?: return local
                tried.add(token)
                val remote = geonames.searchCities(query, token, 30).geonames?.mapNotNull { it.toCity() } ?: emptyList()
                // A remote city is dropped when a local city has the same id, and local entries
                // stay at the front.
                return local + remote.filter { city -> local.none { it.id == city.id } }
            } catch (e: Exception) {
                // Retry with the next account.
            }
        }
        // Reached only when all 10 attempts threw.
        return local
    }

    /** Opens the calculation dialog of the favourite with this id. */
    fun editCity(id: Int) {
        // An unknown id leaves the dialog's city as it was.
        _selectedCity.value = cities.firstOrNull { it.id == id } ?: return
    }

    fun requestScroll() {
        _scrollTarget.value = Event(1020)
    }

    fun selectCalculationMethod(method: CalculationMethod, period: CustomPeriod? = null) {
        // A null period keeps the city's stored custom period, so switching away from Custom and
        // back keeps it.
        updateCalculation { it.copy(calculationMethod = method, customMethod = period ?: it.customMethod) }
    }

    fun selectAsrMethod(which: Int) {
        // which is an index into AsrMethod's declaration order. A value out of that range throws.
        updateCalculation { it.copy(asrMethod = AsrMethod.values()[which]) }
    }

    fun selectAdjustingMethod(which: Int) {
        updateCalculation { it.copy(adjustment = Adjustment.values()[which]) }
    }

    private fun updateCalculation(change: (Calculation) -> Calculation) {
        // With no city selected, nothing happens and nothing is saved.
        val city = _selectedCity.value ?: return
        // A city with no calculation starts from Calculation.default, so the first change stores
        // the defaults plus that one change.
        val updated = city.copy(calculation = change(city.calculation ?: Calculation.default))
        // Setting _selectedCity first refreshes the dialog's LiveData; the repository call then
        // saves the changed city.
        _selectedCity.value = updated
        repository.updateCity(updated)
    }

    fun removeSelectedCity() {
        // Clears both the saved id and the live value.
        savedStateHandle.remove<Int>(KEY_SELECTED_CITY)
        _selectedCity.value = null
    }

    companion object {
        /**
         * The add card's id, which favoritesList gives to the card appended after the cities.
         */
        private const val ADD_ID = -1
        private const val KEY_SELECTED_CITY = "selectedCity"
        /**
         * Twenty seconds between clock refreshes of the cards.
         */
        private const val UPDATE_INTERVAL_MS = 20_000L
    }
}
