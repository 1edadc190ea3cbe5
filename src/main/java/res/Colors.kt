/*
 * Names the colour ids for the tab bar, dividers and picker cell text.
 */
package res

import com.brarobex.R

/** The Quran screens' colours (res/values/colors_quran.xml). */
object Colors {
    val divider = R.color.quran_divider
    val tabBarBackground = R.color.quran_tab_bar_background
    val tabNormal = R.color.quran_tab_normal
    val tabChecked = R.color.quran_tab_checked
    val pickerCellText = R.color.quran_picker_cell_text
}
