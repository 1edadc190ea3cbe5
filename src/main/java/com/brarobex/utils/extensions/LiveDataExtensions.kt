/*
 * Shorthands for deriving LiveData and exposing a MutableLiveData as read-only.
 */
package com.brarobex.utils.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map as transform

/**
 * Delegates to the lifecycle map, so the mapping runs on each new source value while observed.
 */
fun <T, S> LiveData<T>.map(map: (T) -> S): LiveData<S> = transform(map)

/**
 * Returns the same object, typed as LiveData so callers outside cannot call setValue or postValue.
 */
fun <T> MutableLiveData<T>.immutable(): LiveData<T> = this
