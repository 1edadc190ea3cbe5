/*
 * Main screen: a four-page `ViewPager` (default, counter, tahajjud and qibla pages), a loading
 * overlay, and a favorites sheet opened by swipes. `onCreate` applies the theme before
 * `super.onCreate`, builds the pager, and asks `MainViewModel` to refresh city data. The status
 * codes it emits then drive the overlay through `hideLoading`, `refreshFragmentsDelayed` or a
 * process restart. `loadingCanceled`, `pendingLoadingSkip` and `initialized` are shared between
 * the status observers, the cancel button and the overlay fade-out listener. `savedVolume` carries
 * the system stream volume between the counter page, which can mute it, and `onPause` or the
 * default page, which restore it.
 */
package com.brarobex.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager

import app.animation.PathAnimatorCallback

import app.premium.TimeForPrayApiManager

import app.theme2.ThemeRegistry

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import com.bumptech.glide.Glide
import com.jakewharton.processphoenix.ProcessPhoenix
import com.brarobex.BuildConfig
import com.brarobex.NamazApplication
import com.brarobex.R
import com.brarobex.notifications.notification_widget.NotificationWidgetService
import com.brarobex.page.favorites.FavoritesViewModel
import com.brarobex.page.main.MainViewModel
import com.brarobex.ui.fragments.BaseSettingsFragment
import com.brarobex.ui.fragments.CounterFragment
import com.brarobex.ui.fragments.DefaultModeFragment
import com.brarobex.ui.fragments.TahajjudFragment
import com.brarobex.view.custom.SwipeableLayout

import app.prayer.schedule.RecoveryAction
import app.prayer.schedule.nextTahajjudWindow as tahajudWindow

import app.databinding.MainActivityBinding

import errors.ErrorLogger

import app.ext.addBackCallback
import app.ext.dayOfHijriMonth
import app.ext.getDensity as displayDensity
import app.ext.refreshDensity as initDisplayMetrics
import app.ext.isDestroyedOrFinishing
import app.ext.logTag
import app.ext.showOnLockScreen as showOverLockScreen
import app.ext.toEpochMillis

import app.calculation.FavoritesFragment

import java.time.LocalDateTime
import java.time.chrono.HijrahDate

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import logging.AppLogger

import com.brarobex.city.City

import app.prefs.AppPreferences

import qibla.QiblaFragment

import app.settings2.MenuSettingsFragment

import app.model.AlarmTheme
import app.model.PurchaseState

import com.bumptech.glide.load.engine.DiskCacheStrategy
import dev.chrisbanes.insetter.Insetter
import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import adapters.favorites.FavoriteItem
import app.ext.getTag
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.CoroutineScope

/**
 * Первый экран приложения.
 */
