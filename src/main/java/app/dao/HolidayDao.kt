/*
 * Room generates the implementation. The plain functions block their caller, the suspend ones are
 * called from coroutines, and observeAll keeps emitting.
 */
package app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.brarobex.model.datasources.local.entity.HolidayEntity

/** The holidays table of HolidaysDatabase. */
@Dao
interface HolidayDao {

    /**
     * With REPLACE, a row with the same primary key is removed and this one is written.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(holiday: HolidayEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(holiday: List<HolidayEntity>)

    @Delete
    suspend fun delete(holiday: HolidayEntity)

    @Update
    fun update(holiday: HolidayEntity)

    /**
     * Null when no row has that id.
     */
    @Query("SELECT * FROM holidays WHERE id = ?")
    fun getById(id: Int): HolidayEntity?

    @Query("SELECT * FROM holidays")
    fun getAll(): List<HolidayEntity>

    @Query("SELECT * FROM holidays")
    suspend fun getAllAsync(): List<HolidayEntity>

    /**
     * Emits the whole table again after each change to it.
     */
    @Query("SELECT * FROM holidays")
    fun observeAll(): LiveData<List<HolidayEntity>>
}
