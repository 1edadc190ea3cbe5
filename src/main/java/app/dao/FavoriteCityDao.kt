package app.dao

import androidx.room.Dao
import androidx.room.Query
import com.brarobex.model.datasources.local.entity.FavoriteCityEntity

/** The old favourites (HolidaysDatabase's favorite_city table), read once to move them over. */
@Dao
interface FavoriteCityDao {

    @Query("SELECT * FROM favorite_city")
    suspend fun getAll(): List<FavoriteCityEntity>
}
