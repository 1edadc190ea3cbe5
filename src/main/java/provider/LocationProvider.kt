package provider

import com.brarobex.NamazApplication
import com.brarobex.R

/** GeoNames accounts the city searches rotate through (MainRepository picks one at random per attempt). */
object LocationProvider {

    fun tokens(): List<String> = NamazApplication.appContext.resources.getStringArray(R.array.geonames_accounts).toList()
}
