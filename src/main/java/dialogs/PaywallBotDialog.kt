/*
 * Shows a full-screen paywall whose front and back cards flip around the Y axis. Both faces carry
 * a premium label chosen by language and a buy button that opens an external checkout link. The
 * front face also takes a code and sends it to premiumApiManager. On success it shows a toast,
 * tells the parent fragment if it implements ActivationListener, and dismisses after one second.
 * The billing controller's purchase-state stream also dismisses the dialog on PURCHASED, and
 * flipInProgress drops flip taps while an animation runs.
 */
package dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Toast
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.brarobex.NamazApplication
import com.brarobex.R
import app.databinding.PaywallBotDialogBinding
import dev.chrisbanes.insetter.applyInsetter
import app.ext.collectInLifecycle
import app.ext.openUrl
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.locale.AppLocale
import app.model.PurchaseState
import app.premium.PremiumApiManager
import textlink.LinkTouchHandler
import textlink.appendLink
import click.ClickDebouncer
import clicks.debounceClick
import widgets.TouchConsumer

class PaywallBotDialog : HiltPaywallBotDialog() {
    /**
     * Called only when the parent fragment itself implements this interface, once a code has been
     * accepted.
     */
    interface ActivationListener {
        fun onCodeActivated()
    }

    @Inject
    lateinit var premiumApiManager: PremiumApiManager

    /**
     * Set in onCreateView, so onViewCreated can assert it is non-null; flip instead returns early
     * when it is null.
     */
    private var binding: PaywallBotDialogBinding? = null
    /**
     * Shared by both flip directions: set when a flip starts and cleared only by the outgoing
     * card's end action, so info and close taps during the 500 ms animation are ignored.
     */
    private var flipInProgress = false

