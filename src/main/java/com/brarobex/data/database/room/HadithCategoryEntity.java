/*
 * Category table row; on insert an id of 0 is generated, and name and localization may be null.
 */
package com.brarobex.data.database.room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "category")
public class HadithCategoryEntity {

    @PrimaryKey(autoGenerate = true)
    public long id;

    public String name;

    public String localization;
}
