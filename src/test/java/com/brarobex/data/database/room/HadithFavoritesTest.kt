/*
 * Checks Room's AppDatabase on an in-memory instance. A category is inserted and found only under
 * its own language, a favourite is filed under it, and deleting the category leaves no favourites.
 */
package com.brarobex.data.database.room

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The hadith favourites (AppDatabase): categories by language, hadiths filed under them. */
@RunWith(RobolectricTestRunner::class)
class HadithFavoritesTest {

    @Test
    fun aFavouriteIsFiledUnderItsCategoryAndGoesWithIt() {
        // In memory, so nothing persists between tests. allowMainThreadQueries is needed because
        // the DAO calls run and blockingGet on the test thread.
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java)
            .allowMainThreadQueries().build()
        db.categoryDao().insertCategory(HadithCategoryEntity().apply { name = "Favourites"; localization = "en" })
        // Categories are queried by localization, so "ru" finds nothing for the "en" entry.
        assertTrue(db.categoryDao().getHadithWithCategories("ru").blockingGet().isEmpty())
        // single() fails unless exactly one category came back. Its generated id is used below.
        val category = db.categoryDao().getHadithWithCategories("en").blockingGet().single()

        db.favoriteDao().insert(HadithEntity().apply { id = 7; categoryId = category.id })
        assertEquals(listOf(7L), db.favoriteDao().getHadithsById(category.id).blockingGet().map { it.id })

        // Deleting the category takes its hadiths with it (the cascading foreign key).
        db.categoryDao().deleteCategory(category.id, "en")
        // getAll covers every favourite, so emptiness proves the hadith went with its category.
        assertTrue(db.favoriteDao().getAll().blockingGet().isEmpty())
        db.close()
    }
}
