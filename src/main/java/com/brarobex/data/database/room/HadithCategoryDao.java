/*
 * Declares category table access filtered by localization key, with an RxJava Single for the read.
 */
package com.brarobex.data.database.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface HadithCategoryDao {

    /**
     * ABORT makes an insert with an existing id throw and roll back; an id of 0 receives a
     * generated key instead.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertCategory(HadithCategoryEntity entity);

    /**
     * Changes nothing when no row has both that id and that localization.
     */
    @Query("UPDATE category SET Name = :name WHERE id = :id AND localization = :localizationKey")
    void updateCategory(String name, long id, String localizationKey);

    @Query("DELETE FROM category WHERE id = :id AND localization = :localizationKey")
    void deleteCategory(long id, String localizationKey);

    @Query("DELETE FROM category")
    void clear();

    @Query("SELECT * from category WHERE localization = :localizationKey")
    Single<List<HadithCategoryEntity>> getHadithWithCategories(String localizationKey);
}
