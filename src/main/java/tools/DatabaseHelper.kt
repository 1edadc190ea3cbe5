package tools

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

/** Debug helper: drops a Room database's file and builds it again empty. */
object DatabaseHelper {

    @JvmStatic
    fun <T : RoomDatabase> recreateDatabase(context: Context?, databaseClass: Class<T>, name: String) {
        val appContext = context?.applicationContext ?: return
        appContext.deleteDatabase(name)
        // Opening the helper creates the file and its tables anew.
        Room.databaseBuilder(appContext, databaseClass, name).build().apply {
            openHelper.writableDatabase
            close()
        }
    }
}
