package com.brarobex.ui.activity

import android.animation.Animator
import android.util.Log
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.prefs.AppPreferences
import adapters.favorites.FavoriteItem
import app.ext.getTag
import errors.ErrorLogger
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.CoroutineScope
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivity : BaseActivity() {

    private class NoOpAction : (() -> Unit) {

        override operator fun invoke() {
        }
    }

    private class SaveTimestampAction : (() -> Unit) {

        override operator fun invoke() {
            // Stores the current wall-clock time in milliseconds as the last review request.
            saveCurrentTime()
        }

        private fun saveCurrentTime() {
            AppPreferences.instance.setLastReviewRequest(System.currentTimeMillis())
        }
    }

    private class InitMainDataCoroutine : suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(scope: CoroutineScope) {
        }
    }

    /**
     * The format takes two arguments: the percent and a literal "%". With "%d%s" and 42 the text
     * is "42%", and a null percent prints "null". Passing "%" as an argument avoids escaping it in
     * the format.
     */
    private inner class PercentTextUpdater(private val format: String) : (Int?) -> Unit {

        override operator fun invoke(percent: Int?) {
            setPercentText(percent)
        }

        fun setPercentText(percent: Int?) {
            // binding must be set when this runs, or the !! throws.
            binding!!.loadingTitle.text = String.format(format, percent, "%")
        }
    }

    private inner class ProgressTextUpdater(private val format: String) : (Int?) -> Unit {

        override operator fun invoke(percent: Int?) {
            setPercentText(percent)
        }

        fun setPercentText(percent: Int?) {
            binding!!.loadingTitle.text = String.format(format, percent, "%")
        }
    }

    /**
     * Lets a plain function act as a LiveData observer while staying comparable to other wrappers
     * of the same function.
     */
    private class LiveDataObserverWrapper(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

        override fun getFunctionDelegate(): Function<*> = function

        override fun onChanged(value: Any?) {
            function(value)
        }

        override fun equals(other: Any?): Boolean {
            // Wrappers around the same function are equal, so LiveData can remove them
            return if (other is Observer<*> && other is FunctionAdapter) {
                functionDelegate == other.functionDelegate
            } else {
                false
            }
        }

        /**
         * Hashes the same delegate that equals compares, which keeps the two consistent.
         */
        override fun hashCode(): Int {
            return functionDelegate.hashCode()
        }
    }

    private object ListUpdateHandler : (List<FavoriteItem>) -> Unit {


        override operator fun invoke(list: List<FavoriteItem>) {
            onListChanged(list)
        }

        fun onListChanged(list: List<FavoriteItem>) {
        }
    }

    private class HijriAdjustmentCallback : Callback<String> {


        override fun onResponse(call: Call<String>, response: Response<String>) {
            // A success body that Integer.parseInt rejects, including null, " 1" or "1.5", falls
            // back to an offset of 0. A body of "-1" stores -1.
            var body: String? = null
            if (response.isSuccessful()) {
                body = response.body()
                try {
                    val offset = Integer.parseInt(body!!)
                    AppPreferences.instance.setHijriApiOffset(offset)
                    Log.d(getTag(), "Hijri adjustment : $offset")
                } catch (e: Exception) {
                    ErrorLogger.logError(e, "Error while parsing hijri adjustment. body :$body")
                    AppPreferences.instance.setHijriApiOffset(0)
                }
            } else {
                // Non-2xx responses also reset the offset to 0.
                AppPreferences.instance.setHijriApiOffset(0)
                Log.e(getTag(), "Error while getting hijri adjustment from server. Code : ${response.code()}")
            }
        }

        /**
         * A transport failure leaves the stored offset unchanged.
         */
        override fun onFailure(call: Call<String>, t: Throwable) {
            Log.e(getTag(), "Error while getting hijri adjustment from server. Message : " + t.message)
        }
    }

    /**
     * End and cancel reset the same state, so the loading overlay is hidden whichever way the
     * animation stops.
     */
    private inner class LoadingAnimationListener : Animator.AnimatorListener {

        override fun onAnimationRepeat(animation: Animator) = Unit

        override fun onAnimationCancel(animation: Animator) {
            binding!!.loadingContainer.visibility = View.GONE
            binding!!.loadingAnimation.cancelAnimation()
            Log.d("Loading anim", "cancel")
            setPendingLoadingSkip(false)
            setInitialized(false)
        }

        override fun onAnimationEnd(animation: Animator) {
            binding!!.loadingContainer.visibility = View.GONE
            binding!!.loadingAnimation.cancelAnimation()
            Log.d("Loading anim", "end")
            setPendingLoadingSkip(false)
            setInitialized(false)
        }

        override fun onAnimationStart(animation: Animator) = Unit
    }

    /**
     * Extras from extrasProducer are used when it is given. The activity defaults apply only when
     * it is null.
     */
    private class ActivityViewModelCreationExtrasOnDemand : (() -> CreationExtras) {
        private val extrasProducer: (() -> CreationExtras)?
        private val activity: ComponentActivity

        constructor(extrasProducer: (() -> CreationExtras)?, activity: ComponentActivity) {
            this.extrasProducer = extrasProducer
            this.activity = activity
        }

        override operator fun invoke(): CreationExtras {
            return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        }
    }

    /**
     * Returns the activity's default factory, read at call time rather than at construction.
     */
    private class ActivityViewModelFactoryOnDemand : (() -> ViewModelProvider.Factory) {
        private val activity: ComponentActivity

        constructor(activity: ComponentActivity) {
            this.activity = activity
        }


        override operator fun invoke(): ViewModelProvider.Factory {
            return activity.defaultViewModelProviderFactory
        }
    }

    /**
     * The store is read only when invoked, because an activity not yet attached to its application
     * cannot return one.
     */
    private class ActivityViewModelStoreOnDemand : (() -> ViewModelStore) {
        private val activity: ComponentActivity

        constructor(activity: ComponentActivity) {
            this.activity = activity
        }


        override operator fun invoke(): ViewModelStore {
            return activity.viewModelStore
        }
    }

    private class ViewModelCreationExtrasOnDemand : (() -> CreationExtras) {
        private val extrasProducer: (() -> CreationExtras)?
        private val activity: ComponentActivity

        constructor(extrasProducer: (() -> CreationExtras)?, activity: ComponentActivity) {
            this.extrasProducer = extrasProducer
            this.activity = activity
        }

        override operator fun invoke(): CreationExtras {
            return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        }
    }

    private class ViewModelFactoryOnDemand : (() -> ViewModelProvider.Factory) {
        private val activity: ComponentActivity

        constructor(activity: ComponentActivity) {
            this.activity = activity
        }


        override operator fun invoke(): ViewModelProvider.Factory {
            return activity.defaultViewModelProviderFactory
        }
    }

    private class ViewModelStoreOnDemand : (() -> ViewModelStore) {
        private val activity: ComponentActivity

        constructor(activity: ComponentActivity) {
            this.activity = activity
        }


        override operator fun invoke(): ViewModelStore {
            return activity.viewModelStore
        }
    }
}
