/*
 * Shows a full-screen settings dialog for the qibla page that opens and closes with a circular
 * reveal centred on a point passed to newInstance, and lets the user pick panorama quality, share
 * or rate the app. Quality clicks go to QiblaSettingsViewModel, whose qualityId LiveData checks
 * the matching toggle button, and the last value is sent to the parent fragment through
 * OnDialogInteractionListener when the dialog closes. Dragging the scroll view upward shrinks the
 * reveal circle. A chain of short reveal animations in setCircularRadius follows the target radius
 * during the drag, then restores or hides the dialog based on flags set in onDragEnd.
 */
package com.brarobex.page.qibla.dialog.settings

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.ConfigurationCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.brarobex.BuildConfig
import com.brarobex.R
import com.brarobex.databinding.FragmentQiblaSettingsBinding
import com.brarobex.page.qibla.QiblaFragment
import com.brarobex.page.qibla.base.QiblaBaseDialog
import com.brarobex.page.qibla.view.DraggableScrollView
import app.ext.logTag as TAG
import com.brarobex.utils.extensions.getScreenSize
import com.brarobex.utils.extensions.openGooglePlay
import com.brarobex.utils.extensions.share
import com.brarobex.utils.extensions.toClipboard
import com.brarobex.utils.extensions.getMaxRadius
import com.brarobex.utils.extensions.withCircularAnimation

import dev.chrisbanes.insetter.applySystemWindowInsetsToPadding
import dev.chrisbanes.insetter.setEdgeToEdgeSystemUiFlags

class QiblaSettingsDialog : QiblaBaseDialog(), DraggableScrollView.OnDragScrollViewListener {

    companion object {
        /**
         * Share of mMaxHeight the finger must travel upward to close the dialog: with a height of
         * 2000 that is 200 pixels.
         */
        const val PERCENT_OF_DRAG_TO_FINISH = 0.1

        const val ANIM_POINT_X = "animPointX"
        const val ANIM_POINT_Y = "animPointY"

        /**
         * The point is kept in the arguments bundle, which the fragment manager keeps across
         * recreation. onCreate reads it back, and every reveal animation uses it as its centre.
         */
        @JvmStatic
        fun newInstance(pointX: Float, pointY: Float): QiblaSettingsDialog =
            QiblaSettingsDialog().apply {
                arguments = Bundle().apply {
                    putFloat(ANIM_POINT_X, pointX)
                    putFloat(ANIM_POINT_Y, pointY)
                }
            }
    }

    private val TAG = QiblaSettingsDialog::class.simpleName

    private var animPointX: Float = 0.0f
    private var animPointY: Float = 0.0f

    private lateinit var binding: FragmentQiblaSettingsBinding
    private var listener: OnDialogInteractionListener? = null
    lateinit var viewmodel: QiblaSettingsViewModel

    override fun getTheme(): Int = R.style.dialog_full_screen

    /**
     * Guard so that at most one circular reveal runs at a time; setCircularRadius sets it and each
     * animation end clears it.
     */
    var animIsCurrentlyPlaying: Boolean = false
    /**
     * mStartRadius is the fully open radius taken at drag start, mTargetRadius is set by
     * onDragChanged, and mCurrentRadius is where the most recently started animation ends.
     */
    var mStartRadius: Float = 0F
    var mCurrentRadius: Float = 0F
    var mTargetRadius: Float = 0F

    private val viewConfiguration: ViewConfiguration by lazy { ViewConfiguration.get(requireContext()) }
    val mMaxHeight: Int by lazy { getScreenSize().y }
    private var startY: Int = 0

    /**
     * Read in onAnimationEnd: isDragging keeps the tracking chain going, onDragEnd sets
     * isNeedRestore or isNeedHide and each is cleared once acted on, and isNeedHidden marks that
     * the shrink to zero has begun, so its end dismisses the dialog.
     */
    var isDragging: Boolean = false
    var isNeedRestore: Boolean = false
    var isNeedHide: Boolean = false
    var isNeedHidden: Boolean = false

    val sliderRect: Rect = Rect()

