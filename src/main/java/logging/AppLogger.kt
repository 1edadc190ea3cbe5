/*
 * Every level has a short and a long name, and all of them reach print with a logcat priority. The
 * companion is named LoggerInstance and its instance property returns the companion itself, so
 * Java code can hold it as an object.
 */
package logging

import android.util.Log

/**
 * Debug log of the app over logcat (app.prayer.schedule.Logger copies these lines into files when
 * logs are enabled). A message with arguments is formatted with String.format; a Throwable among
 * the arguments is printed with its stack trace.
 */
class AppLogger private constructor() {

    companion object LoggerInstance {

        private const val TAG = "Namaz"

        @JvmStatic
        val instance: LoggerInstance get() = this

        @JvmStatic fun v(message: String, vararg args: Any?) = print(Log.VERBOSE, message, args)
        @JvmStatic fun trace(message: String, vararg args: Any?) = print(Log.VERBOSE, message, args)
        @JvmStatic fun d(message: String, vararg args: Any?) = print(Log.DEBUG, message, args)
        @JvmStatic fun debug(message: String, vararg args: Any?) = print(Log.DEBUG, message, args)
        @JvmStatic fun log(message: String, vararg args: Any?) = print(Log.DEBUG, message, args)
        @JvmStatic fun i(message: String, vararg args: Any?) = print(Log.INFO, message, args)
        @JvmStatic fun info(message: String, vararg args: Any?) = print(Log.INFO, message, args)
        @JvmStatic fun w(message: String, vararg args: Any?) = print(Log.WARN, message, args)
        @JvmStatic fun warn(message: String, vararg args: Any?) = print(Log.WARN, message, args)
        /**
         * The message is never formatted here, since the only argument is the Throwable.
         */
        @JvmStatic fun warn(error: Throwable, message: String) = print(Log.WARN, message, arrayOf(error))
        @JvmStatic fun e(message: String, vararg args: Any?) = print(Log.ERROR, message, args)
        @JvmStatic fun error(message: String, vararg args: Any?) = print(Log.ERROR, message, args)

        /**
         * Only a Throwable in the last argument is printed, but every Throwable is dropped from
         * the format values; e.g. d("x=%d", 5, ex) logs x=5 followed by ex's stack trace. Without
         * values the message is logged as is, so a lone % stays literal.
         */
        private fun print(priority: Int, message: String, args: Array<out Any?>) {
            val error = args.lastOrNull() as? Throwable
            val values = args.filter { it !is Throwable }
            val text = if (values.isEmpty()) message else message.format(*values.toTypedArray())
            Log.println(priority, TAG, if (error == null) text else text + '\n' + Log.getStackTraceString(error))
        }
    }
}
