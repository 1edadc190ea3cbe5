/*
 * Full-screen, non-cancellable dialog that builds its content in onCreateView from the qibla-near
 * layout. onViewCreated lets the window draw behind the system bars, gives the card a top margin
 * equal to the system-bar inset, and routes the made-by button through the single-click listener
 * to onClick.
 */
package com.brarobex.page.qibla.dialog

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.circularreveal.cardview.CircularRevealCardView
import com.brarobex.R
import com.brarobex.page.qibla.base.QiblaBaseDialog
import com.brarobex.utils.extensions.launchOrDownloadApp
import androidx.core.view.WindowInsetsCompat
import dev.chrisbanes.insetter.Insetter
import androidx.core.view.WindowCompat

class QiblaNearDialog : QiblaBaseDialog() {

    companion object {
        private val TAG = QiblaNearDialog::class.java.simpleName
        const val QIBLA_NEAR_DIALOG_TAG = "qibla_near_dialog"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps do not close the dialog. Back still reaches the activity
        // through the dialog built by the base class.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_qibla_near, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With decor fitting turned off, content extends under the status and navigation bars,
        // which is why the card gets the inset margin below.
        dialog?.window?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }

        val card = requireView().findViewById<CircularRevealCardView>(R.id.card_qibla_near)
        Insetter.builder().marginTop(WindowInsetsCompat.Type.systemBars(), false).applyToView(card)

        requireView().findViewById<AppCompatTextView>(R.id.button_made_by)
            .setOnClickListener(singleClickListener)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.button_made_by) {
            Log.i(TAG, "onClick: launch or download app")
            // Targets package com.brarobex; the string resource id is passed along with it.
            launchOrDownloadApp(
                    "com.brarobex",
                    R.string.qibla_error_google_play_view
            )
        }
    }

    /**
     * The base onCreateDialog builds its Dialog with this theme.
     */
    override fun getTheme(): Int {
        return R.style.dialog_full_screen
    }

}
