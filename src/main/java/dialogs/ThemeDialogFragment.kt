/*
 * Shows a theme picker whose layout is inflated in onCreateDialog and reused as the fragment view,
 * bound to a view model shared with the parent fragment. Clicks reach onClick through the
 * ClickDebouncer handed to the binding, and onClick asks the view model to select a theme. When
 * SAHARA or SERENITY is refused, the radio button is unchecked and the paywall opens. An unhandled
 * theme-change event applies the theme, dismisses the dialog and restarts the process.
 */
package dialogs

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.jakewharton.processphoenix.ProcessPhoenix
import com.brarobex.R
import com.brarobex.page.menusettings.MenuSettingsViewModel
import app.databinding.ThemeDialogBinding
import app.ext.fadeIn
import app.ext.hide
import javax.inject.Inject
import app.model.AlarmTheme
import app.paywall.PaywallPresenter
import app.settings.AzanPreferences
import click.ClickDebouncer

class ThemeDialogFragment : HiltThemeDialogFragment(), PaywallBotDialog.ActivationListener, View.OnClickListener {

    private val tag = ThemeDialogFragment::class.java.simpleName

    private lateinit var binding: ThemeDialogBinding

    @Inject lateinit var themeManager: AzanPreferences
    @Inject lateinit var paywallLauncher: PaywallPresenter

    /**
     * The view model is scoped to the parent fragment, so this dialog and its parent share its
     * state. requireParentFragment throws if the dialog is not shown from a fragment's child
     * manager.
     */
    private val viewModel: MenuSettingsViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    private val clickThrottle = ClickDebouncer(this, 300)


    /**
     * binding is already initialised here, because DialogFragment calls onCreateDialog before
     * onCreateView and onViewCreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.setSettingsHandler(clickThrottle)
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.setViewModel(viewModel)
        binding.executePendingBindings()

        dialog?.setCancelable(true)

        viewModel.themeChangeEvent.observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            // The event yields its theme only to the first consumer and null afterwards, so a
            // re-delivered event does not apply the theme twice.
            when (val theme = it.getContentIfNotHandled()) {
                null -> {}
                else -> {
                    viewModel.applyTheme(theme)
                    dismiss()
                    Handler(Looper.getMainLooper()).postDelayed({

                    }, 200)

                    // Restart the process so the new theme is applied everywhere
                    ProcessPhoenix.triggerRebirth(requireActivity())
                }
            }

        })

        // Only indices 1 and 2 are read, so each emitted list needs at least three entries or
        // indexing throws.
        viewModel.themeProgress.observe(viewLifecycleOwner) {
            binding.firstProgressBar.setProgress(it[1], true)
            binding.secondProgressBar.setProgress(it[2], true)
        }

        viewModel.themeProgressVisible.observe(viewLifecycleOwner) {
            if (it[1]) binding.firstProgressBar.fadeIn(true)
            else binding.firstProgressBar.hide(true)

            if (it[2]) binding.secondProgressBar.fadeIn(true)
            else binding.secondProgressBar.hide(true)
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Log.d(tag, "onCreateDialog")
        // Inflated here because the AlertDialog needs the view when it is built.
        binding = ThemeDialogBinding.inflate(LayoutInflater.from(context))

        val dialog = AlertDialog.Builder(requireActivity())
            .setTitle(R.string.settings_theme)
            .setView(binding.root)
            .create()

        dialog.setCancelable(true)
        return dialog
    }

    /**
     * Returns the root inflated in onCreateDialog, so the dialog and the fragment share one
     * binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View{
        return binding.root
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.item_theme_default -> viewModel.selectTheme(
                AlarmTheme.DEFAULT
            )
            R.id.item_theme_sahara -> {
                // A false result means the selection was refused. Unchecking undoes the toggle the
                // click already made before the paywall opens.
                if (viewModel.selectTheme(AlarmTheme.SAHARA).not()) {
                    binding.secondRadioButton.isChecked = false
                    paywallLauncher.show(childFragmentManager)
                }
            }
            R.id.item_theme_serenity -> {
                if (viewModel.selectTheme(AlarmTheme.SERENITY).not()) {
                    binding.thirdRadioButton.isChecked = false
                    paywallLauncher.show(childFragmentManager)
                }
            }
        }
    }


    /**
     * Called by the paywall dialog once a code is activated, and passed on to the shared view
     * model.
     */
    override fun onCodeActivated() {
        viewModel.onCodeActivated()
    }


    companion object {
        fun newInstance(): ThemeDialogFragment {
            return ThemeDialogFragment()
        }
    }
}
