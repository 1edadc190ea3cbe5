package extensions

import android.view.View
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import util.FlowLifecycleCollector

/** Tells whether the scroll view is at its top (the top bar's divider hides) or past it (the title shows). */
class TopBarScrollListener(
    private val onTopViewVisible: (Boolean) -> Unit,
    private val onBottomViewVisible: (Boolean) -> Unit,
) : View.OnScrollChangeListener {
    override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        onTopViewVisible(scrollY == 0)
        onBottomViewVisible(scrollY > 0)
    }
}

fun <T> collectToStates(flow: Flow<T>, lifecycle: Lifecycle, action: suspend (T) -> Unit) =
    FlowLifecycleCollector.collect(flow, lifecycle, action)

fun <A, B> combineToStates(first: Flow<A>, second: Flow<B>, lifecycle: Lifecycle, action: suspend (A, B) -> Unit) =
    FlowLifecycleCollector.collect(combine(first, second) { a, b -> a to b }, lifecycle) { (a, b) -> action(a, b) }
