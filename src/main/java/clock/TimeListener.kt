/*
 * Callback contract for receiving a time value as text, which may be null.
 */
package clock

interface TimeListener {
    fun setTime(time: String?)
}
