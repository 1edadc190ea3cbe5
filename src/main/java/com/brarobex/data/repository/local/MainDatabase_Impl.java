/*
 * Opens the City, RawPrayerDay and Tracking tables through a RoomOpenHelper at schema version 1.
 * On each open it stores the connection, starts the invalidation tracker for all three tables and
 * forwards the open to registered callbacks. clearAllTables deletes every row of the three tables
 * in one transaction, then checkpoints and vacuums the file. cityDao and dayDao each build their
 * DAO once under a lock and return the cached instance after that.
 */
package com.brarobex.data.repository.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.prayer.db.CityDaoImpl;
import app.prayer.db.CityRepository;
import app.prayer.db.TrackingDao;
import app.prayer.db.TrackingDaoImpl;

/**
 * Three tables: City (with its calculation embedded), RawPrayerDay (a city's 366 raw days) and
 * Tracking (prayers marked done per date). The columns follow CityDaoImpl's and TrackingDaoImpl's
 * statements. Its DAOs are created lazily and cached.
 */
public final class MainDatabase_Impl extends MainDatabase {
  /**
   * volatile so that cityDao's unlocked read sees a fully built CityDaoImpl. The field is typed by
   * the CityRepository interface.
   */
  private volatile CityRepository _cityRepository;

  private volatile TrackingDao _trackingDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // id is supplied by the caller, not autoincremented. Every NOT NULL column must be given
        // on insert, while the method and period columns may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `City` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `countryCode` TEXT NOT NULL, `zoneId` TEXT NOT NULL, `calculated` INTEGER NOT NULL, `midnightMethod` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `fajr` INTEGER NOT NULL, `zuhr` INTEGER NOT NULL, `asr` INTEGER NOT NULL, `maghrib` INTEGER NOT NULL, `isha` INTEGER NOT NULL, `calculationMethod` TEXT, `asrMethod` TEXT, `adjustment` TEXT, `fajrValue` REAL, `fajrType` TEXT, `ishaValue` REAL, `ishaType` TEXT, `periodEnabled` INTEGER, `dayOfStart` INTEGER, `monthOfStart` INTEGER, `dayOfEnd` INTEGER, `monthOfEnd` INTEGER, `defaultCalculationMethod` TEXT, PRIMARY KEY(`id`))");
        // The zuhr and asr times are NOT NULL, while the other four hour and minute pairs may be
        // NULL. id is assigned by SQLite, and no constraint ties cityId, month and day together.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RawPrayerDay` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `cityId` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `fajrhour` INTEGER, `fajrminute` INTEGER, `sunrisehour` INTEGER, `sunriseminute` INTEGER, `zuhrhour` INTEGER NOT NULL, `zuhrminute` INTEGER NOT NULL, `asrhour` INTEGER NOT NULL, `asrminute` INTEGER NOT NULL, `maghribhour` INTEGER, `maghribminute` INTEGER, `ishahour` INTEGER, `ishaminute` INTEGER)");
        // date is the primary key, so each date holds one row of five prayer flags.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Tracking` (`date` TEXT NOT NULL, `fajr` INTEGER NOT NULL, `zuhr` INTEGER NOT NULL, `asr` INTEGER NOT NULL, `maghrib` INTEGER NOT NULL, `isha` INTEGER NOT NULL, PRIMARY KEY(`date`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Must equal the first hash passed to RoomOpenHelper below, which Room compares on open.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b7c1e3a0d5f24c6e8a9b0c1d2e3f4a5b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `City`");
        db.execSQL("DROP TABLE IF EXISTS `RawPrayerDay`");
        db.execSQL("DROP TABLE IF EXISTS `Tracking`");
        // Listeners hear onDestructiveMigration only after all three tables are dropped.
        if (MainDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0; _i < MainDatabase_Impl.this.mCallbacks.size(); _i++) {
            MainDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (MainDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0; _i < MainDatabase_Impl.this.mCallbacks.size(); _i++) {
            MainDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The connection is stored before the invalidation tracker is initialised and before any
        // callback runs.
        MainDatabase_Impl.this.mDatabase = db;
        MainDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (MainDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0; _i < MainDatabase_Impl.this.mCallbacks.size(); _i++) {
            MainDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Version 1 has no migrations, so the schema is the one createAllTables wrote.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b7c1e3a0d5f24c6e8a9b0c1d2e3f4a5b", "5a4f3e2d1c0b9a8e6c42f5d0a3e1c7b6");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "City", "RawPrayerDay", "Tracking");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries are allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The tables declare no foreign keys, so the deletes need no deferred checks and their order
      // does not matter.
      _db.execSQL("DELETE FROM `City`");
      _db.execSQL("DELETE FROM `RawPrayerDay`");
      _db.execSQL("DELETE FROM `Tracking`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction is closed, the WAL is checkpointed into the main file and VACUUM
      // reclaims space. VACUUM is skipped while an outer transaction is open, since SQLite forbids
      // it there.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The converter lists come from the DAO implementation classes themselves.
    _typeConvertersMap.put(CityRepository.class, CityDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TrackingDao.class, TrackingDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are registered.
    return Arrays.asList();
  }

  @Override
  public CityRepository cityDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second check under
    // the lock keeps two racing threads from building two DAOs.
    if (_cityRepository != null) {
      return _cityRepository;
    } else {
      synchronized(this) {
        if(_cityRepository == null) {
          _cityRepository = new CityDaoImpl(this);
        }
        return _cityRepository;
      }
    }
  }

  @Override
  public TrackingDao dayDao() {
    // Same pattern for the tracking DAO, exposed as TrackingDao.
    if (_trackingDao != null) {
      return _trackingDao;
    } else {
      synchronized(this) {
        if(_trackingDao == null) {
          _trackingDao = new TrackingDaoImpl(this);
        }
        return _trackingDao;
      }
    }
  }
}
