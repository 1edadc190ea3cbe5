/*
 * Collects the flow only while the owner is at least STARTED, running action for each item in the
 * owner's lifecycle scope.
 */
package app.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Returns the launched Job, which ends when the lifecycle scope is cancelled.
 */
fun <T> Flow<T>.collectInLifecycle(
    owner: LifecycleOwner,
    action: suspend (T) -> Unit
) = this.flowWithLifecycle(
    owner.lifecycle,
    minActiveState = Lifecycle.State.STARTED
).onEach(action = action)
    .launchIn(scope = owner.lifecycleScope)