    /**
     * The suppression covers the setOnTouchListener calls at the end of this method.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(
        view: View,
        savedInstanceState: android.os.Bundle?,
    ) {
        // Content draws behind the system bars; the insetter below pads the root top and bottom by
        // the status and navigation bar sizes to compensate.
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)
        val b = binding!!

        // Edge-to-edge
        b.root.let { root ->
            root.applyInsetter {
                type(
                    navigationBars = true,
                    statusBars = true,
                ) {
                    padding(
                        top = true,
                        bottom = true,
                    )
                }
            }
        }

        // Auto-dismiss on purchase
        val app = requireActivity().application as NamazApplication
        // Collection is bound to viewLifecycleOwner, so it stops with the view; every state other
        // than PURCHASED is ignored.
        app
            .billingController
            .observePurchaseStates()
            .collectInLifecycle(viewLifecycleOwner) { state ->
                if (state == PurchaseState.PURCHASED) dismiss()
            }

        // Adaptive label
        val isRu =
            AppLocale.instance
                .languageCode == "ru"

        // Only an exact "ru" selects the Russian label; unlike openPolicy and openTerms the code
        // is not lowercased here, so "RU" gets the English one.
        if (isRu) {
            b.paywallContentFront.premiumLabel.setImageResource(R.drawable.label_premium_ru)

            b.paywallContentBack.premiumLabel.setImageResource(R.drawable.label_premium_ru)
        } else {
            b.paywallContentFront.premiumLabel.setImageResource(R.drawable.label_premium_en)
            b.paywallContentBack.premiumLabel.setImageResource(R.drawable.label_premium_en)
        }

        // Buy (bot link)
        b.paywallContentFront.buttonBuy.setOnClickListener(ClickDebouncer({
           // Both buy buttons run the same action, each wrapped in ClickDebouncer with a 2000 ms
           // window.
           openBotLink()
        }, 2000L))

        b.paywallContentBack.buttonBuy.setOnClickListener(ClickDebouncer({
            openBotLink()
        }, 2000L))

        // Runs in the view lifecycle scope, so a pending activateKey is cancelled with the view;
        // an empty or whitespace-only code returns before activateKey is called.
        b.paywallContentFront.buttonActivateCode.debounceClick {
            viewLifecycleOwner.lifecycleScope.launch {
                val code = b.paywallContentFront.enterCode.text
                if (code.isBlank()) return@launch
                val success =
                    premiumApiManager.activateKey(
                        code.toString(),
                    )
                // A false result shows a short failure toast and leaves the dialog open for
                // another attempt.
                if (!success) {
                    Toast
                        .makeText(
                            requireContext(),
                            R.string.paywall_bot_activation_failed,
                            Toast.LENGTH_SHORT,
                        ).show()
                } else {
                    Toast
                        .makeText(
                            requireContext(),
                            R.string.paywall_bot_activation_succeed,
                            Toast.LENGTH_LONG,
                        ).show()
                    // parentFragment is null when the dialog is shown from an activity, and then
                    // no listener is told.
                    val parent = parentFragment
                    if (parent is ActivationListener) {
                        parent.onCodeActivated()
                    }

                    // Keeps the dialog up for one second after success; if the scope is cancelled
                    // during this wait, dismiss is not reached.
                    delay(1000L)
                    dismiss()
                }
            }
        }

        // Back
        b.buttonBack.setOnClickListener(ClickDebouncer({
            // The back button gets a longer 5000 ms window than the buy buttons.
            dismiss()
        }, 5000L))

        // Terms and policy
        val builder = SpannableStringBuilder()
        // Produces "terms and policy" where only the terms and policy words get click handlers;
        // the joiner between them is plain text padded with spaces.
        builder.appendLink(
            ::openTerms,
        ) {
            append(getString(R.string.paywall_legal_terms))
        }
        builder.append(" ${getString(R.string.paywall_legal_and)} ")
        builder.appendLink(
            ::openPolicy,
        ) {
            append(getString(R.string.paywall_legal_policy))
        }
        val text = SpannedString(builder)
        b.termsAndPolicy.text = text
        // LinkTouchHandler dispatches taps to the spans; the transparent highlight keeps a colored
        // box from showing on the pressed link.
        b.termsAndPolicy.movementMethod = LinkTouchHandler.getInstance()
        b.termsAndPolicy.highlightColor = Color.TRANSPARENT

        // Info / Close flip
        b.paywallContentFront.buttonInfo.debounceClick {
            flip(showFront = false)
        }
        b.paywallContentBack.buttonClose.debounceClick {
            flip(showFront = true)
        }

        b.paywallContentFront.buttonActivateCode.setOnTouchListener(TouchConsumer)
        b.paywallContentFront.buttonBuy.setOnTouchListener(TouchConsumer)
        b.paywallContentBack.buttonBuy.setOnTouchListener(TouchConsumer)
    }

    /**
     * Full-screen style; onCreateDialog also stretches the window to match parent and sets a
     * bottom-entry animation.
     */
    override fun getTheme(): Int = R.style.dialog_full_screen

    override fun onCreateDialog(savedInstanceState: android.os.Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The window may be null, hence the safe call.
        dialog.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setWindowAnimations(R.style.FullScreenDialogAnimationBottom)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: android.os.Bundle?,
    ): View {
        binding = PaywallBotDialogBinding.inflate(inflater)
        return binding!!.root
    }

