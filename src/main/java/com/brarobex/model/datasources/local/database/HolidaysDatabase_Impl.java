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

import t0.h_2;
import t0.q_2;
import t0.z_2;

import v0.d_2;

import x0.i_2;
import x0.j_2;

/**
 * Database with two tables, favorite_city and holidays. Its DAOs are created lazily and cached.
 */
public final class HolidaysDatabase_Impl extends HolidaysDatabase {
  private volatile FavoriteCityDao favoriteCityDao;

  private volatile HolidayDao holidayDao;

  @Override
  protected j_2 h(h_2 config) {
    // The first hash passed after this callback is the same value written into room_master_table
    // at creation. Keep the two identical whenever the schema changes.
    final z_2 _openHelper = new z_2(config, new z_2.b_2(4) {
      @Override
      public void a(i_2 db) {
        // favorite_city ids have no AUTOINCREMENT, so callers supply them, while holidays ids are
        // generated. IF NOT EXISTS leaves existing tables and data untouched.
        db.y("CREATE TABLE IF NOT EXISTS `favorite_city` (`id` INTEGER NOT NULL, `name` TEXT, `region` TEXT, `countryCode` TEXT, `latitude` TEXT, `longitude` TEXT, `gmtOffset` INTEGER, `gmt` INTEGER, `isExternal` INTEGER NOT NULL, `isPinned` INTEGER NOT NULL, `calculationMethod` INTEGER NOT NULL, `juristicMethod` INTEGER NOT NULL, `adjustingMethod` INTEGER NOT NULL, `deltas` TEXT, `timeZoneId` TEXT, `customCalculationMethod` TEXT, PRIMARY KEY(`id`))");
        db.y("CREATE TABLE IF NOT EXISTS `holidays` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT, `name` TEXT, `description` TEXT, `islamicDay` INTEGER NOT NULL, `islamicMonth` INTEGER NOT NULL, `isMutable` INTEGER NOT NULL, `notificationTitle` TEXT, `notificationText` TEXT, `duration` INTEGER NOT NULL, `isDefault` INTEGER NOT NULL, `isNotificationEnabled` INTEGER NOT NULL)");
        db.y("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one identity row, so running this again
        // overwrites it instead of adding another.
        db.y("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '20c4ed375f29c4e4306ccf7dd5f63c78')");
      }

      @Override
      public void b(i_2 db) {
        // Deletes every saved city and holiday. Each element of h then gets b with the same db.
        db.y("DROP TABLE IF EXISTS `favorite_city`");
        db.y("DROP TABLE IF EXISTS `holidays`");
        if (HolidaysDatabase_Impl.this.h!= null) {
          int _size = HolidaysDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            HolidaysDatabase_Impl.this.h.get(_i).b(db);
          }
        }
      }

      @Override
      public void c(i_2 db) {
        if (HolidaysDatabase_Impl.this.h != null) {
          int _size = HolidaysDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            HolidaysDatabase_Impl.this.h.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(i_2 db) {
        // The db is stored in a before x runs and before any element of h gets c, so they all see
        // it already set.
        HolidaysDatabase_Impl.this.a = db;
        HolidaysDatabase_Impl.this.x(db);
        if (HolidaysDatabase_Impl.this.h != null) {
          int _size = HolidaysDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            HolidaysDatabase_Impl.this.h.get(_i).c(db);
          }
        }
      }

      @Override
      public void e(i_2 db) {
      }

      @Override
      public void f(i_2 db) {
        v0.b_2.b(db);
      }

      @Override
      public z_2.c_2 g(i_2 db) {
        // Expected favorite_city layout, sized for its 16 columns. The true/false flags match NOT
        // NULL in the CREATE statement, and the fourth argument is 1 only for id, the primary key.
        // Keep this map, the CREATE statement and the entity in step.
        final HashMap<String, d_2.a_2> _columnsFavoriteCity = new HashMap<String, d_2.a_2>(16);
        _columnsFavoriteCity.put("id", new d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsFavoriteCity.put("name", new d_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsFavoriteCity.put("region", new d_2.a_2("region", "TEXT", false, 0, null, 1));
        _columnsFavoriteCity.put("countryCode", new d_2.a_2("countryCode", "TEXT", false, 0, null, 1));
        _columnsFavoriteCity.put("latitude", new d_2.a_2("latitude", "TEXT", false, 0, null, 1));
        _columnsFavoriteCity.put("longitude", new d_2.a_2("longitude", "TEXT", false, 0, null, 1));
        _columnsFavoriteCity.put("gmtOffset", new d_2.a_2("gmtOffset", "INTEGER", false, 0, null, 1));
        _columnsFavoriteCity.put("gmt", new d_2.a_2("gmt", "INTEGER", false, 0, null, 1));
        _columnsFavoriteCity.put("isExternal", new d_2.a_2("isExternal", "INTEGER", true, 0, null, 1));
        _columnsFavoriteCity.put("isPinned", new d_2.a_2("isPinned", "INTEGER", true, 0, null, 1));
        _columnsFavoriteCity.put("calculationMethod", new d_2.a_2("calculationMethod", "INTEGER", true, 0, null, 1));
        _columnsFavoriteCity.put("juristicMethod", new d_2.a_2("juristicMethod", "INTEGER", true, 0, null, 1));
        _columnsFavoriteCity.put("adjustingMethod", new d_2.a_2("adjustingMethod", "INTEGER", true, 0, null, 1));
        _columnsFavoriteCity.put("deltas", new d_2.a_2("deltas", "TEXT", false, 0, null, 1));
        _columnsFavoriteCity.put("timeZoneId", new d_2.a_2("timeZoneId", "TEXT", false, 0, null, 1));
        _columnsFavoriteCity.put("customCalculationMethod", new d_2.a_2("customCalculationMethod", "TEXT", false, 0, null, 1));
        final HashSet<d_2.c_2> _foreignKeysFavoriteCity = new HashSet<d_2.c_2>(0);
        final HashSet<d_2.e_2> _indicesFavoriteCity = new HashSet<d_2.e_2>(0);
        final d_2 _infoFavoriteCity = new d_2("favorite_city", _columnsFavoriteCity, _foreignKeysFavoriteCity, _indicesFavoriteCity);
        final d_2 _existingFavoriteCity = d_2.a(db, "favorite_city");
        // If the live table differs from the expected description, validation fails at once with
        // both descriptions in the message, and holidays is never checked.
        if (!_infoFavoriteCity.equals(_existingFavoriteCity)) {
          return new z_2.c_2(false, "favorite_city(com.brarobex.model.datasources.local.entity.FavoriteCityLegacy).\n"
                  + " Expected:\n" + _infoFavoriteCity + "\n"
                  + " Found:\n" + _existingFavoriteCity);
        }
        // Expected holidays layout, sized for its 12 columns. Any column added to the CREATE
        // statement must be added here too.
        final HashMap<String, d_2.a_2> _columnsHolidays = new HashMap<String, d_2.a_2>(12);
        _columnsHolidays.put("id", new d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsHolidays.put("code", new d_2.a_2("code", "TEXT", false, 0, null, 1));
        _columnsHolidays.put("name", new d_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsHolidays.put("description", new d_2.a_2("description", "TEXT", false, 0, null, 1));
        _columnsHolidays.put("islamicDay", new d_2.a_2("islamicDay", "INTEGER", true, 0, null, 1));
        _columnsHolidays.put("islamicMonth", new d_2.a_2("islamicMonth", "INTEGER", true, 0, null, 1));
        _columnsHolidays.put("isMutable", new d_2.a_2("isMutable", "INTEGER", true, 0, null, 1));
        _columnsHolidays.put("notificationTitle", new d_2.a_2("notificationTitle", "TEXT", false, 0, null, 1));
        _columnsHolidays.put("notificationText", new d_2.a_2("notificationText", "TEXT", false, 0, null, 1));
        _columnsHolidays.put("duration", new d_2.a_2("duration", "INTEGER", true, 0, null, 1));
        _columnsHolidays.put("isDefault", new d_2.a_2("isDefault", "INTEGER", true, 0, null, 1));
        _columnsHolidays.put("isNotificationEnabled", new d_2.a_2("isNotificationEnabled", "INTEGER", true, 0, null, 1));
        final HashSet<d_2.c_2> _foreignKeysHolidays = new HashSet<d_2.c_2>(0);
        final HashSet<d_2.e_2> _indicesHolidays = new HashSet<d_2.e_2>(0);
        final d_2 _infoHolidays = new d_2("holidays", _columnsHolidays, _foreignKeysHolidays, _indicesHolidays);
        final d_2 _existingHolidays = d_2.a(db, "holidays");
        if (!_infoHolidays.equals(_existingHolidays)) {
          return new z_2.c_2(false, "holidays(com.brarobex.model.datasources.local.entity.HolidayEntity).\n"
                  + " Expected:\n" + _infoHolidays + "\n"
                  + " Found:\n" + _existingHolidays);
        }
        // Reached only when both tables match.
        return new z_2.c_2(true, null);
      }
    }, "20c4ed375f29c4e4306ccf7dd5f63c78", "36eb86f8df55218f3f5780d9ee4a1641");
    final j_2.b_2 _sqliteConfig = j_2.b_2.a(config.a)
        .d(config.b)
        .c(_openHelper)
        .b();
    final j_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected q_2 g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists both tables, with no shadow tables or views. A new table needs its name added here.
    return new q_2(this, _shadowTablesMap, _viewTables, "favorite_city","holidays");
  }

  @Override
  public List<u0.b_2> j(
      Map<Class<? extends u0.a_2>, u0.a_2> autoMigrationSpecsMap) {
    // No automatic migrations. Arrays.asList() with no arguments gives an empty fixed-size list.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends u0.a_2>> p() {
    final HashSet<Class<? extends u0.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends u0.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> q() {
    // Maps each DAO interface to the list returned by its implementation's static method.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FavoriteCityDao.class, FavoriteCityDaoImpl.c());
    _typeConvertersMap.put(HolidayDao.class, HolidayDaoImpl.l());
    return _typeConvertersMap;
  }

  @Override
  public FavoriteCityDao getLocationDao() {
    // Fast path reads the volatile field without locking. The lock on this plus the second check
    // ensure at most one FavoriteCityDaoImpl is created.
    if (favoriteCityDao != null) {
      return favoriteCityDao;
    } else {
      synchronized(this) {
        if(favoriteCityDao == null) {
          favoriteCityDao = new FavoriteCityDaoImpl(this);
        }
        return favoriteCityDao;
      }
    }
  }

  @Override
  public HolidayDao getCityDao() {
    // Same pattern for HolidayDao. It shares the lock on this with getLocationDao, so the two
    // creations never run at the same time.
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
