/*
 * Builds combined LiveData on MediatorLiveData. A change from any source rereads the latest value
 * of every source and calls mix, emitting only once all of the sources hold non-null values. The
 * mediator observes its sources only while the mediator itself has active observers. observeOnce
 * registers a wrapper with observeForever that unregisters itself before forwarding the first
 * value. The wrapper needs no lifecycle owner but stays attached until some value arrives.
 */
package app.ext

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

fun <T, R, E, W> LiveData<T>.combineLatest3(
    that: LiveData<R>,
    other: LiveData<E>,
    mix: (T, R, E) -> W
): LiveData<W> {
    val result = MediatorLiveData<W>()
    result.addSource(this) { t ->
        val p = that.value ?: return@addSource
        val o = other.value ?: return@addSource
        result.setValue(mix(t ?: return@addSource, p, o))
    }
    result.addSource(that) { o ->
        val t = this.value ?: return@addSource
        val p = o ?: return@addSource
        val e = other.value ?: return@addSource
        result.setValue(mix(t, p, e))
    }
    result.addSource(other) { e ->
        val t = this.value ?: return@addSource
        val p = that.value ?: return@addSource
        val w = e ?: return@addSource
        result.setValue(mix(t, p, w))
    }
    return result
}

fun <T, R, E : Any> LiveData<T>.combineLatest2(
    other: LiveData<R>,
    mix: (T, R) -> E
): LiveData<E> {
    val result = MediatorLiveData<E>()
    result.addSource(this) { t ->
        val p = other.value ?: return@addSource
        result.setValue(mix(t ?: return@addSource, p))
    }
    result.addSource(other) { o ->
        val t = this.value ?: return@addSource
        val p = o ?: return@addSource
        result.setValue(mix(t, p))
    }
    return result
}

/**
 * Only upcasts: the same instance is returned, so it can still be cast back and mutated.
 */
val <T : Any> MutableLiveData<T>.immutable: LiveData<T>
    get() = this

fun <T : Any> LiveData<T>.observeOnce(observer: Observer<T>) {
    val wrapper = object : Observer<T> {
        override fun onChanged(value: T) {
            removeObserver(this)
            observer.onChanged(value)
        }
    }
    observeForever(wrapper)
}

fun <T, R, E : Any> combine(first: LiveData<T>, second: LiveData<R>, mix: (T, R) -> E): LiveData<E> =
    first.combineLatest2(second, mix)

fun <T, R, E, W> combineTriple(first: LiveData<T>, second: LiveData<R>, third: LiveData<E>, mix: (T, R, E) -> W): LiveData<W> =
    first.combineLatest3(second, third, mix)
