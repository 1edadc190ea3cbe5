package k6

import com.brarobex.quran.data.state.PlayerSettings

/** The player's position: the ayah (counted through the whole Quran) of a surah. */
sealed class ProgressState {
    object Unknown : ProgressState()
    data class Ayah(val index: Int, val surahId: Int) : ProgressState()
}

/** An ayah of the playlist: introId is its recitation, outroId what follows it (unused when empty). */
data class AyahAudio(val index: Int, val introId: String, val outroId: String)

data class Surah(val id: Int, val ayahs: List<AyahAudio>)

sealed class SurahSelection {
    object Loading : SurahSelection()
    data class Loaded(val surah: Surah) : SurahSelection()
}

/** Whether recitation is on and which parts of each playlist item play. */
data class PlaybackSettings(val enabled: Boolean, val playIntro: Boolean, val playOutro: Boolean)

sealed class PlaybackUpdate {
    object Idle : PlaybackUpdate()
    data class Active(val settings: PlayerSettings) : PlaybackUpdate()
}
