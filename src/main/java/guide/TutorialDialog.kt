package guide

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.brarobex.R

/** How to use the how-to-pray walkthrough, shown on the first tap of its help icon. */
class TutorialDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.howtopray_tutorial_title)
            .setMessage(R.string.howtopray_tutorial_text)
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
