package com.brarobex.data.database.room;

import androidx.room.RoomDatabase;

/**
 * The user's hadith favourites ("hadith_categories_database"): categories and the hadiths filed
 * under them. Its DAOs are implemented in AppDatabase_Impl.
 */
public abstract class AppDatabase extends RoomDatabase {

   public abstract HadithCategoryDao getHadithCategoryDao();

   public abstract HadithDao getHadithDao();

   /** The favourite categories. */
   public HadithCategoryDao categoryDao() {
      return getHadithCategoryDao();
   }

   /** The hadiths filed under the favourite categories. */
   public HadithDao favoriteDao() {
      return getHadithDao();
   }
}
