/*
 * Names the drawable ids for the tab placeholder, the picker cell background and the play and
 * pause animations.
 */
package res

import com.brarobex.R

/** The Quran screens' drawables. */
object Drawables {
    val tabPlaceholder = R.drawable.ic_second_tab
    val pickerCellBackground = R.drawable.quran_picker_cell_background
    val playAnimation = R.drawable.quran_play_animation
    val pauseAnimation = R.drawable.quran_pause_animation
}
