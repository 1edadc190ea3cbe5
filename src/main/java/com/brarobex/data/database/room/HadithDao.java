/*
 * Declares hadith table operations: keyed inserts, deletes and RxJava Single reads.
 */
package com.brarobex.data.database.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface HadithDao {

    /**
     * REPLACE overwrites a row with the same id and categoryId instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(HadithEntity data);

    @Query("DELETE FROM hadith WHERE categoryId = :categoryId")
    void deleteAllHadithFromCategory(long categoryId);

    /**
     * A hadith id can sit under several categories, so this removes it from each.
     */
    @Query("DELETE FROM hadith WHERE id = :id")
    void deleteHadithBy(long id);

    @Query("DELETE FROM hadith")
    void clear();

    @Query("SELECT * from hadith")
    Single<List<HadithEntity>> getAll();

    @Query("SELECT * from hadith WHERE categoryId = :id")
    Single<List<HadithEntity>> getHadithsById(long id);
}
