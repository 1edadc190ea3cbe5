package app.ext

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The same object seen read-only, so holders expose it without its setters.
 */
fun <T> MutableLiveData<T>.asLiveData(): LiveData<T> = this
