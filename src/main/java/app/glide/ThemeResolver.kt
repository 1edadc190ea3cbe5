package app.glide

import android.content.Context
import android.content.res.Configuration
import app.model.AppTheme

/** The theme the system shows now: DARK in night mode, LIGHT otherwise. */
object ThemeResolver {
    fun resolve(context: Context): AppTheme =
        if (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES)
            AppTheme.DARK else AppTheme.LIGHT
}
