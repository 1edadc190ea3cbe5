/*
 * Runs a background media session that turns the selected surah into a playlist with one item per
 * ayah, and keeps the player in step with the stored playback settings. onCreate builds a disk
 * cache sized from free storage, an HTTP source that reads through that cache, an ExoPlayer and
 * its session. It then starts three coroutines: one loads app data, one rebuilds the playlist, and
 * one applies repeat mode and speed. The player listener counts repeats per item and reports the
 * current ayah from the media id.
 */
package com.brarobex.quran

import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.StatFs
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheEvictor
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ConcatenatingMediaSource2
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.exoplayer.util.EventLogger
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import app.QuranComponent
import f6.AppGraph
import java.io.File
import k6.PlaybackUpdate
import com.brarobex.quran.data.state.RepeatMode
import k6.SurahSelection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

class QuranPlayerService : MediaSessionService() {

    /**
     * Kept so onDestroy can release the cache folder.
     */
    private var cache: Cache? = null

    /**
     * How many REPEAT transitions the listener allows per item; the settings collector copies it
     * from the repeat mode's code, and 0 keeps repeat off on item changes.
     */
    private var repeatCount = 1
    /**
     * -1 means no playlist has been built yet, so the saved position is used on the first run
     * only.
     */
    private var lastSurahId = -1

