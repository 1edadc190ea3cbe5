package storage

import kotlin.reflect.KProperty

/** Lets a [LazyValue] be used as a property delegate. */
public inline operator fun <T> LazyValue<T>.getValue(thisRef: Any?, property: KProperty<*>): T = this()

/** Lets a [ValueSource] be used as a property delegate. */
public inline operator fun <T> ValueSource<T>.getValue(thisRef: Any?, property: KProperty<*>): T = this()