class MainActivity : MainActivityBase(),
    ViewPager.OnPageChangeListener,
    View.OnTouchListener, PathAnimatorCallback,
    DefaultModeFragment.OnFragmentInteractionListener,
    MenuSettingsFragment.OnSettingsActionListener,
    CounterFragment.SettingsActionListener,
    TahajjudFragment.ActionListener,
    QiblaFragment.OnFragmentInteractionListener,
    FavoritesFragment.OnFavoritesAction {


    /**
     * Passed to `requestReview` as the second callback; it does nothing.
     */
    private class NoOpAction : (() -> Unit) {

        override operator fun invoke() {
        }
    }

    /**
     * Passed to `requestReview`. It records the current time, which `checkPerms` compares against
     * its 14-day gap.
     */
    private class SaveTimestampAction : (() -> Unit) {

        override operator fun invoke() {
            saveCurrentTime()
        }

        private fun saveCurrentTime() {
            AppPreferences.instance.setLastReviewRequest(System.currentTimeMillis())
        }
    }

    private class InitMainDataCoroutine : suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(scope: CoroutineScope) {
        }
    }

    /**
     * Fills `format` with the percent and a literal `%`. For example, "Loading – %d%s" with 42
     * gives "Loading – 42%".
     */
    private inner class PercentTextUpdater(private val format: String) : (Int?) -> Unit {

        override operator fun invoke(percent: Int?) {
            setPercentText(percent)
        }

        fun setPercentText(percent: Int?) {
            binding!!.loadingTitle.text = String.format(format, percent, "%")
        }
    }

    private inner class ProgressTextUpdater(private val format: String) : (Int?) -> Unit {

        override operator fun invoke(percent: Int?) {
            setPercentText(percent)
        }

        fun setPercentText(percent: Int?) {
            binding!!.loadingTitle.text = String.format(format, percent, "%")
        }
    }

    /**
     * Adapts a plain function to a LiveData `Observer`. Identity comes from the wrapped function,
     * not from the wrapper.
     */
    private class LiveDataObserverWrapper(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

        override fun getFunctionDelegate(): Function<*> = function

        override fun onChanged(value: Any?) {
            function(value)
        }

        override fun equals(other: Any?): Boolean {
            // Wrappers around the same function are equal, so LiveData can remove them
            return if (other is Observer<*> && other is FunctionAdapter) {
                functionDelegate == other.functionDelegate
            } else {
                false
            }
        }

        /**
         * Hashes the same delegate that `equals` compares, so equal wrappers also have equal hash
         * codes.
         */
        override fun hashCode(): Int {
            return functionDelegate.hashCode()
        }
    }

    private object ListUpdateHandler : (List<FavoriteItem>) -> Unit {


        override operator fun invoke(list: List<FavoriteItem>) {
            onListChanged(list)
        }

        fun onListChanged(list: List<FavoriteItem>) {
        }
    }

    /**
     * Stores the server's Hijri offset only when the response succeeds and has a body. A failed
     * call or unsuccessful response leaves the previous `hijriApiOffset` unchanged.
     */
    private class HijriAdjustmentCallback : Callback<Int> {
        override fun onFailure(call: Call<Int>, t: Throwable) {
        }

        override fun onResponse(call: Call<Int>, response: Response<Int>) {
            if (response.isSuccessful()) {
                response.body()?.let { AppPreferences.hijriApiOffset = it }
            }
        }
    }

    /**
     * Attached to the overlay's alpha fade by `hideLoadingAnimation`. Cancel and end both hide the
     * overlay and clear `pendingLoadingSkip`. Setting `initialized` to false makes the next
     * `onResume` re-run `onPageSelected` for the current page.
     */
    private inner class LoadingAnimationListener : Animator.AnimatorListener {

        override fun onAnimationRepeat(animation: Animator) = Unit

        override fun onAnimationCancel(animation: Animator) {
            binding!!.loadingContainer.visibility = View.GONE
            binding!!.loadingAnimation.cancelAnimation()
            Log.d("Loading anim", "cancel")
            pendingLoadingSkip = false
            initialized = false
        }

        override fun onAnimationEnd(animation: Animator) {
            binding!!.loadingContainer.visibility = View.GONE
            binding!!.loadingAnimation.cancelAnimation()
            Log.d("Loading anim", "end")
            pendingLoadingSkip = false
            initialized = false
        }

        override fun onAnimationStart(animation: Animator) = Unit
    }

    /**
     * Extras come from the given producer when there is one, otherwise from the activity's
     * defaults. The lookup happens only when invoked.
     */
    private class ActivityViewModelCreationExtrasOnDemand : (() -> CreationExtras) {
        private val extrasProducer: (() -> CreationExtras)?
        private val activity: ComponentActivity

        constructor(extrasProducer: (() -> CreationExtras)?, activity: ComponentActivity) {
            this.extrasProducer = extrasProducer
            this.activity = activity
        }

        override operator fun invoke(): CreationExtras {
            return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        }
    }

    /**
     * Returns the activity's default factory, read only when invoked.
     */
    private class ActivityViewModelFactoryOnDemand : (() -> ViewModelProvider.Factory) {
        private val activity: ComponentActivity

        constructor(activity: ComponentActivity) {
            this.activity = activity
        }


        override operator fun invoke(): ViewModelProvider.Factory {
            return activity.defaultViewModelProviderFactory
        }
    }

    /**
     * Returns the activity's `ViewModelStore`, read only when invoked, so the store is not touched
     * before the activity exists.
     */
    private class ActivityViewModelStoreOnDemand : (() -> ViewModelStore) {
        private val activity: ComponentActivity

        constructor(activity: ComponentActivity) {
            this.activity = activity
        }


        override operator fun invoke(): ViewModelStore {
            return activity.viewModelStore
        }
    }

    private class ViewModelCreationExtrasOnDemand : (() -> CreationExtras) {
        private val extrasProducer: (() -> CreationExtras)?
        private val activity: ComponentActivity

        constructor(extrasProducer: (() -> CreationExtras)?, activity: ComponentActivity) {
            this.extrasProducer = extrasProducer
            this.activity = activity
        }

        override operator fun invoke(): CreationExtras {
            return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        }
    }

    private class ViewModelFactoryOnDemand : (() -> ViewModelProvider.Factory) {
        private val activity: ComponentActivity

        constructor(activity: ComponentActivity) {
            this.activity = activity
        }


        override operator fun invoke(): ViewModelProvider.Factory {
            return activity.defaultViewModelProviderFactory
        }
    }

    private class ViewModelStoreOnDemand : (() -> ViewModelStore) {
        private val activity: ComponentActivity

        constructor(activity: ComponentActivity) {
            this.activity = activity
        }


        override operator fun invoke(): ViewModelStore {
            return activity.viewModelStore
        }
    }


    /**
     * Both view models are scoped to this activity and created on first access.
     */
    private val mainViewModel: MainViewModel by viewModels()
    private val favoritesViewModel: FavoritesViewModel by viewModels()

    private val viewConfiguration: ViewConfiguration by lazy { ViewConfiguration.get(this@MainActivity) }
    /**
     * Set in `onCreate` before any other member reads it. The many `!!` uses assume `onCreate` has
     * already run.
     */
    private var binding: MainActivityBinding? = null
    /**
     * Assigned in `onCreate` before the delayed icon preload in `initMainData` reads it.
     */
    private lateinit var currentTheme: AlarmTheme

    /**
     * `FragmentPagerAdapter` tags its fragments "android:switcher:<pagerId>:<position>". After
     * recreation, the restored fragment with that tag is reused and the freshly built one is
     * dropped. The list order fixes the page positions 0–3 that `onPageSelected`,
     * `updateIndicators` and `MainPagerAdapter` depend on. Reading the pager id requires `binding`
     * to be set.
     */
    private val fragments: List<BaseSettingsFragment> by lazy {
        listOf(
            DefaultModeFragment.create(),
            CounterFragment.newInstance(),
            TahajjudFragment.newInstance(),
            QiblaFragment(),
        ).mapIndexed { i, f ->
            supportFragmentManager.findFragmentByTag("android:switcher:${binding!!.prayerModesPager.id}:$i") as? BaseSettingsFragment ?: f
        }
    }
    private var pagerAdapter: MainPagerAdapter? = null
    /**
     * System stream volume, saved in `setupAudioAndWidgets` and again whenever the counter page
     * mutes the stream. `onPause` and the default page write it back.
     */
    private var savedVolume: Int = 0
    /**
     * True until the first `onResume`. While it is true, the back callback consumes Back without
     * doing anything.
     */
    private var paused: Boolean = true
    /**
     * Set by `onFavoriteSelected` when the chosen city already has data. It tells
     * `onCancelLoadingClick` that a hide is already scheduled.
     */
    private var pendingLoadingSkip: Boolean = false
    /**
     * Once true, both status observers ignore every code until `onFavoriteSelected` resets it.
     */
    private var loadingCanceled: Boolean = false
    private var lastClickTime: Long = 0L
    private var lastSettingsOpenTime: Long = 0L
    /**
     * An `elapsedRealtime` mark taken when loading starts. The observers use it to keep the
     * overlay up for about two seconds overall.
     */
    private var loadingStartTime: Long = 0L
    /**
     * Starts true and becomes false once the loading overlay has faded. After that, `onResume`
     * re-applies page state.
     */
    private var initialized: Boolean = true
    /**
     * Holds the sheet across a swipe sequence. Each branch that settles the sheet by position, and
     * the `hideSheet` branch of the second action, drops it.
     */
    private var favoritesFragment: FavoritesFragment? = null

    @SuppressLint("DefaultLocale")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The display metrics are refreshed first, before the theme or any view needs density
        // values.
        initDisplayMetrics(this)
        // The post-increment runs while the message is built, so the stored launch counter grows
        // by one on each `onCreate`. The log shows the old value.
        AppLogger.debug("launchCounter: ${AppPreferences.launchCounter++}")
        // Disable Dark mode
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        // The theme must be set before `super.onCreate` and inflation, or the views are created
        // with the previous theme.
        val selectedTheme = loadTheme()
        currentTheme = selectedTheme
        applyTheme(currentTheme)
        super.onCreate(savedInstanceState)
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        setupIndicators()

        binding!!.tryAgainButton.setOnClickListener { onRetryClick(it) }
        binding!!.skipButton.setOnClickListener { onCancelLoadingClick(it) }

        // Builds the pager and starts the network checks, so it must follow inflation and
        // `setupIndicators`.
        setupAudioAndWidgets()

        // Makes sure the current city is in the refresh list without adding it twice. For example,
        // [3, 7] with current city 5 becomes [3, 7, 5], while current city 7 leaves the list as
        // is.
        val modifiedMonthlyValues = AppPreferences.monthlyValues.toMutableList()
        if (!modifiedMonthlyValues.contains(AppPreferences.currentCityId)) modifiedMonthlyValues.add(AppPreferences.currentCityId)
        refreshData(true, modifiedMonthlyValues)

        mainViewModel.updateStatusLive.observe(this) { resultSingleEvent ->
            val code = resultSingleEvent.getContentIfNotHandled()
            // Each event is read once. After cancel, every later code is ignored until
            // onFavoriteSelected clears loadingCanceled.
            if (code != null && !loadingCanceled) {
                when (code) {
                    // Keeps the overlay visible for at least 1000 ms and for about 2000 ms counted
                    // from `loadingStartTime`. For example, if a code arrives 500 ms in, max(1000,
                    // 1500) gives a 1500 ms hide and an 1800 ms refresh. At 1800 ms in, the 1000
                    // ms floor applies.
                    2000, 2001 -> {
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val max = Math.max(1000L, 2000L - (elapsedRealtime - loadingStartTime))
                        Log.d(
                            "Loading anim",
                            "current: $elapsedRealtime, start: $loadingStartTime, diff: ${elapsedRealtime - loadingStartTime}",
                        )
                        refreshFragmentsDelayed(300 + max)
                        hideLoading(max)
                    }
                    2002 -> {
                        // Limits the animation loop to frames 105–210 and switches the title to
                        // live download progress. For example, progress 42 shows "<loading text> –
                        // 42%".
                        binding!!.loadingAnimation.setMinAndMaxFrame(105, 210)
                        val loadingFormat = getString(R.string.splash_screen_loading_data) + " \u2013 %d%s"
                        mainViewModel.downloadProgressLive.observe(this) { progress ->
                            binding!!.loadingTitle.text = String.format(loadingFormat, progress, "%")
                        }
                        binding!!.loadingSummary.visibility = View.VISIBLE
                        binding!!.skipButton.visibility = View.VISIBLE
                    }
                    // Stops on the error state. The retry button becomes the only way forward
                    // unless the user cancels.
                    2003 -> {
                        binding!!.loadingAnimation.pauseAnimation()
                        binding!!.loadingTitle.setText(R.string.splash_screen_loading_error)
                        binding!!.loadingSummary.setText(R.string.splash_screen_loading_error_description)
                        binding!!.tryAgainButton.visibility = View.VISIBLE
                    }
                    // Restarts the whole process, so no state in this activity survives.
                    2004 -> {
                        Log.d(
                            logTag,
                            """
                            Restart after update:
                            current database - ${AppPreferences.currentDatabase}

                            """.trimIndent(),
                        )
                        ProcessPhoenix.triggerRebirth(this)
                    }
                }
            }
        }
        // Handles the same codes as `updateStatusLive`, but its floor is 200 ms instead of 1000
        // ms. For example, a code arriving 1900 ms in gives max(200, 100) = 200 ms.
        mainViewModel.downloadStatusLive.observe(this) { resultSingleEvent ->
            val code = resultSingleEvent.getContentIfNotHandled()
            if (code != null && !loadingCanceled) {
                when (code) {
                    2000, 2001 -> {
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val max = Math.max(200L, 2000L - (elapsedRealtime - loadingStartTime))
                        Log.d(
                            "Loading anim",
                            "current: $elapsedRealtime, start: $loadingStartTime, diff: ${elapsedRealtime - loadingStartTime}",
                        )
                        refreshFragmentsDelayed(300 + max)
                        hideLoading(max)
                    }
                    2002 -> {
                        binding!!.loadingAnimation.setMinAndMaxFrame(105, 210)
                        val loadingFormat = getString(R.string.splash_screen_loading_data) + " \u2013 %d%s"
                        mainViewModel.downloadProgressLive.observe(this) { progress ->
                            binding!!.loadingTitle.text = String.format(loadingFormat, progress, "%")
                        }
                        binding!!.loadingSummary.visibility = View.VISIBLE
                        binding!!.skipButton.visibility = View.VISIBLE
                    }
                    2003 -> {
                        binding!!.loadingAnimation.pauseAnimation()
                        binding!!.loadingTitle.setText(R.string.splash_screen_loading_error)
                        binding!!.loadingSummary.setText(R.string.splash_screen_loading_error_description)
                        binding!!.tryAgainButton.visibility = View.VISIBLE
                    }
                    2004 -> {
                        Log.d(
                            logTag,
                            """
                            Restart after update:
                            current database - ${AppPreferences.currentDatabase}

                            """.trimIndent(),
                        )
                        ProcessPhoenix.triggerRebirth(this)
                    }
                }
            }
        }
        // Each city event is taken only once, so a configuration change does not select the city
        // again.
        mainViewModel.selectedCityLive.observe(this) { event ->
            val city = event.getContentIfNotHandled()
            if (city != null) {
                onFavoriteSelected(city)
            }
        }

        // Checked in order: ignore Back while paused, then close the favorites sheet, then close
        // the settings panel, and finally let the default or qibla page handle it. Only the
        // resumed page is asked, because the adapter resumes only the current fragment.
        onBackPressedDispatcher.addBackCallback(this) {
            if (paused) return@addBackCallback true
            val fm = supportFragmentManager
            val favorites = fm.findFragmentByTag("FavoritesFragment") as FavoritesFragment?
            if (favorites?.isAdded == true) {
                fm.beginTransaction().remove(favorites).commitNow()
                AppLogger.debug("onBack remove favorites")
                return@addBackCallback true
            }
            val menuSettings = fm.findFragmentByTag("MenuSettingsFragment") as MenuSettingsFragment?
            if (menuSettings?.isAdded == true) {
                fm.beginTransaction().remove(menuSettings).commitNow()
                return@addBackCallback true
            }
            // Relies on `setupViewPager` having succeeded. If `initMainData` caught an error
            // there, `pagerAdapter` is still null.
            val defaultModeFragment = pagerAdapter!!.getItem(pagerAdapter!!.defaultPage) as DefaultModeFragment
            val qiblaFragment = pagerAdapter!!.getItem(pagerAdapter!!.qiblaPage) as QiblaFragment
            defaultModeFragment.isResumed && defaultModeFragment.handleBackPressed() ||
                qiblaFragment.isResumed && qiblaFragment.onBackPressed()
        }
        lifecycle.addObserver((application as NamazApplication).appLifecycleObserver)
    }

    /**
     * Calls `setTheme` only when the active theme differs. When the lookup fails, `Int.MAX_VALUE`
     * matches no style, so `setTheme` runs anyway.
     */
    private fun applyTheme(selectedTheme: AlarmTheme) {
        val resId = when (selectedTheme) {
            AlarmTheme.DEFAULT -> R.style.MainThemeDefault
            AlarmTheme.SAHARA -> R.style.MainThemeSahara
            AlarmTheme.SERENITY -> R.style.MainThemeSerenity
        }
        if (getCurrentThemeResId() != resId) setTheme(resId)
    }

    /**
     * Reads the active theme id through reflection on `getThemeResId`. Any failure is reported and
     * turned into the `Int.MAX_VALUE` sentinel.
     */
    private fun getCurrentThemeResId(): Int {
        try {
            val method = Context::class.java.getMethod("getThemeResId")
            method.isAccessible = true
            return method.invoke(this) as Int
        } catch (e: Exception) {
            ErrorLogger.report(e, "sdk error")
            e.printStackTrace()
            return Int.MAX_VALUE
        }
    }

    private fun setupAudioAndWidgets() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Volume keys adjust the ring stream until `onPageSelected` picks a stream for another
        // page.
        volumeControlStream = AudioManager.STREAM_RING
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM)
        initMainData()

        if (AppPreferences.logsEnabled) {
            val warningSign = String(Character.toChars(0x2757))
            val text = """
                ${warningSign}WARNING$warningSign
                Logs recording!
                """.trimIndent()
            Toast.makeText(this, text, Toast.LENGTH_LONG).apply {
                setGravity(Gravity.CENTER, 0, 300)
            }.show()
        }
        if (AppPreferences.notificationWidgetEnabled) {
            NotificationWidgetService.start(this)
        }
        // The review check runs 3 s later and does nothing unless the activity is resumed by then.
        Handler(Looper.getMainLooper()).postDelayed({ checkPerms() }, 3000)
    }

    private fun checkPerms() {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        if (!BuildConfig.IS_HUAWEI) {
            // 1000·60·60·24·14 = 1,209,600,000 ms, which is 14 days and still fits in an Int. Both
            // conditions must hold: at least 10 launches and more than 14 days since the last
            // request.
            if (AppPreferences.launchCounter >= 10 && System.currentTimeMillis() - AppPreferences.lastReviewRequest > 1000 * 60 * 60 * 24 * 14) {
                ErrorLogger.requestReview(this, SaveTimestampAction(), NoOpAction())
            }
        }
    }

    private fun setupIndicators() {
        // Draws edge to edge. The indicators get bottom padding and the loading overlay gets a
        // bottom margin equal to the navigation bar height, so neither sits under it.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        Insetter.builder()
            .paddingBottom(WindowInsetsCompat.Type.navigationBars(), false)
            .applyToView(binding!!.indicatorsLayout)
        Insetter.builder()
            .marginBottom(WindowInsetsCompat.Type.navigationBars(), false)
            .applyToView(binding!!.loadingContainer)
    }

    /**
     * On API above 29 this returns the window's bounds height; below that, the default display's
     * size. It returns 0 if there is no window manager. The swipe handling compares sheet
     * positions with half of this value.
     */
    fun getScreenHeight(): Int {
        return if (Build.VERSION.SDK_INT > 29) {
            val windowManager = windowManager
            if (windowManager != null) windowManager.currentWindowMetrics.bounds.height() else 0
        } else {
            val displaySize = Point()
            windowManager.defaultDisplay.getSize(displaySize)
            displaySize.y
        }
    }

    /**
     * A pager setup failure is reported instead of thrown, so the network checks and alarm-intent
     * handling below still run.
     */
    private fun initMainData() {
        try {
            binding!!.swipeLayout.setOnSwipeListener(swipeListener)
            setupViewPager()
        } catch (e: Exception) {
            Log.e(logTag, "initMainData: ", e)
            ErrorLogger.report(e, "Error while init main data in MainActivity")
        }
        fetchAndroidVersion()
        if (AppPreferences.isHijriAdjustmentEnabled) fetchServerData()
        setScreenAccordingToTahajjud()
        checkTahajjudAlarmIntent()
        checkFajrAlarmIntent()
        // Отложенная предзагрузка иконок темы
        Handler(Looper.getMainLooper()).postDelayed({
            if (isDestroyedOrFinishing()) return@postDelayed

            // Предзагрузчик иконок-изображений
            val themeImages = ThemeRegistry.getTheme(this, currentTheme)
            // The preload size is half the window width minus 24 dp. For example, 1080 px at
            // density 3 gives 540 − 72 = 468 px.
            val width = if (Build.VERSION.SDK_INT >= 30) {
                windowManager.currentWindowMetrics.bounds.width()
            } else {
                resources.displayMetrics.widthPixels
            }
            val indicatorSize = width / 2 - (24 * displayDensity()).toInt()
            // Preloads icons for indices 1 through 5, since `until` excludes 6.
            for (i in 1 until 6) {
                Glide.with(this).load(themeImages.getNamazIcon(i))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .preload(indicatorSize, indicatorSize)
            }
            Glide.with(this).load(themeImages.getNamazBackground(1)).preload(indicatorSize, indicatorSize)

            // An empty observer whose only effect is to make the favorites LiveData start loading.
            favoritesViewModel.favoriteCities.observe(this) { }
        }, 2000)

        lifecycleScope.launch {
            // Suspends until the repository reports a non-null current city. The city itself is
            // discarded.
            mainViewModel.repository.getCurrentCity().filterNotNull().first()
        }
    }

    private fun setupViewPager() {
        pagerAdapter = MainPagerAdapter(supportFragmentManager, fragments.toMutableList())
        binding!!.prayerModesPager.adapter = pagerAdapter
        binding!!.prayerModesPager.addOnPageChangeListener(this)
        // Keeping every page offscreen stops the pager from destroying any of the four fragments
        // while swiping.
        binding!!.prayerModesPager.offscreenPageLimit = pagerAdapter!!.count

        var delayedOpenPagePosition = pagerAdapter!!.defaultPage
        val extraAction = getIntent().getAction()
        if (extraAction != null) {
            // An intent with this action opens the qibla page instead of the default page.
            if (extraAction == "com.brarobex.page.qibla.QiblaFragment") {
                delayedOpenPagePosition = pagerAdapter!!.qiblaPage
            }
        }
        binding!!.prayerModesPager.setCurrentItem(delayedOpenPagePosition)
    }

    override fun onDestroy() {
        with(window) {
            // Removes the lock-screen and turn-screen-on flags that `showOverLockScreen` may have
            // set for the tahajjud alarm.
            clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
            clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that the alarm checks below, and later `onResume` calls,
        // read the new one.
        setIntent(intent)
        checkTahajjudAlarmIntent()
        checkFajrAlarmIntent()
    }

    override fun onPause() {
        paused = true
        try {
            val isBeadsSoundEnabled = Settings.System.getInt(
                this.contentResolver,
                Settings.System.SOUND_EFFECTS_ENABLED,
                0,
            ) != 0
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // System volume is put back only when system sound effects are on.
            if (isBeadsSoundEnabled) {
                audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, savedVolume, 0)
            }
        } catch (e: Exception) {
            Log.e(logTag, "Error while on Pause main activity.")
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        paused = false
        // Runs only after the loading overlay has faded. Re-selecting the current page re-applies
        // its volume stream and the qibla shown or hidden state.
        if (!initialized) {
            if (binding!!.prayerModesPager.adapter != null) onPageSelected(binding!!.prayerModesPager.currentItem)
            resumed = true
            // Refreshes the server Hijri offset only near a month boundary. For example, day 29 or
            // day 1 triggers a fetch; day 15 does not.
            if (AppPreferences.isHijriAdjustmentEnabled && isHijriEndOfMonth()) fetchServerData()
        }
        setScreenAccordingToTahajjud()
        checkTahajjudAlarmIntent()
    }

    /**
     * Проверяет, близка ли дата по хиджре к смене месяца (28-е число и позже или 1-е).
     */
    private fun isHijriEndOfMonth(): Boolean {
        val todayHijri = HijrahDate.now()
        return todayHijri.dayOfHijriMonth() >= 28 || todayHijri.dayOfHijriMonth() <= 1
    }

    override fun onStop() {
        super.onStop()
        resumed = false
    }

    /**
     * While the adapter exists, every touch is forwarded to the pager and reported as consumed.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (pagerAdapter != null && binding!!.prayerModesPager != null) {
            val isDefaultMode = pagerAdapter!!.getItem(binding!!.prayerModesPager.currentItem) is DefaultModeFragment
            binding!!.prayerModesPager.onTouchEvent(event)
            return true
        }
        return false
    }

    /**
     * Routes swipe events to the favorites sheet. The action (0 or 1) and direction (4, 5 or 6)
     * come from `SwipeableLayout`. Any other combination returns false and is left unhandled.
     */
    private val swipeListener: SwipeableLayout.SwipeListener = object : SwipeableLayout.SwipeListener {
        override fun onSwipe(event: SwipeableLayout.SwipeEvent): Boolean {
            AppLogger.error("SWIPE $event")
            when (event.action) {
                0 -> {
                    when (event.direction) {
                        4 -> {
                            val fm = supportFragmentManager
                            val menuSettingsFragment = fm.findFragmentByTag("MenuSettingsFragment") as MenuSettingsFragment?
                            if (!AppPreferences.getShowFavoriteCities()) return false
                            if (menuSettingsFragment?.isAdded == true) {
                                return false
                            }
                            if (binding?.prayerModesPager?.currentItem != 0) {
                                return false
                            }
                            // Prefers the cached sheet, then one restored by tag, then a new one.
                            // If the sheet is added but not visible, the event is still reported
                            // as handled.
                            val fragment = favoritesFragment ?: fm.findFragmentByTag("FavoritesFragment") as? FavoritesFragment ?: FavoritesFragment()
                            favoritesFragment = fragment
                            if (fragment.isAdded) {
                                if (fragment.isVisible) {
                                    return fragment.dragSheetDown(event.position)
                                }
                            } else {
                                fm.beginTransaction()
                                    .replace(R.id.fragment_container, fragment, "FavoritesFragment")
                                    .commit()
                            }
                            return true
                        }
                        5 -> {
                            if (favoritesFragment?.isVisible != true) {
                                return false
                            }
                            return favoritesFragment?.dragSheetDown(event.position) == true
                        }
                        6 -> {
                            // Velocity is tested against the system's minimum fling speed before
                            // position. For example, with a 2000 px screen and a 150 px/s minimum:
                            // −300 shows the sheet, +300 hides it, and 100 at position 1200 (past
                            // 1000) shows it.
                            val past50PercentOfScreen = event.position > getScreenHeight() * 0.5
                            val swipedTooFastToLeft =
                                event.velocity!! < viewConfiguration.scaledMinimumFlingVelocity * -1
                            val swipedPast50PercentOfScreen =
                                event.position <= getScreenHeight() * 0.5
                            val swipedTooFastToRight =
                                event.velocity!! > viewConfiguration.scaledMinimumFlingVelocity * 1
                            AppLogger.debug("onSwipe: velocity = ${event.velocity}")
                            if (swipedTooFastToLeft) {
                                if (favoritesFragment?.isVisible == true) {
                                    favoritesFragment?.showSheet(event.velocity!!)
                                }
                            } else if (swipedTooFastToRight) {
                                favoritesFragment?.hideSheet(event.velocity!!)
                            } else if (past50PercentOfScreen) {
                                if (favoritesFragment?.isVisible == true) {
                                    favoritesFragment?.showSheet(event.velocity!!)
                                    favoritesFragment = null
                                }
                            } else if (swipedPast50PercentOfScreen) {
                                favoritesFragment?.hideSheet(event.velocity!!)
                                favoritesFragment = null
                            }
                            return true
                        }
                    }
                }
                1 -> {
                    when (event.direction) {
                        4 -> {
                            val fm = supportFragmentManager
                            val fragment = favoritesFragment ?: fm.findFragmentByTag("FavoritesFragment") as? FavoritesFragment
                            if (fragment?.isAdded == true) {
                                return fragment.dragSheetUp(event.position)
                            }
                            return false
                        }
                        5 -> {
                            return favoritesFragment?.dragSheetUp(event.position) == true
                        }
                        6 -> {
                            // Mirrors the first action with the thresholds reversed: a position
                            // above half the screen shows the sheet, at or below half hides it.
                            // Unlike the first action, `showSheet` is called without checking
                            // visibility.
                            val past50PercentOfScreen = event.position < getScreenHeight() * 0.5
                            val swipedTooFastToLeft =
                                event.velocity!! < viewConfiguration.scaledMinimumFlingVelocity * -1
                            val swipedPast50PercentOfScreen =
                                event.position >= getScreenHeight() * 0.5
                            val swipedTooFastToRight =
                                event.velocity!! > viewConfiguration.scaledMinimumFlingVelocity * 1
                            AppLogger.debug("onSwipe: velocity = ${event.velocity}")
                            if (swipedTooFastToLeft) {
                                favoritesFragment?.showSheet(event.velocity!!)
                            } else if (swipedTooFastToRight) {
                                favoritesFragment?.hideSheet(event.velocity!!)
                                favoritesFragment = null
                            } else if (past50PercentOfScreen) {
                                favoritesFragment?.showSheet(event.velocity!!)
                                favoritesFragment = null
                            } else if (swipedPast50PercentOfScreen) {
                                favoritesFragment?.hideSheet(event.velocity!!)
                                favoritesFragment = null
                            }
                            return true
                        }
                    }
                }
            }
            return false
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageScrolled(p1: Int, p2: Float, p3: Int) = Unit
    /**
     * Also called from `onResume`. It updates the indicator dots, sets the volume-key stream and
     * the system volume for the page's fragment type, then tells the qibla page whether it is on
     * screen.
     */
    override fun onPageSelected(position: Int) {
        updateIndicators(position)
        if (pagerAdapter != null) {
            val fragment = pagerAdapter!!.getItem(position)
            if (fragment != null) {
                val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
                // Если фрагмент дефолтный
                if (fragment is DefaultModeFragment) {
                    try {
                        // В режиме «Не беспокоить» изменение громкости может быть запрещено
                        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, savedVolume, 0)
                    } catch (e: SecurityException) {
                        Log.w(logTag, "Warning some problems when phone in Do not Distub state")
                    }
                }

                // Обработчик громкости
                try {
                    if (fragment is DefaultModeFragment || fragment is CounterFragment || fragment is TahajjudFragment) {
                        if (fragment is DefaultModeFragment) {
                            volumeControlStream = AudioManager.STREAM_RING
                        } else if (fragment is CounterFragment) {
                            // The counter page mutes the system stream only when both system sound
                            // effects and the app's bead sound are on. The previous volume is
                            // saved first so it can be restored.
                            volumeControlStream = AudioManager.STREAM_MUSIC
                            val isBeadsSoundEnabled = Settings.System.getInt(contentResolver, Settings.System.SOUND_EFFECTS_ENABLED, 0) != 0
                            if (isBeadsSoundEnabled && AppPreferences.isBeadsSoundEnabled) {
                                savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM)
                                audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 0, 0)
                            }
                        } else {
                            // Only `TahajjudFragment` reaches this branch, which maps the volume
                            // keys to the alarm stream.
                            volumeControlStream = AudioManager.STREAM_ALARM
                        }
                    } else if (fragment is QiblaFragment) {
                        for (ignored in supportFragmentManager.fragments) {
                        }
                    }
                } catch (e: SecurityException) {
                    Log.w(logTag, "Warning some problems when phone in Do not Distub state")
                }

                // Сообщаем фрагменту киблы, открыта ли его страница
                when (position) {
                    // `fragments[3]` is the qibla page because of the list order in `fragments`.
                    0 -> (fragments[3] as QiblaFragment).onPageHidden()
                    1 -> (fragments[3] as QiblaFragment).onPageHidden()
                    2 -> (fragments[3] as QiblaFragment).onPageHidden()
                    3 -> (fragments[3] as QiblaFragment).onPageShown()
                }
            }
        }
    }

    /**
     * All four dots are reset before one is enabled. Position 2 maps to the tahajjud dot and 3 to
     * the compass dot, matching the pager order.
     */
    fun updateIndicators(position: Int) {
        binding!!.defaultIndicator.background = getIndicatorDrawable(R.attr.indicator_disabled)
        binding!!.beadsIndicator.background = getIndicatorDrawable(R.attr.indicator_disabled)
        binding!!.compassIndicator.background = getIndicatorDrawable(R.attr.indicator_disabled)
        binding!!.tahajjudIndicator.background = getIndicatorDrawable(R.attr.indicator_disabled)
        when (position) {
            0 -> binding!!.defaultIndicator.background = getIndicatorDrawable(R.attr.indicator_enabled)
            1 -> binding!!.beadsIndicator.background = getIndicatorDrawable(R.attr.indicator_enabled)
            2 -> binding!!.tahajjudIndicator.background = getIndicatorDrawable(R.attr.indicator_enabled)
            3 -> binding!!.compassIndicator.background = getIndicatorDrawable(R.attr.indicator_enabled)
        }
    }

    /**
     * `BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT` resumes only the visible page, which is why the back
     * handler checks `isResumed`. The page indices must match the order in `fragments`.
     */
    private class MainPagerAdapter(fragmentManager: FragmentManager?, registeredFragments: MutableList<Fragment>) :
        FragmentPagerAdapter(fragmentManager!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        private val registeredFragments: MutableList<Fragment> = registeredFragments
        var defaultPage = 0
            private set
        private val counterPage = 1
        val tahajjudPage = 2
        val qiblaPage = 3

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            super.destroyItem(container, position, `object`)
        }

        override fun getCount(): Int {
            return registeredFragments.size
        }

        override fun getItem(position: Int): Fragment {
            return registeredFragments[position]
        }
    }

    /**
     * The hadith intent is handled at once and again after the delay. Because the first call
     * clears the intent, the second one opens nothing new.
     */
    fun refreshFragmentsDelayed(delay: Long) {
        handleHadithIntent()
        Handler(Looper.getMainLooper()).postDelayed({ refreshFragments(this) }, delay)
    }

    /**
     * Only the added `DefaultModeFragment` instances are refreshed. Other pages keep their current
     * state.
     */
    private fun refreshFragments(context: MainActivity) {
        for (fragment in context.supportFragmentManager.fragments) {
            if (fragment is DefaultModeFragment) {
                fragment.refresh()
            }
        }
        context.handleHadithIntent()
    }

    private fun handleHadithIntent() {
        if (intent != null && intent.action != null && intent.action == "hadith_intent_action") {
            startActivity(Intent(this, HadithMainActivity::class.java))
            // Clearing the intent makes sure the hadith screen opens only once per intent.
            setIntent(null)
        }
    }

    /**
     * Сохраняет интервал тахаджуда, если не открыта страница тахаджуда или киблы.
     */
    private fun setScreenAccordingToTahajjud() {
        // Skipped while the tahajjud or qibla page is open.
        if ((binding?.prayerModesPager?.currentItem == 2 || binding?.prayerModesPager?.currentItem == 3).not()) {
            lifecycleScope.launch {
                try {
                    val city = mainViewModel.repository.getCurrentCity().filterNotNull().first()
                    val times = city.prayerDays
                    val localDateTime = LocalDateTime.now()
                    // A missing window throws here. The exception is caught below and logged, so
                    // no bounds are stored.
                    val window = tahajudWindow(times, localDateTime)!!
                    val starttt = window.first
                    val eeeeend = window.second
                    settings.setTahajjudIntervalLowerBound(starttt.toEpochMillis())
                    settings.setTahajjudIntervalUpperBound(eeeeend.toEpochMillis())
                } catch (e: Exception) {
                    ErrorLogger.logException(e)
                }
            }
        }
    }

    /**
     * An `IllegalStateException` from posting is logged and swallowed instead of crashing.
     */
    fun runOnUiSafe(runnable: Runnable) {
        try {
            runOnUiThread(runnable)
        } catch (e: IllegalStateException) {
            Log.e(logTag, "Error while setting time left. Message : " + e.message)
        }
    }

    override fun onFavoriteSelected(city: City) {
        showLoading()
        // pendingLoadingSkip makes a cancel during a switch to a city with data stop early,
        // without scheduling its own hide and refresh.
        pendingLoadingSkip = city.prayerDays.isNotEmpty()
        loadingCanceled = false
        // A city that already has data only fades the overlay after 1 s. A city without data
        // starts a non-forced download for that one city, and the status observers then end the
        // loading.
        if (city.prayerDays.isNotEmpty()) {
            loadingStartTime = SystemClock.elapsedRealtime()
            hideLoading(1000)
        } else {
            refreshData(false, listOf(city.id))
        }
    }

    private fun showLoading() {
        AppLogger.info("show loading")
        val binding = binding
        if (binding != null) {
            binding.loadingTitle.setText(R.string.splash_screen_loading_data)
            binding.loadingSummary.text = ""
            binding.tryAgainButton.visibility = View.GONE
            binding.skipButton.visibility = View.GONE
            binding.loadingContainer.visibility = View.VISIBLE
            // The alpha is reset to 1 because `hideLoadingAnimation` leaves it at 0.
            binding.loadingContainer.alpha = 1f
            binding.loadingAnimation.playAnimation()
        }
    }

    override fun onAction(event: RecoveryAction) {
        when (event) {
            RecoveryAction.OpenSettings -> {
                // Repeated taps within 500 ms are ignored. The panel also does not open over an
                // existing settings panel or favorites sheet.
                if (SystemClock.elapsedRealtime() - lastSettingsOpenTime < 500) return
                lastSettingsOpenTime = SystemClock.elapsedRealtime()
                if (supportFragmentManager.findFragmentByTag("MenuSettingsFragment")?.isAdded == true) return
                if ((supportFragmentManager.findFragmentByTag("FavoritesFragment") as FavoritesFragment?)?.isAdded == true) return
                supportFragmentManager.beginTransaction().setReorderingAllowed(true)
                    .replace(R.id.fragment_container, MenuSettingsFragment.create(), "MenuSettingsFragment")
                    .commit()
            }
            RecoveryAction.BackPressed -> onBackPressed()
            RecoveryAction.Restart -> {
                // The restart is delayed by 500 ms before it is triggered.
                Handler(Looper.getMainLooper()).postDelayed({ ProcessPhoenix.triggerRebirth(this) }, 500)
            }
            else -> Unit
        }
    }

    private fun onRetryClick(v: View) {
        // Taps within 2 s are ignored, and so is any tap after the user cancels. It rebuilds the
        // same city list as `onCreate` and restarts the animation.
        if (SystemClock.elapsedRealtime() - lastClickTime < 2000) return
        lastClickTime = SystemClock.elapsedRealtime()
        if (loadingCanceled) return
        v.visibility = View.GONE
        val modifiedMonthlyValues = AppPreferences.monthlyValues.toMutableList()
        if (!modifiedMonthlyValues.contains(AppPreferences.currentCityId)) modifiedMonthlyValues.add(AppPreferences.currentCityId)
        refreshData(true, modifiedMonthlyValues)
        binding!!.loadingAnimation.playAnimation()
        binding!!.loadingTitle.setText(R.string.splash_screen_loading_data)
        binding!!.loadingSummary.visibility = View.INVISIBLE
    }

    /**
     * Sets `loadingCanceled` so that later status codes are ignored. If `onFavoriteSelected`
     * already scheduled a hide, the method stops there. Otherwise the overlay fades after 2000 ms
     * and the pages refresh at 2300 ms, right after the 300 ms fade.
     */
    private fun onCancelLoadingClick(v: View) {
        if (loadingCanceled) return
        loadingCanceled = true
        v.visibility = View.INVISIBLE
        binding!!.tryAgainButton.visibility = View.INVISIBLE
        binding!!.loadingSummary.visibility = View.INVISIBLE
        binding!!.loadingTitle.setText(R.string.splash_screen_loading_canceled)
        mainViewModel.cancelUpdates()
        if (pendingLoadingSkip) {
            pendingLoadingSkip = false
            return
        }
        if (!binding!!.loadingAnimation.isAnimating) {
            binding!!.loadingAnimation.playAnimation()
        }
        refreshFragmentsDelayed(2300)
        hideLoading(2000)
    }

    private fun refreshData(forceRefresh: Boolean, cities: List<Int>) {
        // The start time is recorded before the request, so the observers measure elapsed time
        // from here.
        loadingStartTime = SystemClock.elapsedRealtime()
        mainViewModel.checkUpdates(forceRefresh, cities)
    }

    private fun showUpdateDialog() {
        androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle(getString(R.string.app_name))
            .setMessage(getString(R.string.tab_main_update_message))
            .setPositiveButton(getString(R.string.action_update)) { _, _ -> ErrorLogger.openStorePage(this, "com.brarobex") }
            .setNegativeButton(getString(R.string.action_cancel)) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Swiping is allowed unless the settings panel exists and is visible.
     */
    override fun canSwipe(): Boolean {
        val menuSettingsFragment = supportFragmentManager.findFragmentByTag("MenuSettingsFragment") as MenuSettingsFragment?
        return menuSettingsFragment == null || !menuSettingsFragment.isVisible
    }

    /**
     * Lets the pager intercept touches again after `blockPagerTouches`.
     */
    override fun releasePagerTouches() {
        binding!!.prayerModesPager.requestDisallowInterceptTouchEvent(false)
    }

    override fun blockPagerTouches() {
        binding!!.prayerModesPager.requestDisallowInterceptTouchEvent(true)
    }

    /**
     * Скрывает экран загрузки через указанную задержку.
     */
    private fun hideLoading(delay: Long) {
        Log.d("Loading anim", "hide loading, delay - $delay")
        binding!!.loadingContainer.postDelayed({ hideLoadingAnimation(this) }, delay)
    }

    private fun hideLoadingAnimation(context: MainActivity) {
        context.binding!!.loadingContainer.animate().setInterpolator(AccelerateInterpolator()).alpha(0f)
            .setDuration(300).setListener(context.LoadingAnimationListener()).start()
    }

    /**
     * The result is stored asynchronously by `HijriAdjustmentCallback`. Nothing here waits for it.
     */
    private fun fetchServerData() {
        val call = TimeForPrayApiManager.getInstance.hijriAdjustment()
        call.enqueue(HijriAdjustmentCallback())
    }

    private fun loadTheme(): AlarmTheme {
        var currentTheme = AppPreferences.getAppTheme()
        // `&&` binds tighter than `||`, so the purchase check applies to every theme, including
        // `DEFAULT`. Any fallback is also written back to preferences.
        if (!currentTheme.isDefault && !currentTheme.isInstalled(this) ||
            AppPreferences.getThemeAccess(currentTheme) != PurchaseState.PURCHASED
        ) {
            currentTheme = AlarmTheme.DEFAULT
            AppPreferences.setAppTheme(currentTheme)
        }
        return currentTheme
    }

    private fun fetchAndroidVersion() {
        if (BuildConfig.IS_HUAWEI) return
        val call = TimeForPrayApiManager.getInstance.fetchVersion()!!
        call.enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {
                Log.e(logTag, "Error while getting android version from server")
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (response.isSuccessful()) {
                    try {
                        val body = response.body()
                        try {
                            val versionCode = Integer.parseInt(body!!)
                            Log.d(logTag, "current version : 180; version on google play : $versionCode")
                            // The dialog appears once per newer server version, because that
                            // version is stored right after. For example, server 185 with a stored
                            // 182 shows the dialog and stores 185. The next launch compares 185 <
                            // 185, which is false, so no dialog.
                            if (180 < versionCode && AppPreferences.versionCodeLastUpdate < versionCode) showUpdateDialog()
                            AppPreferences.setVersionCodeLastUpdate(versionCode)
                        } catch (e: NumberFormatException) {
                            Log.e(logTag, "Invalid version name on server.")
                        }
                    } catch (e: Exception) {
                        ErrorLogger.report(e, "version code")
                    }
                }
            }
        })
    }

    /**
     * The extra is set by the alarm notification's open-app intent. The broadcast action equals
     * `FajrAlarmForeground`'s `stopClick`, which that service's runtime receiver turns into a user
     * stop. Clearing the intent keeps later checks from sending it again.
     */
    private fun checkFajrAlarmIntent() {
        val intent = intent
        if (intent != null && intent.getBooleanExtra("fromFajrAlarm", false)) {
            Log.i(logTag, "checkFajrAlarmIntent: from fajr alarm")
            val stopIntent = Intent().setAction("actionFajrAlarmStopClick")
            sendBroadcast(stopIntent)
            setIntent(null)
        }
    }

    fun checkTahajjudAlarmIntent() {
        // The tahajjud page removes the extra once it has handled the alarm, so a later onResume
        // does not jump to it again.
        if (intent != null && intent.getBooleanExtra("tahajjud_alarm_fire", false)) {
            // Shows the activity over the lock screen and, if the pager adapter exists, switches
            // to the tahajjud page.
            showOverLockScreen()
            Log.d(logTag, "TAHAJJUD FULLSCREEN")
            val adapter = binding!!.prayerModesPager.adapter as MainPagerAdapter?
            if (adapter != null) {
                binding!!.prayerModesPager.setCurrentItem(adapter.tahajjudPage)
            }
        }
    }

    private fun getIndicatorDrawable(attr: Int): Drawable? {
        // Resolves the attribute against `R.style.AppTheme` rather than the theme currently
        // applied.
        val ta: TypedArray = theme.obtainStyledAttributes(R.style.AppTheme, intArrayOf(attr))
        val attributeResourceId = ta.getResourceId(0, 0)
        return ResourcesCompat.getDrawable(resources, attributeResourceId, null)
    }

    companion object {
        /**
         * Stored in the companion, so it is shared by every instance. It becomes true in
         * `onResume` only after loading has finished, and false in `onStop`.
         */
        private var resumed = false
    }
}
