/*
 * Lets the user pick an Arabic font and two text sizes, and shows the result on a sample verse.
 * Input flows one way: clicks and seek bar drags launch coroutines on the view lifecycle scope
 * that write to the font settings store. Display flows the other way: the repository's font
 * settings flow is collected, and each Loaded state restyles the preview, marks the chosen font
 * and moves the seek bars. The enter transition is held back until a Loaded state arrives, so the
 * screen first appears already filled in.
 */
package com.brarobex.quran.ui.appearance

import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import f6.AppServices
import f6.DrawableIds
import f6.LayoutIds
import f6.StringIds
import k6.FontSettingsState
import k6.FontType
import kotlinx.coroutines.launch
import l6.AppearanceBinding
import o6.SwallowTouchListener
import o6.collectWithLifecycle
import o6.setClickListener

class AppearanceSettingsFragment : Fragment(LayoutIds.appearanceSettings) {
  /**
   * Set in onViewCreated, but the listeners and the collector below use the local b, not this
   * field.
   */
  private var binding: AppearanceBinding? = null

  private fun hapticTick(bar: SeekBar) {
    // On older devices the seek bars change size with no haptic feedback.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
      // Haptic feedback constant that is only available from API 34
      bar.performHapticFeedback(27)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Paired with startPostponedEnterTransition in the Loaded branch below, which is the only
    // place the transition is released.
    postponeEnterTransition()
    // Writes are launched on the view's lifecycle scope, so a write still running when the view is
    // destroyed is cancelled with it.
    val scope = viewLifecycleOwner.lifecycleScope
    val b = AppearanceBinding.bind(view)
    binding = b

    b.topBar.backButton.setOnTouchListener(SwallowTouchListener)
    b.topBar.backButton.setClickListener(delayMs = 500L) {
      requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    b.topBar.resetButton.setOnTouchListener(SwallowTouchListener)
    b.topBar.resetButton.setClickListener {
      scope.launch {
        // The reset values reach the screen only through the flow collected below.
        AppServices.instance.fontSettingsStore().resetSettings()
      }
    }

    // Preview views
    val preview = b.preview
    preview.background.setBackgroundResource(DrawableIds.previewBackground)
    // Fixed sample content; its size and typeface are applied later from each Loaded state.
    preview.number.text = "2"
    preview.arabicText.text = "\u0627\u0644\u0652\u062d\u064e\u0645\u0652\u062f\u064f \u0644\u0650\u0644\u0651\u064e\u0647\u0650 \u0631\u064e\u0628\u0651\u0650 \u0627\u0644\u0652\u0639\u064e\u0627\u0644\u064e\u0645\u0650\u064a\u0646\u064e"
    preview.translationText.text = getString(StringIds.translationPlaceholder)

    // Font selection listeners
    b.fontSystem.setClickListener { scope.launch { AppServices.instance.fontSettingsStore().setFontType(FontType.SYSTEM) } }
    // Each font row only stores the choice, and its checkmark changes when the flow emits the new
    // state.
    b.fontAmiri.setClickListener { scope.launch { AppServices.instance.fontSettingsStore().setFontType(FontType.AMIRI) } }
    b.fontAmiriColored.setClickListener { scope.launch { AppServices.instance.fontSettingsStore().setFontType(FontType.AMIRI_COLORED) } }
    b.fontUthmanic.setClickListener { scope.launch { AppServices.instance.fontSettingsStore().setFontType(FontType.UTHMANIC) } }

    b.arabicSizeSeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
      override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Setting progress from the flow triggers this callback with fromUser false, so without
        // this check every emission would be written back to the store.
        if (fromUser) {
          // One write and one haptic tick happen per progress step, so dragging from 20 to 30
          // launches ten writes.
          scope.launch { AppServices.instance.fontSettingsStore().setArabicTextSize(progress) }
          hapticTick(seekBar)
        }
      }
      override fun onStartTrackingTouch(seekBar: SeekBar) {}
      override fun onStopTrackingTouch(seekBar: SeekBar) {}
    })

    b.translationSizeSeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
      override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
          scope.launch { AppServices.instance.fontSettingsStore().setTranslationTextSize(progress) }
          hapticTick(seekBar)
        }
      }
      override fun onStartTrackingTouch(seekBar: SeekBar) {}
      override fun onStopTrackingTouch(seekBar: SeekBar) {}
    })

    // Collect flow
    val flow = AppServices.instance.repository().fontSettingsFlow()
    flow.collectWithLifecycle(viewLifecycleOwner.lifecycle) { state ->
      if (state is FontSettingsState.Loaded) {
        val settings = state.settings
        // Update preview
        b.preview.arabicText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, settings.arabicTextSize.toFloat())
        b.preview.translationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, settings.translationTextSize.toFloat())
        b.preview.arabicText.typeface = settings.fontType.typeface(resources)
        // Update UI
        fun showSelectedIndicator(view: TextView, isChecked: Boolean) {
          // Uses the relative end slot, which is the right side in left-to-right layouts and the
          // left side in right-to-left ones; passing 0 clears the checkmark.
          view.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0, if (isChecked) DrawableIds.checkmark else 0, 0
          )
        }

        showSelectedIndicator(b.fontSystem, settings.fontType == FontType.SYSTEM)
        showSelectedIndicator(b.fontAmiri, settings.fontType == FontType.AMIRI)
        showSelectedIndicator(b.fontAmiriColored, settings.fontType == FontType.AMIRI_COLORED)
        showSelectedIndicator(b.fontUthmanic, settings.fontType == FontType.UTHMANIC)
        // The seek bar clamps the value to its own range.
        b.arabicSizeSeek.progress = settings.arabicTextSize
        b.translationSizeSeek.progress = settings.translationTextSize
        // Runs on every Loaded emission, and states other than Loaded never release the
        // transition.
        startPostponedEnterTransition()
      }
    }
  }
}
