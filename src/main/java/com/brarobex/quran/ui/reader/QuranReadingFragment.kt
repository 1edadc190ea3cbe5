/*
 * Shows the reader list, top bar and mini audio player, and keeps them in step with the app's
 * state store and a media session service. onViewCreated wires the widgets to the repositories and
 * combines five state flows through ReaderViewStateMapper into one ReaderViewState, which it
 * renders. onStart builds a MediaController asynchronously and onStop releases it. playerListener
 * turns playback events into player button and spinner states, using two delayed runnables. The
 * binding field is set only at the end of onViewCreated and cleared in onDestroyView, so callbacks
 * that outlive the view check it for null.
 */
package com.brarobex.quran.ui.reader

import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.QuranComponent
import com.brarobex.R
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.brarobex.quran.QuranPlayerService
import com.brarobex.quran.data.state.PlaybackSpeed
import com.brarobex.quran.data.state.PlaybackState
import com.brarobex.quran.data.state.RepeatMode
import com.brarobex.quran.ui.common.DpConverter
import com.brarobex.quran.ui.common.DrawablePullIndicator
import com.brarobex.quran.ui.common.PlaybackRepeatView
import com.brarobex.quran.ui.common.PlaybackSpeedView
import com.brarobex.quran.ui.common.PlayerButton
import com.brarobex.quran.ui.common.SurahPickerPopupView
import com.brarobex.quran.ui.common.SwipeContainer
import databinding.FragmentQuranReadingBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import repository.StateRepository
import surahs.SurahPickerAdapter
import surahs.TextRepository
import utils.ScrollPositionListener
import utils.SurahPickerPopup
import utils.TouchFeedbackListener
import utils.clicks
import utils.collect
import utils.scrollToItem

