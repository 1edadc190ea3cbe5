/*
 * Room access to the Tracking table, keyed by a date string: load, replace-on-conflict save,
 * delete and range query.
 */
package app.prayer.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brarobex.data.entity.PrayerDay

@Dao
interface TrackingDao {

  @Query("SELECT * FROM Tracking WHERE date=:id")
  suspend fun loadDay(id: String): PrayerDay?

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun saveDay(dayEntity: PrayerDay)

  @Query("DELETE FROM Tracking WHERE date=:id")
  suspend fun deleteDay(id: String)

  /**
   * Bounds compare as strings: startDate is included and endDate excluded.
   */
  @Query("SELECT * FROM Tracking WHERE date <=:startDate AND date > :endDate")
  suspend fun loadDaysBetween(startDate: String, endDate: String): List<PrayerDay>
}
