package entrypoint

import android.content.Context
import dagger.hilt.EntryPoints

/**
 * Any Context passes its application object on, so an Activity resolves the same as the
 * Application.
 */
object EntryPointAccessor {
    /** Returns [entryPoint] resolved from the application context of [context]. */
    @JvmStatic
    fun <T> get(context: Context, entryPoint: Class<T>): T =
        EntryPoints.get(
            context.applicationContext,
            entryPoint
        )
}