    /**
     * Animates both cards at once: the incoming one turns from ±180° to 0° while the outgoing one
     * turns from 0° to ±180°, linearly over ANIM_MS. At ANIM_MS / 2 = 250 ms each card is edge-on
     * at 90°, and postDelayed swaps alpha and visibility then, so the viewer sees only the card
     * facing them and never a mirrored face.
     */
    private fun flip(showFront: Boolean) {
        if (flipInProgress) return
        val b = binding ?: return
        flipInProgress = true

        if (showFront) {
            // Bring front up
            b.cardFront.apply {
                // A large camera distance flattens the perspective so the card does not appear to
                // swing out of the screen while rotating.
                cameraDistance = CAMERA_DISTANCE
                rotationY = 180f
                alpha = 0f
                visibility = View.VISIBLE
                animate()
                    .withLayer()
                    .rotationY(0f)
                    .setDuration(ANIM_MS)
                    .setInterpolator(LinearInterpolator())
                    .start()
                postDelayed({ alpha = 1f; visibility = View.VISIBLE }, ANIM_MS / 2)
            }
            // Push back away
            b.cardBack.apply {
                cameraDistance = CAMERA_DISTANCE
                rotationY = 0f
                alpha = 1f
                visibility = View.VISIBLE
                // Only the outgoing card's animation clears flipInProgress, when it finishes.
                animate()
                    .withLayer()
                    .rotationY(-180f)
                    .setDuration(ANIM_MS)
                    .setInterpolator(LinearInterpolator())
                    .withEndAction { flipInProgress = false }
                    .start()
                postDelayed({ alpha = 0f; visibility = View.GONE }, ANIM_MS / 2)
            }
        } else {
            // Bring back up
            b.cardBack.apply {
                cameraDistance = CAMERA_DISTANCE
                rotationY = -180f
                alpha = 0f
                visibility = View.GONE
                animate()
                    .withLayer()
                    .rotationY(0f)
                    .setDuration(ANIM_MS)
                    .setInterpolator(LinearInterpolator())
                    .start()
                // At the 250 ms midpoint the back card becomes visible and opaque, the same moment
                // the front card is hidden below.
                postDelayed({ alpha = 1f; visibility = View.VISIBLE }, ANIM_MS / 2)
            }
            // Push front away
            b.cardFront.apply {
                cameraDistance = CAMERA_DISTANCE
                rotationY = 0f
                alpha = 1f
                visibility = View.VISIBLE
                animate()
                    .withLayer()
                    .rotationY(180f)
                    .setDuration(ANIM_MS)
                    .setInterpolator(LinearInterpolator())
                    .withEndAction { flipInProgress = false }
                    .start()
                postDelayed({ alpha = 0f; visibility = View.GONE }, ANIM_MS / 2)
            }
        }
    }

    /**
     * Opens a fixed checkout address, passing openUrl a string resource for the case where no
     * browser is found.
     */
    private fun openBotLink() {
        openUrl(
            "https://checkout.example",
            R.string.settings_error_browser_missing,
        )
    }

    /**
     * Lowercases the language code, so "ru" in any letter case picks the Russian policy; every
     * other language falls back to English.
     */
    private fun openPolicy() {
        val code =
            AppLocale.instance
                .languageCode
                .lowercase()
        val uri =
            if (code == "ru") {
                PRIVACY_POLICY_URL_RU
            } else {
                PRIVACY_POLICY_URL_EN
            }

        openUrl(
            uri,
            R.string.settings_error_browser_missing,
        )
    }

    /**
     * Same locale rule as openPolicy, choosing between the two terms pages.
     */
    private fun openTerms() {
        val code =
            AppLocale.instance
                .languageCode
                .lowercase()
        val uri =
            if (code == "ru") {
                TOS_URL_RU
            } else {
                TOS_URL_EN
            }

        openUrl(
            uri,
            R.string.settings_error_browser_missing,
        )
    }

    companion object  {
        /**
         * Full flip duration in milliseconds; flip swaps card visibility at half of it.
         */
        private const val ANIM_MS = 500L
        private const val CAMERA_DISTANCE = 28000f

        private const val PRIVACY_POLICY_URL_EN = "https://legal.example/privacy-policy-en.html"
        private const val PRIVACY_POLICY_URL_RU = "https://legal.example/privacy-policy-ru.html"

        private const val TOS_URL_EN = "https://legal.example/tos-en.html"
        private const val TOS_URL_RU = "https://legal.example/tos-ru.html"
    }
}
