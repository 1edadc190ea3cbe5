/*
 * A settings screen that ties four on/off switches, three selectors and a subscribe button to a
 * shared settings view model and to repository flows. Each switch change is sent to a view model
 * setter from the view's lifecycle scope. Each selector tap records which content type is being
 * picked, then navigates to the content selection screen through launchAction, and the button
 * navigates to the subscribe plans screen. The repository's settings state sets the switches and
 * the scroll view's visibility, and combined with the content options it fills in the selector
 * labels. The binding only exists between onViewCreated and onDestroyView.
 */
package com.brarobex.quran.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.brarobex.quran.QuranActivity
import com.brarobex.quran.ui.common.Density
import databinding.QuranSettingsBinding
import extensions.TopBarScrollListener
import extensions.collectToStates
import extensions.combineToStates
import com.brarobex.listener.setOnSingleClickListener as setOnDebouncedClickListener
import kotlinx.coroutines.launch
import model.ContentOptions
import model.ContentType
import model.SettingsState
import quran.AppComponent
import quran.LayoutIds
import quran.QScreen
import quran.QuranSymbol
import viewmodel.QuranSettingsViewModel

class QuranSettingsFragment : Fragment(LayoutIds.quranSettings), Density {

    /**
     * Nullable because it is set in onViewCreated and cleared in onDestroyView, so the fragment
     * holds no views after they are destroyed; the listeners below use the non-null binding
     * captured by also.
     */
    private var binding: QuranSettingsBinding? = null

    /**
     * Read from AppComponent once, when the fragment is constructed, rather than through a
     * ViewModelProvider.
     */
    private val viewModel: QuranSettingsViewModel = AppComponent.settingsViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The divider is made INVISIBLE, keeping its space, while the top view is visible; the
        // title is made GONE, taking no space, while the bottom view is not visible.
        binding = QuranSettingsBinding.bind(view).also { binding ->

            binding.scrollView.setOnScrollChangeListener(
                TopBarScrollListener(
                    onTopViewVisible = { visible ->
                        binding.topBar.quranTopBarDivider.visibility = if (visible) View.INVISIBLE else View.VISIBLE
                    },
                    onBottomViewVisible = { visible ->
                        binding.topBar.quranTopBarTitle.visibility = if (visible) View.VISIBLE else View.GONE
                    }
                )
            )

            binding.originalTextToggle.apply {
                setText(QuranSymbol.ic_brightness_2)
                setOnCheckedListener { isChecked ->
                    viewLifecycleOwner.lifecycleScope.launch {
                        viewModel.setOriginalTextEnabled(isChecked)
                    }
                }
            }

            binding.translationTextToggle.apply {
                setText(QuranSymbol.ic_translate)
                setOnCheckedListener { isChecked ->
                    viewLifecycleOwner.lifecycleScope.launch {
                        viewModel.setTranslationTextEnabled(isChecked)
                    }
                }
            }

            binding.translationTextSelector.apply {
                setText(QuranSymbol.ic_date_range)
                setOnDebouncedClickListener {
                    // The content type is set before navigating, in the same coroutine, so it is
                    // already stored when navigate runs.
                    launchAction { navController ->
                        viewModel.setSelectedContentType(ContentType.TRANSLATION_TEXT)
                        navController.navigate(QScreen.contentSelection)
                    }
                }
            }

            binding.originalAudioToggle.apply {
                setText(QuranSymbol.ic_drag_handle)
                setOnCheckedListener { isChecked ->
                    viewLifecycleOwner.lifecycleScope.launch {
                        viewModel.setOriginalAudioEnabled(isChecked)
                    }
                }
            }

            binding.originalAudioSelector.apply {
                setText(QuranSymbol.ic_list)
                setOnDebouncedClickListener {
                    launchAction { navController ->
                        viewModel.setSelectedContentType(ContentType.ORIGINAL_AUDIO)
                        navController.navigate(QScreen.contentSelection)
                    }
                }
            }

            binding.translationAudioToggle.apply {
                setText(QuranSymbol.ic_pan_tool)
                setOnCheckedListener { isChecked ->
                    viewLifecycleOwner.lifecycleScope.launch {
                        viewModel.setTranslationAudioEnabled(isChecked)
                    }
                }
            }

            binding.translationAudioSelector.apply {
                setText(QuranSymbol.ic_highlight)
                setOnDebouncedClickListener {
                    launchAction { navController ->
                        viewModel.setSelectedContentType(ContentType.TRANSLATION_AUDIO)
                        navController.navigate(QScreen.contentSelection)
                    }
                }
            }

            binding.subscribeButton.apply {
                setText(QuranSymbol.ic_logout)
                setOnClickListener { onButtonClick(it) }
            }

            // A Loaded state copies each flag into its switch and then shows the scroll view;
            // Loading hides it with INVISIBLE; any other state leaves the views as they are.
            collectToStates(AppComponent.quranRepository.settingsState, viewLifecycleOwner.lifecycle) { state ->
                if (state is SettingsState.Loaded) {
                    binding.originalTextToggle.setChecked(state.textSettings.showOriginal)
                    binding.translationTextToggle.setChecked(state.textSettings.showTranslation)
                    binding.originalAudioToggle.setChecked(state.audioSettings.playOriginal)
                    binding.translationAudioToggle.setChecked(state.audioSettings.playTranslation)
                    binding.scrollView.visibility = View.VISIBLE
                } else if (state == SettingsState.Loading) {
                    binding.scrollView.visibility = View.INVISIBLE
                }
            }

            // Shows the names of the selected items once both the options and the settings are loaded
            combineToStates(
                AppComponent.quranRepository.contentOptions,
                AppComponent.quranRepository.settingsState,
                viewLifecycleOwner.lifecycle
            ) { options, state ->
                if (options !is ContentOptions.Loaded || state !is SettingsState.Loaded) return@combineToStates
                // Each lookup matches a selected id against the loaded lists; when no item
                // matches, the lookup gives null and the label becomes an empty string. For
                // example, a translationTextId found in no translationTexts entry clears the
                // translation text selector's label.
                val originalAudio = options.originalAudios.firstOrNull { it.id == state.selection.originalAudioId }
                val translationAudio = options.translationAudios.firstOrNull { it.id == state.selection.translationAudioId }
                val translationText = options.translationTexts.firstOrNull { it.id == state.selection.translationTextId }
                binding.originalAudioSelector.setValue(originalAudio?.reciter ?: "")
                binding.translationAudioSelector.setValue(translationAudio?.title ?: "")
                binding.translationTextSelector.setValue(translationText?.title ?: "")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Called after super so the binding is dropped once the view is torn down; any later
        // access through it finds null.
        binding = null
    }

    private fun onButtonClick(view: View) {
        launchAction { navController ->
            navController.navigate(QScreen.subscribeplans)
        }
    }

    // Runs the action with the activity's nav controller, only while the fragment is added and resumed
    private fun launchAction(action: suspend (NavController) -> Unit) {
        // Clicks that arrive while the fragment is detached or not resumed are dropped. The
        // coroutine runs in the fragment's lifecycleScope, not the view's, so it is not tied to
        // the view lifecycle.
        if (isAdded && isResumed) {
            lifecycleScope.launch {
                // The cast throws if the host activity is not a QuranActivity; the controller is
                // found on the activity through the view id QScreen.navigation.
                action((requireActivity() as QuranActivity).findNavController(QScreen.navigation))
            }
        }
    }

    companion object
}
