/*
 * Hadith table row keyed by the (id, categoryId) pair, so one id may appear under several
 * categories.
 */
package com.brarobex.data.database.room;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;

@Entity(tableName = "hadith",
        primaryKeys = {"id", "categoryId"},
        foreignKeys = @ForeignKey(entity = HadithCategoryEntity.class,
                parentColumns = "id",
                childColumns = "categoryId",
                onDelete = ForeignKey.CASCADE))
public class HadithEntity {

    public long id;

    // Indexed for the categoryId filters and for cascades from category deletes.
    @ColumnInfo(index = true)
    public long categoryId;
}
