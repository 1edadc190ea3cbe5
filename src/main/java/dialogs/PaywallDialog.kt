/*
 * Shows a full-screen subscription paywall with a front card and a back card that the user can
 * flip between. The card content is wired to the application's billing controller. Connection
 * state turns the buy buttons on and off, product events swap a spinner for the price, and a
 * purchased state closes the dialog. The view binding is created in onCreateView and read by
 * onViewCreated and flip, so those calls only work while a view exists.
 */
package dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import clicks.onThrottledClick
import com.brarobex.NamazApplication
import com.brarobex.R
import com.brarobex.global.iap.SubscriptionProduct
import app.databinding.PaywallDialogBinding
import app.ext.collectInLifecycle
import app.ext.openUrl
import insetter.applyInsetter
import java.util.Locale
import localization.LanguageManager
import app.model.PurchaseState
import textlink.LinkTouchHandler
import textlink.clickable
import touch.ButtonPressTouchListener

/**
 * A DialogFragment whose theme and window settings make it fill the screen and slide in from the
 * bottom.
 */
class PaywallDialog : DialogFragment() {

    companion object

    /**
     * Set in onCreateView; flip returns early while it is null.
     */
    private var binding: PaywallDialogBinding? = null
    /**
     * Guards against starting a new flip while one is running; only the end action of the card
     * rotating away clears it.
     */
    private var flipping: Boolean = false

    // Swaps the front and back cards with a 3D rotation; the cards switch visibility halfway through.
    private fun flip(toFront: Boolean) {
        // A tap during the 500 ms animation is ignored instead of restarting the rotations
        // mid-way.
        if (flipping) return
        val b = binding ?: return
        flipping = true

        val duration = 500L
        val distance = 28000f

        // The incoming card starts turned away and invisible, then rotates to 0. The outgoing card
        // rotates from 0 to ±180. Both use the same duration, so they stay in step.
        if (toFront) {
            b.paywallCardFront.apply {
                cameraDistance = distance
                rotationY = 180f
                alpha = 0f
                visibility = View.VISIBLE
                animate()
                    .withLayer()
                    .rotationY(0f)
                    .setDuration(duration)
                    .setInterpolator(LinearInterpolator())
                    .start()
                // With a linear interpolator, 250 ms is the halfway point, where the card stands
                // at 90° and is edge-on. Showing it at that moment hides the swap.
                postDelayed({
                    alpha = 1f
                    visibility = View.VISIBLE
                }, duration / 2)
            }
            b.paywallCardBack.apply {
                cameraDistance = distance
                rotationY = 0f
                alpha = 1f
                visibility = View.VISIBLE
                animate()
                    .withLayer()
                    .rotationY(-180f)
                    .setDuration(duration)
                    .setInterpolator(LinearInterpolator())
                    .withEndAction { flipping = false }
                    .start()
                // At the same 250 ms mark the outgoing card is hidden, so its mirrored face never
                // shows.
                postDelayed({
                    alpha = 0f
                    visibility = View.GONE
                }, duration / 2)
            }
        } else {
            // Flipping to the back mirrors the front-bound branch, with the rotation signs
            // reversed so both cards turn the same way.
            b.paywallCardBack.apply {
                cameraDistance = distance
                rotationY = -180f
                alpha = 0f
                visibility = View.GONE
                animate()
                    .withLayer()
                    .rotationY(0f)
                    .setDuration(duration)
                    .setInterpolator(LinearInterpolator())
                    .start()
                postDelayed({
                    alpha = 1f
                    visibility = View.VISIBLE
                }, duration / 2)
            }
            b.paywallCardFront.apply {
                cameraDistance = distance
                rotationY = 0f
                alpha = 1f
                visibility = View.VISIBLE
                animate()
                    .withLayer()
                    .rotationY(180f)
                    .setDuration(duration)
                    .setInterpolator(LinearInterpolator())
                    .withEndAction { flipping = false }
                    .start()
                postDelayed({
                    alpha = 0f
                    visibility = View.GONE
                }, duration / 2)
            }
        }
    }

    /**
     * Picks the Russian policy page only when the lower-cased language code is "ru"; any other
     * code gets the English page.
     */
    private fun openPolicy() {
        val lang = LanguageManager.getInstance().languageCode.lowercase(Locale.ROOT)
        val url = if (lang == "ru") {
            "https://legal-pages.example/privacy-policy-ru.html"
        } else {
            "https://legal-pages.example/privacy-policy-en.html"
        }
        // The string resource is passed as the message to use when no browser can open the link.
        openUrl(this, url, R.string.settings_error_browser_missing)
    }

    private fun openTerms() {
        val lang = LanguageManager.getInstance().languageCode.lowercase(Locale.ROOT)
        val url = if (lang == "ru") {
            "https://legal-pages.example/tos-ru.html"
        } else {
            "https://legal-pages.example/tos-en.html"
        }
        openUrl(this, url, R.string.settings_error_browser_missing)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Lets the dialog draw behind the system bars; the insetter below then pads the root so
        // the content stays clear of them.
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)
        val view = binding!!
        applyInsetter(view.root) {
            type(false, true, true, false, false, false, false, false) {
                padding(false, true, false, true, false, false, false)
            }
        }

