package city

import com.brarobex.city.City

/** Where a city's timetable comes from: the shipped timetable database (default) or the calculation. */
enum class CityKind {
    default, calculated;

    companion object {
        fun of(city: City) = if (city.isCalculated) calculated else default
    }
}