    /**
     * SupervisorJob keeps one failing collector from cancelling the others, and Main keeps player
     * calls on the thread that built the player.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private var mediaSession: MediaSession? = null

    /**
     * Read through the session, so it is null before onCreate and after onDestroy, and calls
     * through it then do nothing.
     */
    private val player: Player?
        get() = mediaSession?.player

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_ENDED) {
                scope.launch {
                    AppGraph.audio.prefetch()
                }
            }
        }

        // Counts REPEAT transitions of the current item and is reset on any other transition or
        // when the limit is reached.
        private var transitionCount = 0

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            // Stop repeating once the item has been repeated repeatCount times
            if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT) {
                transitionCount++
                if (transitionCount >= repeatCount) {
                    // With repeatCount 2, the first repeat makes 1 and the second makes 2 and
                    // turns repeat off, so the item is heard three times before the player moves
                    // on.
                    transitionCount = 0
                    player?.repeatMode = Player.REPEAT_MODE_OFF
                }
            } else if (repeatCount > 0) {
                // Any other transition (auto advance, seek or new playlist) restarts the count and
                // turns single-item repeat back on.
                transitionCount = 0
                player?.repeatMode = Player.REPEAT_MODE_ONE
            }
            scope.launch {
                // Media ids are built as the ayah index followed by a slash, so the part before
                // the slash parses back to that index.
                mediaItem?.mediaId?.let { mediaId ->
                    val ayahId = mediaId.substringBefore("/").toInt()
                    AppGraph.audio.load(ayahId)
                }
            }
        }
    }

    /**
     * mediaSession is set in onCreate and cleared in onDestroy, so this throws if it is called
     * outside that window.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo) = mediaSession!!

    override fun onCreate() {
        super.onCreate()
        QuranComponent.init(this)

        val audioAttributes = AudioAttributes.Builder()
            .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
            .setUsage(C.USAGE_MEDIA)
            .build()

        val location = File(cacheDir, "quran_audio")
        val cache = SimpleCache(location, createCacheEvictor(), StandaloneDatabaseProvider(this))
        this.cache = cache

        // Ten minutes in milliseconds, used for both connecting and reading.
        val timeout = 600_000
        val httpFactory = DefaultHttpDataSource.Factory()
            .setUserAgent("1Quran")
            .setConnectTimeoutMs(timeout)
            .setReadTimeoutMs(timeout)

        // Reads come from the disk cache first and fall back to HTTP; FLAG_IGNORE_CACHE_ON_ERROR
        // sends a read to the network if the cache fails.
        val cacheFactory = CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(httpFactory)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)

        // 256 is the minimum retry count per load, so network failures are retried many times
        // before playback reports an error.
        val mediaSourceFactory = DefaultMediaSourceFactory(cacheFactory)
            .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy(256))

        // Passing true lets the player handle audio focus itself.
        val player = ExoPlayer.Builder(this)
            .setAudioAttributes(audioAttributes, true)
            .build().apply {
                addAnalyticsListener(EventLogger())
                addListener(playerListener)
            }

        val session = MediaSession.Builder(this, player)
            .setSessionActivity(createContentIntent())
            .build()

        mediaSession = session

        // Each step waits for the previous one: sync, load the surah and juz indexes, then prepare
        // audio.
        scope.launch {
            AppGraph.syncer.sync()
            AppGraph.surahIndex.load()
            AppGraph.juzIndex.load()
            // Prepare the audio player
            AppGraph.audio.prepare()
        }

        scope.launch {
            // combine waits until every input has emitted once, so no playlist is built before the
            // first ayah position arrives. After that it reruns on each selection or settings
            // change and reuses that same position.
            combine(
                AppGraph.playback.selection,
                AppGraph.playback.settings,
                // Only the first saved position is needed
                ProgressFlow(AppGraph.playback.progress).take(1)
            ) { selection, settings, currentMediaItemIndex ->
                if (selection !is SurahSelection.Loaded) return@combine

                // When playback is disabled, the player and the service stop and no playlist is
                // built.
                if (!settings.enabled) {
                    if (player.isPlaying) {
                        player.stop()
                    }
                    stopSelf()
                    return@combine
                }

                val surah = selection.surah
                // One builder is shared by all ayahs. Each ayah sets its own title and then
                // builds, while artist, artwork and type stay the same.
                val baseMetadata = MediaMetadata.Builder()
                    .setArtist("1Quran")
                    .setArtworkUri(Uri.parse("file:///android_asset/surah_title/surah_${surah.id}.png"))
                    .setMediaType(2)
                // Title example: in surah 3 with a first ayah index of 10, ayah index 12 gives
                // "3:3" before the name, a 1-based number within the surah.
                val sources = surah.ayahs.map { ayah ->
                    val metadata = baseMetadata
                        .setTitle("${surah.id}:${ayah.index - AppGraph.quran.firstAyahIndex(surah.id) + 1} ${AppGraph.quran.surah(surah.id).name}")
                        .build()
                    val mediaItem = MediaItem.Builder()
                        .setMediaId("${ayah.index}/")
                        .setMediaMetadata(metadata)
                        .build()
                    // Each ayah becomes one playlist item made of its intro clip, its outro clip
                    // or both, in that order; 3000 ms is the placeholder duration until a clip's
                    // real length is known.
                    ConcatenatingMediaSource2.Builder()
                        .setMediaSourceFactory(mediaSourceFactory)
                        .setMediaItem(mediaItem)
                        .apply {
                            if (settings.playIntro) {
                                val intro = MediaItem.Builder()
                                    .setUri(ayah.introId)
                                    .build()
                                add(intro, 3000L)
                            }
                            if (settings.playOutro) {
                                val outro = MediaItem.Builder()
                                    .setUri(ayah.outroId)
                                    .build()
                                add(outro, 3000L)
                            }
                        }
                        .build()
                }
                // Make sure the current item is a valid index in the upcoming surah
                var currentIndex = if (lastSurahId == -1) {
                    // First run: default to loaded index
                    currentMediaItemIndex
                } else if (lastSurahId == surah.id) {
                    // Surah was not changed: default to current index
                    player.currentMediaItemIndex
                } else {
                    // New surah: default to 0
                    0
                }
                // Recorded before the bounds check, so the next run compares against this surah.
                lastSurahId = surah.id
                // A saved position of 7 in a surah with 5 ayahs would be out of range, so the
                // error is reported and playback starts at the first item.
                if (currentIndex >= sources.size) {
                    AppGraph.reportError(
                        IndexOutOfBoundsException(
                            "Index $currentIndex, size ${sources.size}, surah ${surah.id}, saved ayah $currentMediaItemIndex, last surah $lastSurahId, current index ${player.currentMediaItemIndex}"
                        )
                    )
                    currentIndex = 0
                }
                // Replace the playlist
                player.setMediaSources(sources, currentIndex, 0L)
            }
                .collect()
        }

        scope.launch {
            // Speed is reapplied on every Active update, but repeat mode only when its code
            // changes, so a speed change does not turn repeat back on after the listener switched
            // it off mid-count.
            AppGraph.playback.state.collect { value ->
                if (value is PlaybackUpdate.Active) {
                    if (repeatCount != value.settings.repeatMode.code) {
                        repeatCount = value.settings.repeatMode.code
                        if (value.settings.repeatMode == RepeatMode.NONE) {
                            player.repeatMode = Player.REPEAT_MODE_OFF
                        } else {
                            player.repeatMode = Player.REPEAT_MODE_ONE
                        }
                    }
                    player.playbackParameters = PlaybackParameters(value.settings.speed.value)
                }
            }
        }
    }

    // A quarter of the free space, at least 1 GiB but never more than what is free
    private fun createCacheEvictor(): CacheEvictor {
        // Only 95% of free space counts. With 100 GiB free the cap is 23.75 GiB, and with 2 GiB
        // free the 1 GiB floor applies. With 0.5 GiB free the cap is 0.475 GiB, because the floor
        // never goes above usable space.
        val stat = StatFs(Environment.getDataDirectory().absolutePath)
        val bytesAvailable = (stat.availableBlocksLong * stat.blockSizeLong * 0.95).toLong()
        val bytesMax = maxOf(bytesAvailable / 4, 1_073_741_824L)
        val bytesDefault = minOf(bytesMax, bytesAvailable)
        return LeastRecentlyUsedCacheEvictor(bytesDefault)
    }

    private fun createContentIntent(): PendingIntent {
        // CLEAR_TOP with SINGLE_TOP brings an existing QuranActivity to the front instead of
        // stacking a new one.
        val intent = Intent(this, QuranActivity::class.java).setFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
    }

    override fun onDestroy() {
        // Cancelling first stops the collectors from calling the player after it is released.
        scope.cancel()
        player?.release()
        mediaSession?.release()
        mediaSession = null
        // The service scope is already cancelled at this point, and the cache is released here so
        // that a new service can open the same folder.
        cache?.release()
        cache = null
        super.onDestroy()
    }
}
