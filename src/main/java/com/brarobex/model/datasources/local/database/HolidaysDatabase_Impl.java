/*
 * Room database holding two tables, favorite_city and holidays, at schema version 4.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops and validates the tables
 * and forwards lifecycle events to registered callbacks. clearAllTables empties both tables in one
 * transaction, createInvalidationTracker lists the tables to watch for change notifications, and
 * the two DAO getters each build their DAO lazily and then reuse it.
 */
package com.brarobex.model.datasources.local.database;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.dao.FavoriteCityDao;
import app.dao.FavoriteCityDaoImpl;
import app.dao.HolidayDao;
import app.dao.HolidayDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Concrete database whose open helper and DAOs come from the methods below.
 */
public final class HolidaysDatabase_Impl extends HolidaysDatabase {
  /**
   * Volatile so that the unlocked null check in the getter sees a fully built DAO made by another
   * thread.
   */
  private volatile FavoriteCityDao favoriteCityDao;

  private volatile HolidayDao holidayDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate carries version 4, and the two strings passed after it are the identity hash
    // and legacy hash that RoomOpenHelper compares with the value stored in room_master_table to
    // detect schema changes.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // The id primary key has no AUTOINCREMENT, so callers must supply ids; inserting an
        // existing id is subject to the DAO's conflict strategy.
        db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_city` (`id` INTEGER NOT NULL, `name` TEXT, `region` TEXT, `countryCode` TEXT, `latitude` TEXT, `longitude` TEXT, `gmtOffset` INTEGER, `gmt` INTEGER, `isExternal` INTEGER NOT NULL, `isPinned` INTEGER NOT NULL, `calculationMethod` INTEGER NOT NULL, `juristicMethod` INTEGER NOT NULL, `adjustingMethod` INTEGER NOT NULL, `deltas` TEXT, `timeZoneId` TEXT, `customCalculationMethod` TEXT, PRIMARY KEY(`id`))");
        // Here id autoincrements, so SQLite assigns a new id to each inserted row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `holidays` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT, `name` TEXT, `description` TEXT, `islamicDay` INTEGER NOT NULL, `islamicMonth` INTEGER NOT NULL, `isMutable` INTEGER NOT NULL, `notificationTitle` TEXT, `notificationText` TEXT, `duration` INTEGER NOT NULL, `isDefault` INTEGER NOT NULL, `isNotificationEnabled` INTEGER NOT NULL)");
        // The master table stores the schema identity hash so later opens can check it.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with the fixed primary key keeps exactly one row, overwriting the hash
        // on each create.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '20c4ed375f29c4e4306ccf7dd5f63c78')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `favorite_city`");
        db.execSQL("DROP TABLE IF EXISTS `holidays`");
        // Callbacks are optional, so a null list skips notification; each one is told after both
        // tables are dropped.
        if (HolidaysDatabase_Impl.this.mCallbacks!= null) {
          int _size = HolidaysDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            HolidaysDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // Forwards the creation event to every registered callback, in list order.
        if (HolidaysDatabase_Impl.this.mCallbacks != null) {
          int _size = HolidaysDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            HolidaysDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database is stored and the invalidation tracker initialized before callbacks run, so
        // callbacks see a fully opened database.
        HolidaysDatabase_Impl.this.mDatabase = db;
        HolidaysDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (HolidaysDatabase_Impl.this.mCallbacks != null) {
          int _size = HolidaysDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            HolidaysDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
        // Removes any leftover full-text-search sync triggers once migrations finish.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Builds the expected columns; each Column takes name, type affinity, not-null flag,
        // primary key position, default value and a source marker.
        final HashMap<String, TableInfo.Column> _columnsFavoriteCity = new HashMap<String, TableInfo.Column>(16);
        // id is the only column with primary key position 1; every other column has 0.
        _columnsFavoriteCity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFavoriteCity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsFavoriteCity.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, 1));
        _columnsFavoriteCity.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, 1));
        _columnsFavoriteCity.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, 1));
        _columnsFavoriteCity.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, 1));
        _columnsFavoriteCity.put("gmtOffset", new TableInfo.Column("gmtOffset", "INTEGER", false, 0, null, 1));
        _columnsFavoriteCity.put("gmt", new TableInfo.Column("gmt", "INTEGER", false, 0, null, 1));
        // Non-null columns such as isExternal are marked true here, matching NOT NULL in the
        // create statement; a mismatch fails validation.
        _columnsFavoriteCity.put("isExternal", new TableInfo.Column("isExternal", "INTEGER", true, 0, null, 1));
        _columnsFavoriteCity.put("isPinned", new TableInfo.Column("isPinned", "INTEGER", true, 0, null, 1));
        _columnsFavoriteCity.put("calculationMethod", new TableInfo.Column("calculationMethod", "INTEGER", true, 0, null, 1));
        _columnsFavoriteCity.put("juristicMethod", new TableInfo.Column("juristicMethod", "INTEGER", true, 0, null, 1));
        _columnsFavoriteCity.put("adjustingMethod", new TableInfo.Column("adjustingMethod", "INTEGER", true, 0, null, 1));
        _columnsFavoriteCity.put("deltas", new TableInfo.Column("deltas", "TEXT", false, 0, null, 1));
        _columnsFavoriteCity.put("timeZoneId", new TableInfo.Column("timeZoneId", "TEXT", false, 0, null, 1));
        _columnsFavoriteCity.put("customCalculationMethod", new TableInfo.Column("customCalculationMethod", "TEXT", false, 0, null, 1));
        // No foreign keys or indices are expected, so the table read from disk must have none
        // either.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavoriteCity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavoriteCity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavoriteCity = new TableInfo("favorite_city", _columnsFavoriteCity, _foreignKeysFavoriteCity, _indicesFavoriteCity);
        // Reads the table's real shape from the database, and equals compares columns, foreign
        // keys and indices together.
        final TableInfo _existingFavoriteCity = TableInfo.read(db, "favorite_city");
        // On the first mismatch validation returns at once with expected and found text, so
        // holidays is not checked when favorite_city already fails.
        if (!_infoFavoriteCity.equals(_existingFavoriteCity)) {
          return new RoomOpenHelper.ValidationResult(false, "favorite_city(com.brarobex.model.datasources.local.entity.FavoriteCityLegacy).\n"
                  + " Expected:\n" + _infoFavoriteCity + "\n"
                  + " Found:\n" + _existingFavoriteCity);
        }
        // Same check for holidays, whose map is sized for its 12 columns.
        final HashMap<String, TableInfo.Column> _columnsHolidays = new HashMap<String, TableInfo.Column>(12);
        _columnsHolidays.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsHolidays.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
        _columnsHolidays.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsHolidays.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsHolidays.put("islamicDay", new TableInfo.Column("islamicDay", "INTEGER", true, 0, null, 1));
        _columnsHolidays.put("islamicMonth", new TableInfo.Column("islamicMonth", "INTEGER", true, 0, null, 1));
        _columnsHolidays.put("isMutable", new TableInfo.Column("isMutable", "INTEGER", true, 0, null, 1));
        _columnsHolidays.put("notificationTitle", new TableInfo.Column("notificationTitle", "TEXT", false, 0, null, 1));
        _columnsHolidays.put("notificationText", new TableInfo.Column("notificationText", "TEXT", false, 0, null, 1));
        _columnsHolidays.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsHolidays.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", true, 0, null, 1));
        _columnsHolidays.put("isNotificationEnabled", new TableInfo.Column("isNotificationEnabled", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHolidays = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHolidays = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHolidays = new TableInfo("holidays", _columnsHolidays, _foreignKeysHolidays, _indicesHolidays);
        final TableInfo _existingHolidays = TableInfo.read(db, "holidays");
        // Any difference, such as a column whose not-null flag changed, returns a failed result
        // naming the entity and both shapes.
        if (!_infoHolidays.equals(_existingHolidays)) {
          return new RoomOpenHelper.ValidationResult(false, "holidays(com.brarobex.model.datasources.local.entity.HolidayEntity).\n"
                  + " Expected:\n" + _infoHolidays + "\n"
                  + " Found:\n" + _existingHolidays);
        }
        // Reached only when both tables match exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "20c4ed375f29c4e4306ccf7dd5f63c78", "36eb86f8df55218f3f5780d9ee4a1641");
    // The SQLite configuration takes the file name from the Room config and routes lifecycle
    // events through the RoomOpenHelper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openHelper)
        .build();
    // The configured factory builds the actual helper, so the storage backend is chosen by the
    // caller's configuration.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the configuration allows it, because the
    // deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      // With no foreign keys between the tables, the delete order does not matter.
      _db.execSQL("DELETE FROM `favorite_city`");
      _db.execSQL("DELETE FROM `holidays`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally, so a failed delete rolls back instead of leaving the
      // transaction open.
      super.endTransaction();
      // A full checkpoint moves write-ahead log contents into the main file before compaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped if an outer transaction is still
      // open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps stay empty and only the two named tables
    // are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "favorite_city","holidays");
  }

  @Override
  public List<androidx.room.migration.Migration> getAutoMigrations(
      Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations are declared, so the list is empty.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // An empty set means no auto-migration spec classes must be supplied.
    final HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs, so Room can check
    // that they were provided.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FavoriteCityDao.class, FavoriteCityDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(HolidayDao.class, HolidayDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Lazily builds the favorite city DAO once and returns the same instance afterwards.
   */
  @Override
  public FavoriteCityDao getLocationDao() {
    if (favoriteCityDao != null) {
      return favoriteCityDao;
    } else {
      // Locking on the database instance means this getter and getCityDao share one monitor.
      synchronized(this) {
        // The second check stops two threads that both saw null from building two DAOs.
        if(favoriteCityDao == null) {
          favoriteCityDao = new FavoriteCityDaoImpl(this);
        }
        return favoriteCityDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern as getLocationDao, here for the holiday DAO.
   */
  @Override
  public HolidayDao getCityDao() {
    if (holidayDao != null) {
      return holidayDao;
    } else {
      synchronized(this) {
        if(holidayDao == null) {
          holidayDao = new HolidayDaoImpl(this);
        }
        return holidayDao;
      }
    }
  }
}
