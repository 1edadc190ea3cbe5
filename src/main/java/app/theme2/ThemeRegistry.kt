/*
 * Builds one asset set per alarm theme and reuses it on later calls, keyed by the theme's enum
 * ordinal.
 */
package app.theme2

import android.content.Context
import android.util.SparseArray
import app.model.AlarmTheme

object ThemeRegistry {
    private val themeCache = SparseArray<AssetSet>()


    @JvmStatic
    fun getTheme(context: Context, currentTheme: AlarmTheme): AssetSet {
        // A cached set is returned as it is, even when a different context is passed.
        themeCache.get(currentTheme.ordinal)?.let { return it }
        val assetSet: AssetSet = when (currentTheme) {
            AlarmTheme.DEFAULT -> DefaultAssetSet(context)
            AlarmTheme.SAHARA -> FileAssetSetTwo(context)
            AlarmTheme.SERENITY -> FileAssetSetThree(context)
        }
        themeCache.put(currentTheme.ordinal, assetSet)
        return assetSet
    }


}
