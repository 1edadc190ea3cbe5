package app.ext

/**
 * Log tag of the receiver: its class's simple name.
 */
val Any.logTag: String
    get() = javaClass.simpleName