    interface OnDialogInteractionListener {
        fun onSettingsAction(qualityId: Int)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments both coordinates stay 0, so the reveals are centred on the top-left
        // corner.
        arguments?.apply {
            animPointX = this.getFloat(ANIM_POINT_X)
            animPointY = this.getFloat(ANIM_POINT_Y)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The decor starts hidden so that the reveal on show grows it from nothing instead of the
        // content appearing first.
        dialog.window?.decorView?.visibility = View.INVISIBLE
        dialog.setOnShowListener {
            dialog.window?.decorView?.withCircularAnimation(
                View.VISIBLE,
                500L,
                animPointX,
                animPointY
            )
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentQiblaSettingsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.setEdgeToEdgeSystemUiFlags()

        requireView().findViewById<AppBarLayout>(R.id.qibla_settings_appbar_layout)
            .applySystemWindowInsetsToPadding(top = true)

        requireView().findViewById<MaterialToolbar>(R.id.qibla_settings_toolbar)
            .setNavigationOnClickListener { onBackPressed() }

        requireView().findViewById<DraggableScrollView>(R.id.root_scrollview)
            .setOnDragScrollViewListener(this)

        requireView().findViewById<AppCompatTextView>(R.id.share_app).setOnLongClickListener {
            val clipboardString = getString(R.string.qibla_app_link, BuildConfig.APPLICATION_ID)
            toClipboard(getString(R.string.qibla_label_link), clipboardString)
            Toast.makeText(requireContext(), R.string.qibla_message_copied, Toast.LENGTH_SHORT)
                .show()
            true
        }

        binding.setSingleClickListener(getSingleClickListener())
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewmodel = viewmodel
        binding.executePendingBindings()

        val qualityButtonsIds = listOf(
            R.id.button_quality_high,
            R.id.button_quality_medium,
            R.id.button_quality_low
        )

        // qualityId is used as an index: 0 high, 1 medium, 2 low, the same mapping onClick passes
        // to setQuality, so it must stay within 0..2.
        viewmodel.qualityId.observe(viewLifecycleOwner, {
            val group = requireView().findViewById<MaterialButtonToggleGroup>(R.id.group_quality)
            group.check(qualityButtonsIds[it])
        })

        // Without panorama support the title is greyed, the error text is shown and all three
        // buttons are disabled. The observer above still checks one of them.
        if (QiblaFragment.isPanoramaSupported.not()) {
            requireView().findViewById<AppCompatTextView>(R.id.panorama_quality_title)
                .setTextColor(Color.GRAY)
            requireView().findViewById<AppCompatTextView>(R.id.panorama_info).text =
                getString(R.string.qibla_settings_panorama_error)
            qualityButtonsIds.forEach {
                requireView().findViewById<MaterialButton>(it).isEnabled = false
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The dialog must be shown as a child of a fragment that implements
        // OnDialogInteractionListener, otherwise this cast fails. The view model is scoped to this
        // dialog.
        listener = requireParentFragment() as OnDialogInteractionListener
        viewmodel = ViewModelProvider(this, defaultViewModelProviderFactory).get(QiblaSettingsViewModel::class.java)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    /**
     * When resumed and a decor view exists, the close reveal plays and true is returned at once.
     * Reporting and dismissal wait for the animation end, a null quality is reported as 1, and
     * isAdded keeps an already removed fragment from being dismissed.
     */
    override fun onBackPressed(): Boolean {
        if (isResumed) {
            dialog?.window?.decorView?.apply {
                withCircularAnimation(View.INVISIBLE, 400L, animPointX, animPointY) {
                    if (this.isAttachedToWindow) performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    listener?.onSettingsAction(viewmodel.qualityId.value ?: 1)
                    if (isAdded) dismiss()
                }
            } ?: return super.onBackPressed()
            return true
        }
        return super.onBackPressed()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.privacy_policy -> {
                val currentLang = ConfigurationCompat.getLocales(resources.configuration)[0]!!.language
                currentLang == "ru"
            }
            R.id.rate_app -> {
                openGooglePlay(BuildConfig.APPLICATION_ID, R.string.qibla_error_google_play_rate)
            }
            R.id.share -> {
                share(getString(R.string.qibla_app_share, BuildConfig.APPLICATION_ID))
            }
            R.id.button_quality_high -> viewmodel.setQuality(0)
            R.id.button_quality_medium -> viewmodel.setQuality(1)
            R.id.button_quality_low -> viewmodel.setQuality(2)
        }
    }

    override fun onDragStarted(event: MotionEvent): Boolean {
        // Every touch is currently allowed to start a drag
        val isDragAllowed = { _: MotionEvent -> true }
        return if (isDragAllowed(event)) {
            Log.d(TAG, ": Drag started")
            // rawY is a screen coordinate, so startY stays comparable with later rawY values while
            // the content scrolls.
            startY = event.rawY.toInt()
            isDragging = true

            // Setting the current and target radius equal and running a zero-length reveal starts
            // the tracking chain without a visible change.
            dialog?.window?.decorView?.apply {
                mStartRadius = requireView().findViewById<DraggableScrollView>(R.id.root_scrollview)
                    .getMaxRadius(animPointX, animPointY)

                mCurrentRadius = mStartRadius
                mTargetRadius = mStartRadius
                setCircularRadius(this, 0)
            }
            true
        } else {
            Log.d(TAG, ": Dragging was blocked by slider")
            false
        }
    }

    override fun onDragChanged(event: MotionEvent) {
        dialog?.window?.decorView?.apply {
            // The finger and start positions both pass through the same accelerating curve over
            // mMaxHeight, so a move lower on the screen changes the translation more than the same
            // move near the top.
            val interpolation = AccelerateInterpolator().getInterpolation(event.rawY / mMaxHeight)
            val translation = mMaxHeight * interpolation
            val startTranslation =
                mMaxHeight * AccelerateInterpolator().getInterpolation(startY.toFloat() / mMaxHeight)
            // Only a finger above startY shrinks the radius. With startTranslation 1000 and translation 500,
            // dragByY is -500. With a decor height of 2000, movePercentage is 0.25 and the target
            // radius is 75% of mStartRadius.
            val dragByY = if (translation < startTranslation) (translation - startTranslation) else 0f
            // This divides by the decor view's own height, not by mMaxHeight.
            val movePercentage = -dragByY / height
            val newRadius = mStartRadius * (1 - movePercentage)
            mTargetRadius = newRadius
        }
    }

    override fun onDragEnd(event: MotionEvent, speed: Float) {
        dialog?.window?.decorView?.apply {
            Log.d(this.TAG, ": Drag ended")

            // Example: mMaxHeight 2000, startY 1500, release at 1250 gives 250 > 200, so the
            // dialog hides. A fling counts only when speed is negative and its size exceeds 80% of
            // the system minimum fling velocity.
            val swipedEnough = (startY - event.rawY) > mMaxHeight * PERCENT_OF_DRAG_TO_FINISH
            val isFling = -speed > (viewConfiguration.scaledMinimumFlingVelocity * 0.8)

            // Only flags are set here. The restore or hide animation starts when the running step
            // ends and sees that isDragging is false.
            if (swipedEnough.not() && isFling.not()) {
                isNeedRestore = true
            } else {
                isNeedHide = true
            }
            isDragging = false
        }
    }

    private var newQuality: Int = -1
    /**
     * The default radii are read when the call is made. The call returns at once while an
     * animation is running or the view is detached, and each start stores mTargetRadius as
     * mCurrentRadius, so the next step begins where this one ends.
     */
    private fun setCircularRadius(
        view: View,
        duration: Long = 0,
        startRadius: Float = mCurrentRadius,
        endRadius: Float = mTargetRadius,
        interpolator: Interpolator = LinearInterpolator()
    ) {
        if (animIsCurrentlyPlaying || view.isAttachedToWindow.not()) return

        animIsCurrentlyPlaying = true

        ViewAnimationUtils.createCircularReveal(
            view, animPointX.toInt(), animPointY.toInt(), startRadius, endRadius
        ).apply {
            this.duration = duration
            this.interpolator = interpolator
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animIsCurrentlyPlaying = false
                    // isDragging is checked first, so a new drag keeps tracking the finger ahead
                    // of any pending restore or hide.
                    when {
                        // Each 100 ms step animates from mCurrentRadius to the latest
                        // mTargetRadius, so the circle trails the finger by at most one step.
                        isDragging -> setCircularRadius(view, 100)
                        // The flags are switched after the shrink starts, so that animation's own
                        // end reaches the isNeedHidden branch.
                        isNeedHide -> {
                            setCircularRadius(
                                view,
                                300,
                                startRadius = mCurrentRadius,
                                endRadius = 0f,
                                interpolator = FastOutSlowInInterpolator()
                            )
                            isNeedHide = false
                            isNeedHidden = true
                        }
                        isNeedRestore -> {
                            // Grows the circle back to the radius taken at drag start.
                            setCircularRadius(view, 200, mCurrentRadius, mStartRadius)
                            isNeedRestore = false
                        }
                        // Final step of a drag close: the view is hidden, a haptic tick plays, the
                        // tutorial is marked hidden, the quality is reported with 1 as the null
                        // fallback, and the dialog is dismissed.
                        isNeedHidden -> {
                            view.visibility = View.INVISIBLE
                            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                            viewmodel.hideTutorial()
                            listener?.onSettingsAction(viewmodel.qualityId.value ?: 1)
                            if (isAdded) dismiss()
                        }
                    }
                }
            })
        }.also { mCurrentRadius = mTargetRadius }.start()
    }
}