        // Assumes the Application instance is NamazApplication; the cast throws otherwise.
        val billing = (requireActivity().application as NamazApplication).billingController

        // Both cards' buy buttons follow the connection flow, so they stay disabled until it emits
        // true.
        collectInLifecycle(billing.isConnected(), viewLifecycleOwner) {
            view.paywallContentFront.buttonBuy.isEnabled = it
            view.paywallContentBack.buttonBuy.isEnabled = it
        }

        // The placeholder product shows the spinner on both cards. Any other product shows its
        // formatted price in the yearly-price string.
        collectInLifecycle(billing.observePurchaseEvents(), viewLifecycleOwner) { product ->
            if (product == SubscriptionProduct.placeholder) {
                view.paywallContentFront.progress.visibility = View.VISIBLE
                view.paywallContentFront.buttonBuyText.visibility = View.GONE
                view.paywallContentBack.progress.visibility = View.VISIBLE
                view.paywallContentBack.buttonBuyText.visibility = View.GONE
            } else {
                view.paywallContentFront.progress.visibility = View.GONE
                view.paywallContentFront.buttonBuyText.visibility = View.VISIBLE
                view.paywallContentFront.buttonBuyText.text =
                    getString(R.string.paywall_per_year, product.formattedPrice)
                view.paywallContentBack.progress.visibility = View.GONE
                view.paywallContentBack.buttonBuyText.visibility = View.VISIBLE
                view.paywallContentBack.buttonBuyText.text =
                    getString(R.string.paywall_per_year, product.formattedPrice)
            }
        }

        // Reacts only to PURCHASED; other states leave the dialog open.
        collectInLifecycle(billing.observePurchaseStates(), viewLifecycleOwner) { state ->
            if (state == PurchaseState.PURCHASED) {
                dismiss()
            }
        }

        // Here the language code is compared as-is, without the lower-casing used by the link
        // handlers.
        if (LanguageManager.getInstance().languageCode == "ru") {
            view.paywallContentFront.premiumLabel.setImageResource(R.drawable.label_premium_ru)
            view.paywallContentBack.premiumLabel.setImageResource(R.drawable.label_premium_ru)
        } else {
            view.paywallContentFront.premiumLabel.setImageResource(R.drawable.label_premium_en)
            view.paywallContentBack.premiumLabel.setImageResource(R.drawable.label_premium_en)
        }

        // The 2-second throttle keeps a double tap from launching the billing flow twice.
        view.paywallContentFront.buttonBuy.onThrottledClick(2_000L) {
            billing.launchBillingFlow(requireActivity(), "com.brarobex.subscription_sku")
        }
        view.paywallContentBack.buttonBuy.onThrottledClick(2_000L) {
            billing.launchBillingFlow(requireActivity(), "com.brarobex.subscription_sku")
        }
        // Back uses a longer 5-second throttle.
        view.buttonBack.onThrottledClick(5_000L) {
            dismiss()
        }

        // Builds "terms and policy" as one text, with each link span opening its page and only the
        // joining word left plain.
        val sb = SpannableStringBuilder()
        clickable(sb, { openTerms() }) { append(getString(R.string.paywall_legal_terms)) }
        sb.append(" ${getString(R.string.paywall_legal_and)} ")
        clickable(sb, { openPolicy() }) { append(getString(R.string.paywall_legal_policy)) }
        view.termsAndPolicy.text = SpannedString(sb)
        // The movement method is what makes the clickable spans respond to taps.
        view.termsAndPolicy.movementMethod = LinkTouchHandler.getInstance()
        // A highlight color of 0 is transparent, so tapping a link leaves no colored background.
        view.termsAndPolicy.setHighlightColor(0)

        // These buttons use the default throttle of onThrottledClick; flip's own guard also drops
        // taps during the animation.
        view.paywallContentFront.buttonInfo.onThrottledClick {
            flip(false)
        }
        view.paywallContentBack.buttonClose.onThrottledClick {
            flip(true)
        }

        // Adds a press effect on touch alongside the throttled click handlers.
        view.paywallContentFront.buttonBuy.setOnTouchListener(ButtonPressTouchListener)
        view.paywallContentBack.buttonBuy.setOnTouchListener(ButtonPressTouchListener)
    }

    override fun getTheme() = R.style.dialog_full_screen

    /**
     * Forces the window to match the parent in both directions and applies the bottom slide
     * animation.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setWindowAnimations(R.style.FullScreenDialogAnimationBottom)
        }
        return dialog
    }

    /**
     * Stores the binding so onViewCreated and flip can reach the views; it inflates without a
     * parent.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PaywallDialogBinding.inflate(inflater)
        return binding!!.root
    }
}
