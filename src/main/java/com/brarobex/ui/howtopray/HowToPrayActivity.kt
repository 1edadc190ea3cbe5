/*
 * An activity that walks the user through the steps of a prayer. It builds a HowToPrayController
 * and sends the position, rakat, next and help taps to it. Whenever the controller fires its
 * update callback, requestRefresh redraws the whole screen from the controller's state. Step
 * images sit in a ViewPager2 whose adapter reads controller.steps(), and swipes go back to the
 * controller through onPageChanged. The controller owns the state and the views only mirror it.
 * After onDestroy clears both fields, requestRefresh returns early.
 */
package com.brarobex.ui.howtopray

import app.model.Prayer
import settings.AppSettings
import guide.HowToPrayController
import guide.TutorialDialog
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.brarobex.R
import steps.PrayerStep
import databinding.HowToPrayBinding

class HowToPrayActivity : FragmentActivity() {
    private var binding: HowToPrayBinding? = null

    private var controller: HowToPrayController? = null
   /**
    * Stays false until the tutorial dialog has been shown once; after that, the help icon resets
    * the walkthrough instead. It is a plain field, so recreating the activity sets it back to
    * false.
    */
   private  var tutorialShown = false
    override fun onCreate(savedInstanceState: Bundle?) {
        // Both the status bar and the navigation bar get transparent scrims; this call is made
        // before super.onCreate.
        enableEdgeToEdge(
            SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
            SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
        )
        super.onCreate(savedInstanceState)

        val binding = HowToPrayBinding.inflate(layoutInflater)
        this.binding = binding

        // Every state change the controller reports leads to a full requestRefresh, so the screen
        // never needs partial updates.
        val controller = HowToPrayController(
            context = this,
            onUpdateCallback = {
                Log.d("HowToPray", "onUpdateCallback")
                requestRefresh()
            },
        )
        this.controller = controller


        setContentView(binding.root)
        binding.closeButton.setOnClickListener { finish() }
        // Position boxes pass indices 0 to 2 and rakat boxes pass 0 to 3; these are the same
        // indices that bindPositionIndicators and bindRakatIndicators highlight.
        binding.position0Box.setOnClickListener { controller.selectPosition(0) }
        binding.position1Box.setOnClickListener { controller.selectPosition(1) }
        binding.position2Box.setOnClickListener { controller.selectPosition(2) }
        binding.rakat0Box.setOnClickListener { controller.selectRakat(0) }
        binding.rakat1Box.setOnClickListener { controller.selectRakat(1) }
        binding.rakat2Box.setOnClickListener { controller.selectRakat(2) }
        binding.rakat3Box.setOnClickListener { controller.selectRakat(3) }
        binding.nextButton.setOnClickListener { controller.next() }
        binding.helpIcon.setOnClickListener {
            // The first tap on an unfinished walkthrough opens the tutorial. Later taps, or any
            // tap once the walkthrough is completed, reset it instead.
            if (controller.isCompleted || tutorialShown) {
                controller.reset()
            } else {
                TutorialDialog().show(supportFragmentManager, "tutorial")
                tutorialShown = true
            }
        }
        // The adapter and the page callback share the controller, so pages come from its step list
        // and swipes are reported back to it.
        binding.imagePager.adapter = StepImageAdapter(controller)
        binding.imagePager.registerOnPageChangeCallback(PageChangeListener(controller))
        binding.pageIndicator.attachToViewPager(binding.imagePager)
        // The when covers every Prayer value. ZUHR, ASR and ISHA all map to position 1, FAJR maps
        // to 0 and MAGHRIB to 2.
        when (AppSettings.instance.nextPrayer.first()) {
            Prayer.FAJR -> controller.selectPosition(0)
            Prayer.ZUHR -> controller.selectPosition(1)
            Prayer.ASR -> controller.selectPosition(1)
            Prayer.MAGHRIB -> controller.selectPosition(2)
            Prayer.ISHA -> controller.selectPosition(1)
        }

        // Called directly so the screen is drawn once after setup, whether or not the selection
        // above triggered the callback.
        requestRefresh()
    }

    /*
         * Refresh the screen.
         */
    private fun requestRefresh() {
        // Both guards stop drawing after onDestroy has set the fields to null.
        val controller = controller ?: return

        val position = controller.position()
        val step = controller.step()
        val rakatsCount = controller.rakatsCount
        val rakatIndex = controller.rakatIndex
        val b = binding ?: return

        (if (controller.isCompleted) INVISIBLE else VISIBLE).let {
            b.navigation.visibility = it
        }
        b.titleText.text = step.title(this)
        b.subtitleText.text = step.subtitle(this)
        // These listeners are reattached on every refresh. A long press on either text swaps which
        // one is shown, and refresh never resets that choice, so it carries over from step to
        // step.
        b.titleText.setOnLongClickListener {
            b.titleText.visibility = GONE
            b.subtitleText.visibility = VISIBLE
            true
        }
        b.subtitleText.setOnLongClickListener {
            b.titleText.visibility = VISIBLE
            b.subtitleText.visibility = GONE
            true
        }
        // Toggles on the title's current visibility: if the title is showing, it switches to the
        // subtitle, otherwise back to the title.
        b.toggleButton.setOnClickListener {
            if (b.titleText.visibility == VISIBLE) {
                b.subtitleText.visibility = VISIBLE
                b.titleText.visibility = GONE
            } else {
                b.titleText.visibility = VISIBLE
                b.subtitleText.visibility = GONE
            }
        }
        // Moves the pager to the controller's page. If this actually changes the page,
        // PageChangeListener reports it through onPageChanged.
        b.imagePager.currentItem = controller.currentPage()
        b.stepCounter.text = getString(R.string.howtopray_step_counter, step.totalSteps)
        (if (controller.isCompleted) INVISIBLE else VISIBLE).let {
            b.stepCounter.visibility = it
        }
        // The refresh icon shown on completion matches the click handler, which resets once
        // isCompleted is true.
        b.helpIcon.setImageResource(if (controller.isCompleted) R.drawable.ic_refresh else R.drawable.ic_help_white)
        b.nextButton.visibility = if (controller.isCompleted) GONE else VISIBLE

        b.bindStepText(step)
        b.bindPositionIndicators(position)
        b.bindRakatIndicators(rakatsCount, rakatIndex)
        // Rebinds every page, because the adapter reads steps() live and its size or images may
        // have changed.
        b.imagePager.adapter!!.notifyDataSetChanged()
    }