class QuranReadingFragment : Fragment(R.layout.fragment_quran_reading), DpConverter {
    /**
     * Non-null only from the end of onViewCreated until onDestroyView; the player listener, the
     * posted runnables and onControllerReady go through it so events after the view is gone are
     * dropped.
     */
    private var binding: FragmentQuranReadingBinding? = null
    /**
     * Assigned only in onControllerReady once the current future completes, and cleared in onStop;
     * every button handler treats null as no-op.
     */
    private var player: MediaController? = null
    /**
     * The future of the controller being built; onControllerReady compares against it by identity
     * so a future released in onStop cannot install a controller.
     */
    private var controllerFuture: ListenableFuture<MediaController>? = null
    /**
     * Adapter position of the current surah's start, copied from each Content state; a title tap
     * scrolls back to it, and it is 0 before any content.
     */
    private var currentSurah: Int = 0
    /**
     * ALPHA_8 keeps only the alpha channel, which is all the SRC_IN tint filter applied to the
     * title bitmaps uses; inScaled false leaves pixel size unscaled.
     */
    private val decodeOptions: BitmapFactory.Options =
        BitmapFactory.Options().apply {
            inPreferredConfig = Bitmap.Config.ALPHA_8
            inScaled = false
        }
    /**
     * Posted 1000 ms after IDLE or ENDED and removed on every later state event, so the button
     * falls back to STOP only if playback stays stopped.
     */
    private val stopPlayerRunnable = Runnable {
        resetPlayerButton()
    }
    /**
     * Posted 200 ms after BUFFERING so the spinner appears only for longer buffering; for example
     * BUFFERING then READY after 150 ms removes it before it runs.
     */
    private val showPlayerRunnable = Runnable {
        showPlayerButton()
    }
    private val playerListener = object : Player.Listener {
        override fun onEvents(player: Player, events: Player.Events) {
            // Only playback state and playWhenReady changes are handled; other events such as item
            // transitions leave the controls untouched.
            if (events.containsAny(Player.EVENT_PLAYBACK_STATE_CHANGED, Player.EVENT_PLAY_WHEN_READY_CHANGED)) {
                Log.d("QuranReadingFragment", "onEvents: ${player.playbackState} ${player.playWhenReady}")
                val binding = binding ?: return
                // Cancelling here means ENDED followed by READY within a second never resets the
                // button.
                binding.quranPlayer.quranPlayerButton.removeCallbacks(stopPlayerRunnable)
                // BUFFERING keeps a pending spinner runnable alive; any other state cancels it and
                // hides the spinner.
                if (player.playbackState != Player.STATE_BUFFERING) {
                    binding.quranPlayer.quranPlayerButton.removeCallbacks(showPlayerRunnable)
                    binding.quranPlayer.quranPlayerProgress.visibility = View.INVISIBLE
                }
                when (player.playbackState) {
                    Player.STATE_BUFFERING -> {
                        binding.quranPlayer.quranPlayerButton.postDelayed(showPlayerRunnable, 200)
                    }
                    // These states do not change the button at once; stopPlayerRunnable does it
                    // later unless another event arrives.
                    Player.STATE_IDLE,
                    Player.STATE_ENDED -> {
                        binding.quranPlayer.quranPlayerButton.postDelayed(stopPlayerRunnable, 1000)
                    }
                    Player.STATE_READY -> {
                        // READY with playWhenReady false is a pause, shown as STOP.
                        if (player.playWhenReady) {
                            binding.quranPlayer.quranPlayerButton.setState(PlayerButton.PlayerState.PLAYING)
                        } else {
                            binding.quranPlayer.quranPlayerButton.setState(PlayerButton.PlayerState.STOP)
                        }
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Exceptions thrown while building the token or controller are logged instead of
        // propagating.
        try {
            val token = SessionToken(requireContext(), ComponentName(requireContext(), QuranPlayerService::class.java))
            val controllerFuture = MediaController.Builder(requireContext(), token).buildAsync()
            this.controllerFuture = controllerFuture
            // directExecutor runs the callback on whichever thread completes the future, with no
            // extra hop.
            controllerFuture.addListener({
                onControllerReady(controllerFuture)
            }, MoreExecutors.directExecutor())
        } catch (ex: Exception) {
            QuranComponent.logError(ex)
        }
    }

    override fun onStop() {
        super.onStop()
        // The listener is removed before release so no more events reach this fragment.
        player?.removeListener(playerListener)
        player?.release()
        player = null
        // Releasing the future also handles a controller that never finished connecting; the null
        // makes a late onControllerReady return early.
        controllerFuture?.let { MediaController.releaseFuture(it) }
        controllerFuture = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Held until a state has been rendered and the root reaches its next pre-draw, at the end
        // of the state collector.
        postponeEnterTransition()
        val lifecycleContext = viewLifecycleOwner.lifecycleScope
        val stateRepository = StateRepository(requireContext())
        val textRepository = TextRepository(requireContext().resources)
        val mapper = ReaderViewStateMapper(stateRepository, textRepository)
        val binding = FragmentQuranReadingBinding.bind(view)
        val adapter =
            ReaderAdapter { readerItem ->
                player?.seekTo(readerItem.number - 1, 0L)
                player?.play()
            }
        // Declared before the adapter callback captures it and assigned once the popup exists,
        // because the popup needs the view that needs this adapter.
        var popup: SurahPickerPopup? = null
        val surahPickerAdapter =
            SurahPickerAdapter(requireContext()) { surah ->
                lifecycleContext.launch {
                    val context = context ?: return@launch
                    Toast.makeText(context, context.getString(R.string.surah_selected, surah.title), Toast.LENGTH_SHORT).show()
                    QuranComponent.progressRepository.openSurah(surah.number)
                    // The popup stays open 120 ms after openSurah returns, then is dismissed.
                    delay(120)
                    popup?.dismiss()
                }
            }
        val surahPickerPopupView = SurahPickerPopupView(
            requireContext(),
            surahPickerAdapter,
            sizeFactor = 1.0f,
        ).apply {
            setBackgroundColor(context.getColor(R.color.popup_background))
        }
        val surahPickerPopup = SurahPickerPopup(surahPickerPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popup = surahPickerPopup
        binding.quranTopBar.quranTopBarBack.setOnTouchListener(TouchFeedbackListener)
        binding.quranTopBar.quranTopBarBack.setOnClickListener {
            activity?.finish()
        }
        binding.quranTopBar.quranTopBarSurahPicker.setOnTouchListener(TouchFeedbackListener)
        binding.quranTopBar.quranTopBarSurahPicker.setOnClickListener {
            // Center the picker horizontally on the screen, below the top bar
            val offsetX = (dpToPx(requireContext().resources.configuration.screenWidthDp) - surahPickerPopupView.contentWidth()) / 2
            // Example: if dpToPx of the screen width gives 1080 px and the content is 800 px wide,
            // offsetX is 140 and the popup is anchored below the top bar root.
            surahPickerPopup.showAsDropDown(binding.quranTopBar.root, offsetX, 0, Gravity.TOP or Gravity.LEFT)
        }
        binding.quranTopBar.quranTopBarTitle.setOnTouchListener(TouchFeedbackListener)
        binding.quranTopBar.quranTopBarTitle.clicks {
            binding.quranReadingRecyclerView.scrollToItem(currentSurah)
        }
        binding.quranReadingRecyclerView.adapter = adapter
        binding.quranReadingRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Without an item animator, submitted items appear without change animations.
        binding.quranReadingRecyclerView.itemAnimator = null
        // Hides the divider while the list is at its top and shows the top bar title once the
        // header has scrolled out.
        binding.quranReadingRecyclerView.addOnScrollListener(
            ScrollPositionListener(
                onAtTop = { atTop ->
                    binding.quranTopBar.quranTopBarDivider.visibility = if (atTop) View.INVISIBLE else View.VISIBLE
                },
                onHeaderScrolledOut = { scrolledOut ->
                    binding.quranTopBar.quranTopBarTitle.visibility = if (scrolledOut) View.VISIBLE else View.INVISIBLE
                },
            ),
        )
        binding.quranReadingRecyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Saved only when scrolling settles; example, first visible item 12 with its
                    // top at -40 px saves (12, -40). An empty list gives NO_POSITION and a null
                    // view, so (-1, 0) is saved.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        lifecycleContext.launch {
                            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                            val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                            val view = layoutManager.findViewByPosition(firstVisiblePosition)
                            val offset = view?.top ?: 0
                            QuranComponent.progressRepository.saveScrollPosition(firstVisiblePosition, offset)
                        }
                    }
                }
            },
        )
        binding.quranReadingSwipeContainer.delegate =
            object : SwipeContainer.SwipeDelegate {
                // Releasing the pull opens the next surah; the Content branch turns swiping off
                // for surah 114.
                override fun onReleased() {
                    lifecycleContext.launch {
                        QuranComponent.progressRepository.openNextSurah()
                    }
                }
            }
        binding.quranPlayer.quranPlayerButton.setOnTouchListener(TouchFeedbackListener)
        binding.quranPlayer.quranPlayerButton.clicks {
            // Toggling on playWhenReady rather than isPlaying means a tap while buffering pauses.
            val player = this.player ?: return@clicks
            if (player.playWhenReady) {
                player.pause()
            } else {
                player.play()
            }
        }
        binding.quranPlayer.quranPlayerNext.setOnTouchListener(TouchFeedbackListener)
        binding.quranPlayer.quranPlayerNext.clicks {
            val player = this.player ?: return@clicks
            // At the bound mediaItemCount - 1 the player is left as it is, and the next surah is opened
            // instead.
            if (player.currentMediaItemIndex < player.mediaItemCount - 1) {
                // Example: with 7 items and the current index 6, the else branch opens the next
                // surah instead of seeking.
                player.seekToNextMediaItem()
            } else {
                lifecycleContext.launch {
                    QuranComponent.progressRepository.openNextSurah()
                }
            }
        }
        binding.quranPlayer.quranPlayerPrevious.setOnTouchListener(TouchFeedbackListener)
        binding.quranPlayer.quranPlayerPrevious.clicks {
            // Media3's seekToPrevious either restarts the current item or moves to the previous
            // one, depending on playback position.
            this.player?.seekToPrevious()
        }
        binding.quranPlayer.quranPlayerSpeed.setDelegate(
            object : PlaybackSpeedView.SpeedListener {
                // The passed mode is ignored; the repository cycles the speed and the new mode
                // returns through the playbackState collector below.
                override fun onModeChanged(mode: PlaybackSpeedView.Mode) {
                    lifecycleContext.launch {
                        QuranComponent.playerSettingsRepository.cycleSpeed()
                    }
                }
            },
        )
        binding.quranPlayer.quranPlayerRepeat.setDelegate(
            object : PlaybackRepeatView.RepeatListener {
                // Same pattern as speed: the mode shown comes back from playbackState, not from
                // this argument.
                override fun onModeChanged(mode: PlaybackRepeatView.Mode) {
                    lifecycleContext.launch {
                        QuranComponent.playerSettingsRepository.cycleRepeatMode()
                    }
                }
            },
        )
        // Retry reloads all four repositories one after another in a single coroutine, unlike the
        // initial load below.
        binding.quranReadingError.quranErrorRetry.setOnClickListener {
            lifecycleContext.launch {
                QuranComponent.editionsRepository.load()
                QuranComponent.playerSettingsRepository.load()
                QuranComponent.quranRepository.load()
                QuranComponent.progressRepository.load()
            }
        }
        // Progress loads in its own coroutine so it does not wait for the other three loads.
        viewLifecycleOwner.lifecycleScope.launch {
            QuranComponent.editionsRepository.load()
            QuranComponent.playerSettingsRepository.load()
            QuranComponent.quranRepository.load()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            QuranComponent.progressRepository.load()
        }
        // Only Loaded updates the repeat, speed and visibility controls; other states leave them
        // as they were.
        QuranComponent.stateStore.playbackState.collect(viewLifecycleOwner.lifecycle) {
            when (it) {
                is PlaybackState.Loaded -> {
                    binding.quranPlayer.quranPlayerRepeat.setMode(
                        when (it.settings.repeatMode) {
                            RepeatMode.NONE -> PlaybackRepeatView.Mode.Disabled
                            RepeatMode.ONCE -> PlaybackRepeatView.Mode.Once
                            RepeatMode.TWICE -> PlaybackRepeatView.Mode.Twice
                            RepeatMode.INFINITE -> PlaybackRepeatView.Mode.Infinity
                        },
                    )
                    binding.quranPlayer.quranPlayerSpeed.setMode(
                        when (it.settings.speed) {
                            PlaybackSpeed.SPEED_0_5 -> PlaybackSpeedView.Mode.Speed_0_5
                            PlaybackSpeed.SPEED_1_0 -> PlaybackSpeedView.Mode.Speed_1_0
                            PlaybackSpeed.SPEED_1_5 -> PlaybackSpeedView.Mode.Speed_1_5
                            PlaybackSpeed.SPEED_2_0 -> PlaybackSpeedView.Mode.Speed_2_0
                        },
                    )
                    // The whole player bar is removed from layout when audio is disabled.
                    binding.quranPlayer.root.visibility = if (it.audio.enabled) View.VISIBLE else View.GONE
                }
                else -> {}
            }
        }
        // kotlinx combine calls mapToViewState with the latest value of each of the five flows
        // whenever any one emits, and emits nothing until all five have emitted once.
        combine(
            QuranComponent.stateStore.quranState,
            QuranComponent.stateStore.progressState,
            QuranComponent.stateStore.editionsMetadataState,
            QuranComponent.stateStore.ayahAudioConfig,
            QuranComponent.stateStore.ayahTextConfig,
            mapper::mapToViewState,
        ).collect(viewLifecycleOwner.lifecycle) { state ->
            when (state) {
                ReaderViewState.Loading -> {
                    binding.quranTopBar.quranTopBarTitle.visibility = View.VISIBLE
                    binding.quranTopBar.quranTopBarSurahPicker.isEnabled = false
                    binding.quranReadingError.root.visibility = View.GONE
                    binding.quranTopBar.quranTopBarTitle.text = getString(R.string.reader_loading)
                }
                ReaderViewState.Preparing -> {
                    binding.quranTopBar.quranTopBarTitle.visibility = View.VISIBLE
                    binding.quranTopBar.quranTopBarSurahPicker.isEnabled = false
                    binding.quranReadingError.root.visibility = View.GONE
                    binding.quranTopBar.quranTopBarTitle.text = getString(R.string.reader_preparing)
                }
                is ReaderViewState.Content -> {
                    // The picker list is filled from the first Content state only; later states do
                    // not replace it.
                    if (surahPickerAdapter.items.isEmpty()) {
                        surahPickerAdapter.items = state.surahs
                    }
                    binding.quranTopBar.quranTopBarSurahPicker.isEnabled = true
                    binding.quranTopBar.quranTopBarTitle.text = state.title
                    binding.quranReadingError.root.visibility = View.GONE
                    currentSurah = state.position
                    // restoreOffset restores the saved pixel offset within the item; otherwise the
                    // list scrolls to the item through scrollToItem.
                    if (state.restoreOffset) {
                        adapter.submitItems(state.items)
                        (binding.quranReadingRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(state.position, state.offset)
                    } else {
                        adapter.submitItems(state.items)
                        binding.quranReadingRecyclerView.scrollToItem(state.position)
                    }
                    // The last surah has no next one to swipe to
                    if (state.surahNumber == 114) {
                        binding.quranReadingSwipeContainer.canSwipe = false
                    } else {
                        binding.quranReadingSwipeContainer.canSwipe = true
                        // The pull indicator shows the next surah's title image, tinted; for surah
                        // 5 it loads surah_title/surah_6.png.
                        binding.quranReadingSwipeContainer.pullIndicator = (
                            DrawablePullIndicator(
                                requireContext(),
                                BitmapDrawable(resources, loadSurahTitle(requireContext(), state.surahNumber + 1)).apply {
                                    colorFilter = PorterDuffColorFilter(
                                        requireContext().getColor(R.color.pull_indicator_tint),
                                        PorterDuff.Mode.SRC_IN,
                                    )
                                },
                            )
                        )
                    }
                }
                is ReaderViewState.Error -> {
                    binding.quranTopBar.quranTopBarSurahPicker.isEnabled = false
                    binding.quranTopBar.quranTopBarTitle.text = getString(R.string.reader_error)
                    binding.quranReadingError.root.visibility = View.VISIBLE
                    binding.quranReadingError.quranErrorMessage.text = state.message
                    Toast.makeText(context, state.message, Toast.LENGTH_SHORT).show()
                }
            }
            // Uses the binding field, so this only runs once onViewCreated has stored it.
            this@QuranReadingFragment.binding?.root?.doOnPreDraw {
                startPostponedEnterTransition()
            }
        }
        // Stored last, so callbacks reading the field see null until all wiring above is done.
        this.binding = binding
    }

    /**
     * Decodes the title PNG for a surah number with the shared ALPHA_8 options; use closes the
     * asset stream, and AssetManager.open throws IOException for a missing asset.
     */
    private fun loadSurahTitle(context: Context, surah: Int): Bitmap? {
        return context.assets.open(
            "surah_title/surah_$surah.png",
        ).use {
            BitmapFactory.decodeStream(it, null, decodeOptions)
        }
    }

    private fun onControllerReady(controllerFuture: ListenableFuture<MediaController>) {
        // Identity check drops a future that was replaced or released by onStop before completing.
        if (controllerFuture !== this.controllerFuture) return
        // The listener fires only after completion, so get returns without blocking or throws if
        // the connection failed.
        val controller = controllerFuture.get()
        controller.addListener(playerListener)
        // The button starts from isPlaying because the listener only reports changes after it is
        // attached.
        binding?.quranPlayer?.quranPlayerButton?.setState(if (controller.isPlaying) PlayerButton.PlayerState.PLAYING else PlayerButton.PlayerState.STOP)
        player = controller
    }

    private fun resetPlayerButton() {
        // Run by stopPlayerRunnable; a no-op once the view is destroyed.
        binding?.quranPlayer?.quranPlayerButton?.setState(PlayerButton.PlayerState.STOP)
    }

    private fun showPlayerButton() {
        // Run by showPlayerRunnable; hidden again by the next non-buffering event.
        binding?.quranPlayer?.quranPlayerProgress?.visibility = View.VISIBLE
    }
}
