/*
 * Shows one favorite city as a card in a RecyclerView, with a front face, a back face with daily
 * times, a delete button, and animated moves between the NORMAL, EDITING and FLIPPED item states.
 * Factory.create inflates a light stub; init then inflates the real card asynchronously and swaps
 * it in, and binds it if bind already stored data and a listener. bind and bindWithPayloads record
 * the item and listener, and once inflated either set every view directly through bindNow or
 * animate a StateTransition resolved from payloads. The flags inflated, bound and flipping gate
 * the click handler until the card is drawn and while a flip runs. Gestures are forwarded to
 * FavoriteListener.
 */
package adapters.favorites

import android.annotation.SuppressLint
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ext.density
import app.ext.loadImage
import app.ext.invisible as makeInvisible
import app.ext.removeFromParent
import app.ext.fadeIn as show
import logging.AppLogger
import app.prayer.schedule.WobbleAnimator
import androidx.asynclayoutinflater.view.AsyncLayoutInflater as ViewInflater
import clicks.onLongClick
import clicks.onTouch
import com.brarobex.listener.setOnSingleClickListener
import com.brarobex.R
import com.brarobex.databinding.CardFavoriteCityBinding

/**
 * The lint suppression covers the touch listeners set on both card faces in init.
 */
@SuppressLint("ClickableViewAccessibility")
class FavoriteCityViewHolder(
    view: View
) : RecyclerView.ViewHolder(view), SwipeAware {

    private val context = view.context

    /**
     * Set once, inside the async inflation callback; until then binding is null and every bind
     * call only stores its arguments.
     */
    private var inflated = false
    /**
     * True once bindNow has run for the stored data; reset to false when bind arrives before
     * inflation, so the inflation callback knows it still has to bind.
     */
    private var bound = false
    private var listener: FavoriteListener? = null
    /**
     * Latest item from bind or bindWithPayloads; click and touch handlers read its itemState at
     * event time, not at setup time.
     */
    private var data: FavoriteCity? = null

    private var binding: CardFavoriteCityBinding? = null
    private var flipController: WobbleAnimator? = null

    /**
     * True from the start of a flip until the outgoing face's end action, about 500 ms later; the
     * root click handler ignores taps meanwhile.
     */
    private var flipping = false

    init {
        // Camera distance is in pixels, so scaling by density keeps the 3D perspective of the flip
        // alike across screens, e.g. 16000 px at density 2.
        val cameraDistance = 8000 * density
        val inflater = ViewInflater(context)
        // AsyncLayoutInflater only uses itemView for layout params and does not attach the result,
        // so the callback adds the view itself and removes the stub placeholder.
        inflater.inflate(R.layout.card_favorite_city, itemView as ViewGroup) { view, _, _ ->
            (itemView as ViewGroup).addView(view)
            (itemView as ViewGroup).findViewById<View>(R.id.stub).removeFromParent()
            // binding stays null until here; every method that dereferences binding!! may only run
            // after this callback.
            binding = CardFavoriteCityBinding.bind(view)
            binding!!.apply {
                flipController = WobbleAnimator(rootContainer)
                // Ignored until the card is inflated and bound and while no flip is running;
                // otherwise it makes the back face visible and reports the item id.
                rootContainer.setOnSingleClickListener {
                    if (inflated && bound && !flipping) {
                        cardBack.root.show()
                        data?.let {
                            listener?.onItemEdited(it.id)
                        }
                    }
                }
                // Returns the listener's answer as the long-click result, false when no listener
                // is set, so a non-editable item leaves the long press unconsumed.
                rootContainer.onLongClick {
                    it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
                    listener?.isItemEditable(bindingAdapterPosition) ?: false
                }
                // Both faces clip to their outline and share the camera distance, so they look
                // alike while rotating around Y.
                cardFront.root.apply {
                    clipToOutline = true
                    this.cameraDistance = cameraDistance
                }.onTouch { _, _ ->
                    (data?.itemState == ItemState.EDITING).also {
                        if (it) {
                            listener?.onHolderAttached(this@FavoriteCityViewHolder)
                        }
                    }
                }
                cardBack.root.apply {
                    clipToOutline = true
                    this.cameraDistance = cameraDistance
                }.onTouch { _, _ ->
                    (data?.itemState == ItemState.EDITING).also {
                        if (it) {
                            listener?.onHolderAttached(this@FavoriteCityViewHolder)
                        }
                    }
                }
                // Acts only in EDITING and reports the current adapter position through
                // onItemFlipped.
                buttonDelete.setOnSingleClickListener {
                    if (data?.itemState == ItemState.EDITING) {
                        listener?.onItemFlipped(bindingAdapterPosition)
                    }
                }
                // Posted because measuredWidth is 0 until the freshly added view has been
                // measured; the post runs after that pass.
                rootContainer.post { positionDeleteButton(this) }
                // Set before the early returns below, so a later bind() binds directly.
                inflated = true
                // If bind already stored data and a listener before inflation finished, bind now
                // with the latest values; otherwise wait for the next bind.
                if (!bound) {
                    // Without a listener and data the card is bound by a later bind()
                    val listener = this@FavoriteCityViewHolder.listener ?: return@inflate
                    val data = this@FavoriteCityViewHolder.data ?: return@inflate
                    bindNow(data, listener)
                }
            }
        }
    }

    /**
     * Animates one state change using the view values set by bindNow as a base; each branch sets
     * its start scale or rotation first, so it does not depend on where an earlier animation
     * stopped.
     */
    private fun applyTransitionNow(transition: StateTransition) {
        with(binding!!) {
            when (transition) {
                // Shrinks the front face from 1 to 0.75 in 100 ms; only when that ends do the
                // delete button and wobble start, through onEditingEntered.
                StateTransition.NORMAL_TO_EDITING -> {
                    AppLogger.i("normal_to_editing")
                    cardFront.root.apply {
                        scaleX = 1F
                        scaleY = 1F
                        animate()
                            .withLayer()
                            .scaleX(0.75F)
                            .scaleY(0.75F)
                            .setStartDelay(0)
                            .setInterpolator(AccelerateDecelerateInterpolator())
                            .setDuration(100)
                            .withEndAction {
                                onEditingEntered(this@with)
                            }
                            .start()
                    }
                    // The selectable foreground is removed while editing and restored by the
                    // transitions that leave EDITING.
                    rootContainer.foreground = null
                }
                // Reverses NORMAL_TO_EDITING: the delete button fades out, the wobble stops, and
                // the front grows back to full size.
                StateTransition.EDITING_TO_NORMAL -> {
                    AppLogger.i("editing_to_normal")
                    animateDeleteButtonOut(this)
                    flipController?.stop()
                    cardFront.root.apply {
                        scaleX = 0.75F
                        scaleY = 0.75F
                        animate()
                            .withLayer()
                            .scaleX(1F)
                            .scaleY(1F)
                            .setStartDelay(0)
                            .setInterpolator(AccelerateDecelerateInterpolator())
                            .setDuration(100)
                            .start()
                    }
                    rootContainer.foreground = ContextCompat.getDrawable(context, R.drawable.card_favorite_selectable)
                }
                // Like EDITING_TO_NORMAL but on the back face, which regrows from 0.75 to 1.
                StateTransition.EDITING_TO_FLIPPED -> {
                    AppLogger.i("editing_to_flipped")
                    animateDeleteButtonOut(this)
                    flipController?.stop()
                    cardBack.root.apply {
                        scaleX = 0.75F
                        scaleY = 0.75F
                        animate()
                            .withLayer()
                            .scaleX(1F)
                            .scaleY(1F)
                            .setStartDelay(0)
                            .setInterpolator(AccelerateDecelerateInterpolator())
                            .setDuration(100)
                            .start()
                    }
                    rootContainer.foreground = ContextCompat.getDrawable(context, R.drawable.card_favorite_selectable)
                }
                // Mirror of NORMAL_TO_EDITING on the back face; the delete button and wobble start
                // when the shrink ends.
                StateTransition.FLIPPED_TO_EDITING -> {
                    AppLogger.i("flipped_to_editing")
                    cardBack.root.apply {
                        scaleX = 1F
                        scaleY = 1F
                        animate()
                            .withLayer()
                            .scaleX(0.75F)
                            .scaleY(0.75F)
                            .setStartDelay(0)
                            .setInterpolator(AccelerateDecelerateInterpolator())
                            .setDuration(100)
                            .withEndAction {
                                onFlippedEntered(this@with)
                            }
                            .start()
                    }
                    rootContainer.foreground = null
                }
                // Both faces rotate 180 degrees in 500 ms with a linear interpolator, so at 250 ms
                // each is at 90 degrees and edge-on; swapping alpha then hides the mirrored side
                // of each face.
                StateTransition.FLIPPED_TO_NORMAL -> {
                    AppLogger.i("flipped_to_normal")
                    flipping = true
                    cardFront.root.apply {
                        alpha = 0.0F
                        rotationY = -180F
                        animate()
                            .withLayer()
                            .rotationY(0F)
                            .setDuration(500)
                            .setInterpolator(LinearInterpolator())
                            .apply {
                                start()
                            }
                        // At 250 ms the front has turned from -180 to -90 degrees, edge-on, so
                        // showing it here does not flash its mirrored side.
                        postDelayed({
                            alpha = 1.0F
                        }, 250)
                    }
                    cardBack.root.apply {
                        alpha = 1.0F
                        rotationY = 0F
                        animate()
                            .withLayer()
                            .rotationY(180F)
                            .setDuration(500)
                            .setInterpolator(LinearInterpolator())
                            .apply {
                                // Only the outgoing face's end action clears flipping; both
                                // animations share the 500 ms duration, so they end together.
                                withEndAction {
                                    onFlippedToNormalEnd()
                                }
                                start()
                            }
                        postDelayed({
                            alpha = 0.0F
                        }, 250)
                    }
                }
                // Same choreography as FLIPPED_TO_NORMAL with the faces swapped: the back turns in
                // from -180 while the front turns out to 180.
                StateTransition.NORMAL_TO_FLIPPED -> {
                    AppLogger.i("normal_to_flipped")
                    flipping = true
                    cardBack.root.apply {
                        alpha = 0.0F
                        rotationY = -180F
                        animate()
                            .withLayer()
                            .rotationY(0F)
                            .setDuration(500)
                            .setInterpolator(LinearInterpolator())
                            .apply {
                                start()
                            }
                        postDelayed({
                            alpha = 1.0F
                        }, 250)
                    }
                    cardFront.root.apply {
                        rotationY = 0F
                        alpha = 1.0F
                        animate()
                            .withLayer()
                            .rotationY(180F)
                            .setDuration(500)
                            .setInterpolator(LinearInterpolator())
                            .apply {
                                withEndAction {
                                    onNormalToFlippedEnd()
                                }
                                start()
                            }
                        postDelayed({
                            alpha = 0.0F
                        }, 250)
                    }
                }
            }
        }
    }

    /**
     * Shrinks the button to 0.3 and fades it to 0 over 200 ms, then makes it invisible so it no
     * longer takes clicks.
     */
    private fun animateDeleteButtonOut(binding: CardFavoriteCityBinding) {
        binding.buttonDelete.apply {
            scaleX = 1F
            scaleY = 1F
            alpha = 1F
            animate()
                .withLayer()
                .scaleX(0.3F)
                .scaleY(0.3F)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .alpha(0F)
                .setDuration(200)
                .withEndAction {
                    hideDeleteButtonOnEnd(this)
                }
                .start()
        }
    }

    private fun hideDeleteButtonOnEnd(buttonDelete: AppCompatImageView) {
        buttonDelete.makeInvisible()
    }

    /**
     * Runs from the end action of the shrink, so the delete button and wobble appear only after
     * the face reaches 0.75.
     */
    private fun onEditingEntered(binding: CardFavoriteCityBinding) {
        showDeleteButton(binding)
        flipController?.start()
    }

    private fun onFlippedEntered(binding: CardFavoriteCityBinding) {
        showDeleteButton(binding)
        flipController?.start()
    }

    private fun onFlippedToNormalEnd() {
        flipping = false
    }

    private fun onNormalToFlippedEnd() {
        flipping = false
    }

    /**
     * Resets to 0.3 scale and alpha 0 before showing, so the button grows in from small even if it
     * was fully visible.
     */
    private fun showDeleteButton(binding: CardFavoriteCityBinding) {
        binding.buttonDelete.apply {
            alpha = 0F
            scaleX = 0.3F
            scaleY = 0.3F
            show()
            animate()
                .withLayer()
                .scaleX(1F)
                .scaleY(1F)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .alpha(1F)
                .setDuration(200)
                .start()
        }
    }

    /**
     * Reads the current scale and alpha, clears any running Animation, writes the values back,
     * then fades alpha to 1 over 100 ms from where it was.
     */
    override fun onDragCleared() {
        val currentScaleX = itemView.scaleX
        val currentScaleY = itemView.scaleY
        val currentAlpha = itemView.alpha
        itemView.clearAnimation()
        itemView.scaleX = currentScaleX
        itemView.scaleY = currentScaleY
        itemView.alpha = currentAlpha
        itemView.animate()
            .setDuration(100)
            .alpha(1.0F)
            .setInterpolator(DecelerateInterpolator())
            .start()
    }

    /**
     * Same pinning as onDragCleared, but fades to 0.8 with an accelerating curve.
     */
    override fun onSwipeCompleted() {
        val currentScaleX = itemView.scaleX
        val currentScaleY = itemView.scaleY
        val currentAlpha = itemView.alpha
        itemView.clearAnimation()
        itemView.scaleX = currentScaleX
        itemView.scaleY = currentScaleY
        itemView.alpha = currentAlpha
        itemView.animate()
            .setDuration(100)
            .alpha(0.8F)
            .setInterpolator(AccelerateInterpolator())
            .start()
    }

    /**
     * Sets every view straight to the values for item.itemState with no animation, so a recycled
     * or rebound holder shows the right state; e.g. EDITING gives front at 0.75 scale and alpha 1,
     * back at alpha 0, delete button visible.
     */
    private fun bindNow(item: FavoriteCity, listener: FavoriteListener) {
        binding!!.apply {
            AppLogger.d("bindNow: $bindingAdapterPosition")
            rootContainer.apply {
                // NORMAL and FLIPPED both keep the selectable foreground and stop the wobble; only
                // EDITING removes the foreground and starts it.
                when (item.itemState) {
                    ItemState.NORMAL -> {
                        foreground = ContextCompat.getDrawable(context, R.drawable.card_favorite_selectable)
                        flipController?.stop()
                    }
                    ItemState.FLIPPED -> {
                        root.foreground = ContextCompat.getDrawable(root.context, R.drawable.card_favorite_selectable)
                        flipController?.stop()
                    }
                    ItemState.EDITING -> {
                        root.foreground = null
                        flipController?.start()
                    }
                }
            }
            binding!!.cardFront.apply {
                // Passes the background view's current width, which is 0 if it has not been laid
                // out yet.
                background.loadImage(
                    item.background,
                    width = background.width
                )
                cityName.text = item.cityName
                nextNamazName.text = item.namazName
                nextBraroBex.text = item.time
                amPm.text = item.timeAmPm
                timeLeft.text = item.timeLeft
                // Only one face has alpha 1 in each state: the front in NORMAL and EDITING, the
                // back in FLIPPED.
                when (item.itemState) {
                    ItemState.NORMAL -> {
                        root.apply {
                            scaleX = 1F
                            scaleY = 1F
                            alpha = 1F
                        }
                    }
                    ItemState.FLIPPED -> {
                        root.apply {
                            scaleX = 1F
                            scaleY = 1F
                            alpha = 0F
                        }
                    }
                    ItemState.EDITING -> {
                        root.apply {
                            scaleX = 0.75F
                            scaleY = 0.75F
                            alpha = 1F
                        }
                    }
                }
            }
            binding!!.cardBack.apply {
                cityNameBack.text = item.cityName
                fajrTime.text = item.fajr
                sunriseTime.text = item.sunrise
                zuhrTime.text = item.zuhr
                asrTime.text = item.asr
                maghribTime.text = item.maghrib
                ishaTime.text = item.isha
                // The click handler is set only for calculation items and checks the stored data
                // at click time, so it acts only while the item is FLIPPED.
                if (item.isCalculation) {
                    calculationMethod.setOnSingleClickListener {
                        if (data?.itemState == ItemState.FLIPPED) {
                            listener.onItemRemoved(bindingAdapterPosition)
                        }
                    }
                    calculationMethod.show()
                } else {
                    calculationMethod.makeInvisible()
                }
                when (item.itemState) {
                    ItemState.NORMAL -> {
                        root.apply {
                            scaleX = 1F
                            scaleY = 1F
                            alpha = 0F
                        }
                    }
                    ItemState.FLIPPED -> {
                        root.apply {
                            visibility = View.VISIBLE
                            scaleX = 1F
                            scaleY = 1F
                            alpha = 1F
                        }
                    }
                    ItemState.EDITING -> {
                        root.apply {
                            scaleX = 0.75F
                            scaleY = 0.75F
                            alpha = 0F
                        }
                    }
                }
            }
            // Scale is reset to 1 because animateDeleteButtonOut may have left it at 0.3.
            binding!!.buttonDelete.apply {
                scaleX = 1F
                scaleY = 1F
                when (item.itemState) {
                    ItemState.NORMAL -> {
                        alpha = 0.0F
                        makeInvisible()
                    }
                    ItemState.FLIPPED -> {
                        alpha = 0.0F
                        makeInvisible()
                    }
                    ItemState.EDITING -> {
                        alpha = 1.0F
                        show()
                    }
                }
            }
        }
        // Marked only after all views reflect the item, which lets the root click handler act.
        bound = true
    }

    /**
     * Sizes the button to a fifth of the card width with margins of a fortieth, e.g. a 400 px card
     * gives an 80 by 80 px button inset 10 px from the start and top.
     */
    private fun positionDeleteButton(binding: CardFavoriteCityBinding) {
        val width = binding.rootContainer.measuredWidth
        AppLogger.i("delete button setup: position - $bindingAdapterPosition, width - ${width / 4}")
        binding.buttonDelete.apply {
            layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                height = width / 5
                this.width = width / 5
                marginStart = width / 40
                topMargin = width / 40
            }
        }
    }

    /**
     * Before inflation it only stores the arguments and clears bound; the inflation callback later
     * binds them.
     */
    fun bind(data: FavoriteCity, listener: FavoriteListener) {
        this.data = data
        this.listener = listener
        if (inflated) {
            bindNow(data, listener)
        } else {
            bound = false
        }
    }

    /**
     * Takes the first ItemState payload as the previous state and the item's itemState as the new
     * one; if resolve returns null, no animation runs. Before inflation it behaves like bind, so
     * payloads that arrive then are not applied, and the later inflation callback binds the final
     * state without animating.
     */
    fun bindWithPayloads(data: FavoriteCity, listener: FavoriteListener, payloads: List<Any>) {
        this.data = data
        this.listener = listener
        if (inflated) {
            payloads.filterIsInstance<ItemState>()
                .takeIf { it.isNotEmpty() }
                ?.let {
                    AppLogger.d("bind states ${it.joinToString {state -> state.name }}")
                    val fromState = it.first()
                    val transition = StateTransition
                        .resolve(fromState, data.itemState) ?: return@let
                    applyTransitionNow(transition)
                }
            // Payload 1234 requests a full rebind of the city data
            if (payloads.any { payload -> (payload as? Int) == 1234 }) {
                AppLogger.d("update data for city ${data.cityName}")
                bindNow(data, listener)
            }
        } else {
            bound = false
        }
    }

    /**
     * Inflates only the stub layout, without attaching it to parent as RecyclerView requires; init
     * replaces the stub with the real card.
     */
    companion object Factory {
        fun create(parent: ViewGroup): FavoriteCityViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.card_favorite_city_stub,
                    parent,
                    false
                )
            return FavoriteCityViewHolder(view)
        }
    }
}