    private fun HowToPrayBinding.bindStepText(step: PrayerStep) {
        val text = step.description(this@HowToPrayActivity)
        // A step with no description hides the whole container instead of showing empty text.
        if (text == null) {
            stepTextContainer.visibility = GONE
        } else {
            stepText.text = text
            stepTextContainer.visibility = VISIBLE
        }
    }

    private fun HowToPrayBinding.bindRakatIndicators(rakatsCount: Int, currentRakatIndex: Int) {
        rakatLabel.text = getString(
            when (rakatsCount) {
                2 -> R.string.howtopray_rakat2_description
                3 -> R.string.howtopray_rakat3_description
                4 -> R.string.howtopray_rakat4_description
                else -> error("Unknown rakats count: $rakatsCount")
            }
        )

        val selectedBgColor = getColor(R.color.shadow)
        val normalBgColor = getColor(R.color.allPrayersGradient)
        val selectedTextColor = getColor(R.color.white)
        val normalTextColor = getColor(R.color.grayLighter)

        rakat0Box.setBackgroundColor(if (currentRakatIndex == 0) selectedBgColor else normalBgColor)
        rakat0Label.setTextColor(if (currentRakatIndex == 0) selectedTextColor else normalTextColor)
        rakat1Box.setBackgroundColor(if (currentRakatIndex == 1) selectedBgColor else normalBgColor)
        rakat1Label.setTextColor(if (currentRakatIndex == 1) selectedTextColor else normalTextColor)
        // Boxes 0 and 1 are always shown. For example, with rakatsCount 3 and index 2, boxes 0 to
        // 2 are visible with box 2 highlighted, and box 3 is gone.
        rakat2Box.visibility = if (rakatsCount >= 3) View.VISIBLE else View.GONE
        rakat2Box.setBackgroundColor(if (currentRakatIndex == 2) selectedBgColor else normalBgColor)
        rakat2Label.setTextColor(if (currentRakatIndex == 2) selectedTextColor else normalTextColor)
        rakat3Box.visibility = if (rakatsCount >= 4) View.VISIBLE else View.GONE
        rakat3Box.setBackgroundColor(if (currentRakatIndex == 3) selectedBgColor else normalBgColor)
        rakat3Label.setTextColor(if (currentRakatIndex == 3) selectedTextColor else normalTextColor)
    }

    /**
     * An index outside 0 to 2 leaves every position box in the normal colours.
     */
    private fun HowToPrayBinding.bindPositionIndicators(index: Int) {
        val selectedBgColor = getColor(R.color.shadow)
        val normalBgColor = getColor(R.color.allPrayersGradient)
        val selectedTextColor = getColor(R.color.white)
        val normalTextColor = getColor(R.color.grayLighter)

        position0Box.setBackgroundColor(if (index == 0) selectedBgColor else normalBgColor)
        position0Label.setTextColor(if (index == 0) selectedTextColor else normalTextColor)
        position1Box.setBackgroundColor(if (index == 1) selectedBgColor else normalBgColor)
        position1Label.setTextColor(if (index == 1) selectedTextColor else normalTextColor)
        position2Box.setBackgroundColor(if (index == 2) selectedBgColor else normalBgColor)
        position2Label.setTextColor(if (index == 2) selectedTextColor else normalTextColor)
    }

    // Restarts the walkthrough from its beginning.
    fun reset() {
        controller?.reset()
    }

    /**
     * The controller is disposed and then both references are dropped, so late callbacks into
     * requestRefresh do nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        controller?.dispose()
        controller = null
        binding = null
    }

    private class StepImageAdapter(private val controller: HowToPrayController) :
        RecyclerView.Adapter<StepImageViewHolder>() {
        /**
         * One page per step. The count is read from the controller each time, so it follows
         * notifyDataSetChanged.
         */
        override fun getItemCount(): Int = controller.steps().size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepImageViewHolder {
            // A full-size ImageView is created in code, with no layout inflation.
            val imageView = ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            return StepImageViewHolder(imageView)
        }

        override fun onBindViewHolder(holder: StepImageViewHolder, position: Int) {
            val imageView = holder.itemView as ImageView
            // The drawable is fetched from the step on every bind, using the image view's context.
            val step = controller.steps()[position]
            imageView.setImageDrawable(step.image(imageView.context))
        }
    }

    private class StepImageViewHolder(itemView: ImageView) : RecyclerView.ViewHolder(itemView)

    private class PageChangeListener(private val controller: HowToPrayController) : ViewPager2.OnPageChangeCallback() {
        /**
         * Forwards both user swipes and programmatic currentItem changes to the controller.
         */
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            controller.onPageChanged(position)
        }
    }
}
