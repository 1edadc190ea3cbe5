package com.brarobex.entity

/*
 * Wraps content that should be handled only once.
 */
open class Event<T>(private val content: T) {
    /**
     * Numeric event codes carried as content. Values fall in separate ranges by area, so new codes
     * must not reuse an existing value.
     */
    companion object {
        const val EVENT_UNDEFINED = 0
        const val EVENT_RELEVANT_DATABASE = 2000
        const val EVENT_NO_CONNECTION = 2001
        const val EVENT_START_UPDATE_DATABASE = 2002
        const val EVENT_ERROR_UPDATE_DATABASE = 2003
        const val EVENT_FINISH_UPDATE_DATABASE = 2004
        const val EVENT_START_DOWNLOADING = 1010
        const val EVENT_FINISH_DOWNLOADING = 1011
        const val EVENT_ERROR_DOWNLOADING = 1012
        const val EVENT_CUSTOM_METHOD_SETTINGS = 1020
        const val EVENT_APPLY_THEME = 3000
        const val EVENT_RESTART = 4000
    }

    var hasBeenHandled = false
        private set // Allow external read but not write

    /**
     * Returns the content and prevents its use again.
     */
    fun getContentIfNotHandled(): T? {
        // Only the first call returns the content; every later call returns null. If T is
        // nullable, null content cannot be told apart from "already handled".
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    /**
     * Returns the content, even if it's already been handled.
     */
    fun peekContent(): T {
        return content
    }
}
