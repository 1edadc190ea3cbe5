/*
 * Builds the open helper for the category and hadith tables. It creates them in a new file, checks
 * an existing file's columns, keys and index against the expected ones, and turns on foreign keys
 * at every open. clearAllTables empties both tables inside one transaction and then compacts the
 * file. The two DAO getters use double-checked locking on volatile fields, so each DAO is built
 * once even when threads race.
 */
package com.brarobex.data.database.room;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Database with two tables, category and hadith (whose rows go with their category). Its DAOs are
 * created lazily and cached.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile lets the unlocked first read in getHadithCategoryDao see a fully built DAO published
   * by another thread.
   */
  private volatile HadithCategoryDao hadithCategoryDao;

  private volatile HadithDao hadithDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 1 is the schema version. RoomOpenHelper compares the identity hash kept in room_master_table
    // with the first hash passed after this delegate, so the schema here, the hash written in
    // createAllTables and that argument must change together.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `localization` TEXT)");
        // The key is the pair (id, categoryId), so one hadith id can appear under several
        // categories. ON DELETE CASCADE removes a category's hadith rows along with it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `hadith` (`id` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, PRIMARY KEY(`id`, `categoryId`), FOREIGN KEY(`categoryId`) REFERENCES `category`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the foreign-key column, which SQLite searches when a category is deleted and its
        // hadith rows cascade.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_hadith_categoryId` ON `hadith` (`categoryId`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash passed to RoomOpenHelper, or Room treats the file as
        // a different schema when it opens it.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6c1f0e2a4b9d3f7e8a5c2b1d0e9f8a7b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `category`");
        db.execSQL("DROP TABLE IF EXISTS `hadith`");
        // Listeners hear onDestructiveMigration only after both tables are gone.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The connection is stored first, so the tracker set up next and the listeners below work
        // against it.
        AppDatabase_Impl.this.mDatabase = db;
        // The hadith rows cascade with their category only while foreign keys are on.
        db.execSQL("PRAGMA foreign_keys = ON");
        AppDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each Column gives the name, type, not-null flag and primary-key position, so id at 1
        // and, for hadith, categoryId at 2 mirror PRIMARY KEY(id, categoryId). A mismatch returns
        // a failed result whose message lists the expected and found tables, and Room then refuses
        // to open the database.
        final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(3);
        _columnsCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCategory.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsCategory.put("localization", new TableInfo.Column("localization", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategory = new TableInfo("category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        final TableInfo _existingCategory = TableInfo.read(db, "category");
        if (!_infoCategory.equals(_existingCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "category(com.brarobex.data.database.room.HadithCategoryEntity).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        final HashMap<String, TableInfo.Column> _columnsHadith = new HashMap<String, TableInfo.Column>(2);
        _columnsHadith.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsHadith.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHadith = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the referenced table, the on-delete action, the on-update action, then
        // the child and parent columns. They must match the FOREIGN KEY clause in createAllTables.
        _foreignKeysHadith.add(new TableInfo.ForeignKey("category", "CASCADE", "NO ACTION", Arrays.asList("categoryId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesHadith = new HashSet<TableInfo.Index>(1);
        _indicesHadith.add(new TableInfo.Index("index_hadith_categoryId", false, Arrays.asList("categoryId"), Arrays.asList("ASC")));
        final TableInfo _infoHadith = new TableInfo("hadith", _columnsHadith, _foreignKeysHadith, _indicesHadith);
        final TableInfo _existingHadith = TableInfo.read(db, "hadith");
        if (!_infoHadith.equals(_existingHadith)) {
          return new RoomOpenHelper.ValidationResult(false, "hadith(com.brarobex.data.database.room.HadithEntity).\n"
                  + " Expected:\n" + _infoHadith + "\n"
                  + " Found:\n" + _existingHadith);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6c1f0e2a4b9d3f7e8a5c2b1d0e9f8a7b", "0b7d2e9c4a1f6e3d8c5b2a9f7e4d1c0a");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openHelper)
        .build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the database allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Defers foreign-key checks to commit, so the order of the two deletes cannot trip the
      // hadith constraint midway.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `category`");
      _db.execSQL("DELETE FROM `hadith`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes pending pages into the main file.
      // VACUUM runs only outside any enclosing transaction, because SQLite rejects VACUUM inside
      // one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both tables are observed, and there are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "category", "hadith");
  }

  @Override
  public List<androidx.room.migration.Migration> getAutoMigrations(
      Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecsMap) {
    // An empty list, so no auto-migrations are registered.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>>();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Neither DAO needs type converters.
    _typeConvertersMap.put(HadithCategoryDao.class, Arrays.<Class<?>>asList());
    _typeConvertersMap.put(HadithDao.class, Arrays.<Class<?>>asList());
    return _typeConvertersMap;
  }

  @Override
  public HadithCategoryDao getHadithCategoryDao() {
    // Fast path without the lock. The null check is repeated inside synchronized, so two racing
    // threads still build a single instance.
    if (hadithCategoryDao != null) {
      return hadithCategoryDao;
    } else {
      synchronized(this) {
        if (hadithCategoryDao == null) {
          hadithCategoryDao = new HadithCategoryDao_Impl(this);
        }
        return hadithCategoryDao;
      }
    }
  }

  @Override
  public HadithDao getHadithDao() {
    // Same double-checked pattern as getHadithCategoryDao, for the hadith DAO.
    if (hadithDao != null) {
      return hadithDao;
    } else {
      synchronized(this) {
        if (hadithDao == null) {
          hadithDao = new HadithDao_Impl(this);
        }
        return hadithDao;
      }
    }
  }
}
