package com.brarobex.utils.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

/**
 * The mapping runs only while the result has an active observer.
 */
fun <T, S> LiveData<T>.map(map: (T) -> S): LiveData<S> = Transformations.map(this, map)

/**
 * Returns the same instance, only typed so callers cannot set values.
 */
fun <T> MutableLiveData<T>.immutable(): LiveData<T> = this
