/*
 * Lets the user pick one of three app themes and buy or download the paid ones. It shares
 * MenuSettingsViewModel with its parent fragment. Buy buttons launch PurchaseThemesActivity; an OK
 * result starts a theme download, and the view model's progress and visibility lists drive two
 * progress bars. When the view model emits a non-zero apply-theme event, the dialog applies it,
 * dismisses itself and shows a restart prompt. onAttach must inject before the view model lookup,
 * and onCreateDialog must inflate the binding before onCreateView returns its root.
 */
package com.brarobex.ui.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.radiobutton.MaterialRadioButton
import com.jakewharton.processphoenix.ProcessPhoenix
import com.brarobex.R
import com.brarobex.data.SettingsManager
import com.brarobex.databinding.DialogSelectAppThemeBinding
import com.brarobex.global.factory.ViewModelFactory
import com.brarobex.listener.OnSingleClickListener
import com.brarobex.page.menusettings.MenuSettingsViewModel
import com.brarobex.ui.activity.PurchaseThemesActivity
import com.brarobex.utils.hide
import com.brarobex.utils.show

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class SelectAppThemeDialog : DialogFragment(), View.OnClickListener {

    @Inject
    internal lateinit var viewModelFactory: ViewModelFactory
    /**
     * Scoped to the parent fragment, so this dialog must be shown through a fragment's child
     * fragment manager, or requireParentFragment throws IllegalStateException.
     */
    lateinit var viewmodel: MenuSettingsViewModel

    @Inject
    lateinit var settingsManager: SettingsManager

    private lateinit var binding: DialogSelectAppThemeBinding
    /**
     * Theme id chosen by a buy button (2 or 3), read back in the purchase result callback; 0 means
     * no purchase is pending.
     */
    private var themeToBuy = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must come first: viewModelFactory is a lateinit filled by injection and is read on the
        // next statement.
        AndroidSupportInjection.inject(this)
        viewmodel = ViewModelProvider(
            requireParentFragment(),
            viewModelFactory
        ).get(MenuSettingsViewModel::class.java)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Log.d(TAG, "onCreateDialog")
        // DialogFragment calls onCreateDialog before onCreateView, so the binding exists by the
        // time onCreateView returns its root.
        binding = DialogSelectAppThemeBinding.inflate(LayoutInflater.from(context))
        return AlertDialog.Builder(requireActivity())
            .setTitle(R.string.settings_theme)
            .setView(binding.root)
            .create().apply {
                setCancelable(true)
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Layout clicks go through singleClickListener, which is built with this dialog as its
        // target, so they reach onClick.
        binding.singleClickListener = singleClickListener
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewmodel = viewmodel
        binding.executePendingBindings()

        dialog?.setCancelable(true)

        viewmodel.eventApplyTheme.observe(viewLifecycleOwner, Observer { event ->
            event.contentIfNotHandled?.let {
                // A zero theme id is ignored; only real theme ids are applied.
                if (it != 0) {
                    viewmodel.applyTheme(it)
                    // The dismissal happens before the restart prompt appears, so the prompt
                    // stands alone on screen.
                    dismiss()
                    applyThemeDialog.show()
                }
            }
        })

        viewmodel.downloadingThemeProgress.observe(viewLifecycleOwner, Observer {
            // The animated setProgress overload exists only from API 24 (N); older devices set the
            // value without animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Lists are indexed by zero-based download index: 1 is sahara and 2 is serenity;
                // index 0 is not read here.
                requireView().findViewById<ProgressBar>(R.id.progress_sahara).setProgress(it[1], true)
            } else {
                requireView().findViewById<ProgressBar>(R.id.progress_sahara).setProgress(it[1])
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                requireView().findViewById<ProgressBar>(R.id.progress_serenity).setProgress(it[2], true)
            } else {
                requireView().findViewById<ProgressBar>(R.id.progress_serenity).setProgress(it[2])
            }
        })

        viewmodel.isDownloadingTheme.observe(viewLifecycleOwner, Observer {
            // Uses the same indices as the progress list, toggling each bar's visibility with the
            // show and hide helpers.
            if (it[1]) requireView().findViewById<ProgressBar>(R.id.progress_sahara).show()
            else requireView().findViewById<ProgressBar>(R.id.progress_sahara).hide()

            if (it[2]) requireView().findViewById<ProgressBar>(R.id.progress_serenity).show()
            else requireView().findViewById<ProgressBar>(R.id.progress_serenity).hide()
        })
    }

    override fun onClick(v: android.view.View?) {
        when (v?.id) {
            R.id.buy_serenity -> {
                // Theme ids are 1 default, 2 sahara and 3 serenity, matching the setTheme calls
                // below.
                themeToBuy = 3
                val intent = Intent(activity, PurchaseThemesActivity::class.java)
                intent.putExtra("theme_id", themeToBuy)
                startForResult.launch(intent)
            }
            R.id.buy_sahara -> {
                themeToBuy = 2
                val intent = Intent(activity, PurchaseThemesActivity::class.java)
                intent.putExtra("theme_id", themeToBuy)
                startForResult.launch(intent)
            }

            R.id.item_theme_default -> {
                // The radio button's checked state follows setTheme's returned Boolean rather than
                // the click alone.
                val res = viewmodel.setTheme(1)
                requireView().findViewById<MaterialRadioButton>(R.id.item_theme_default).isChecked = res
            }

            R.id.item_theme_sahara -> {
                val res = viewmodel.setTheme(2)
                requireView().findViewById<MaterialRadioButton>(R.id.item_theme_sahara).isChecked = res
            }

            R.id.item_theme_serenity -> {
                val res = viewmodel.setTheme(3)
                requireView().findViewById<MaterialRadioButton>(R.id.item_theme_serenity).isChecked = res
            }
        }
    }

    private val singleClickListener : OnSingleClickListener = OnSingleClickListener(this, 300)

    /**
     * Registered in a property initializer because registerForActivityResult must be called before
     * the fragment is created.
     */
    private val startForResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                Log.d(TAG, "theme to buy: $themeToBuy")
                // Worked example: buying serenity sets themeToBuy to 3, so downloadTheme receives
                // 2, and progress for it arrives at index 2 of the lists observed above.
                if (themeToBuy != 0) {
                    Toast.makeText(context, R.string.download_theme_title, Toast.LENGTH_SHORT).show()

                    // Blocks back-press and outside-touch dismissal so the progress bars stay
                    // visible while the download runs.
                    dialog?.apply {
                        setCancelable(false)
                        setCanceledOnTouchOutside(false)
                    }

                    // zero-based index of the theme to download
                    viewmodel.downloadTheme(themeToBuy - 1)
                }
            } else {
                Log.d(TAG, "result not ok: ")
            }
        }

    private val TAG: String = SelectAppThemeDialog::class.java.simpleName

    companion object {
        @JvmStatic
        fun newInstance() = SelectAppThemeDialog()

    }

    /**
     * Lazy holds an AlertDialog.Builder, and it captures the activity on first use; each show()
     * call builds and shows a new dialog from it.
     */
    private val applyThemeDialog by lazy {
        val activity = requireActivity()
        AlertDialog.Builder(activity)
            .setTitle(R.string.app_name)
            .setMessage(R.string.app_restart_msg)
            .setPositiveButton(R.string.action_restart) { dialog, _ ->
                dialog.dismiss()
            }
            .setOnDismissListener {
                // Every dismissal, including a back press as well as the restart button, restarts
                // the process so the applied theme takes effect.
                ProcessPhoenix.triggerRebirth(activity)
            }
    }
}
