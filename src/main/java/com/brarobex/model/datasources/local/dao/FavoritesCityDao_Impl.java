/*
 * Stores and loads FavoriteCityEntity rows in the favorite_city table through a RoomDatabase. The
 * constructor builds three statement adapters once, holding the INSERT OR REPLACE, DELETE and
 * UPDATE SQL, and each adapter binds an entity's fields to its placeholders. Each write method
 * runs its adapter inside its own transaction. The two read methods acquire a pooled query, look
 * up every column index by name and copy each row into a new FavoriteCityEntity, closing the
 * cursor and releasing the query in a finally block. Placeholder numbers in the SQL and the bind
 * indexes must stay in step, and the deltas column goes through StringTypeConverter in both
 * directions.
 */
package com.brarobex.model.datasources.local.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brarobex.model.datasources.local.StringTypeConverter;
import com.brarobex.model.datasources.local.entity.FavoriteCityEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoritesCityDao_Impl implements FavoritesCityDao {
  // Database that every adapter and method works against; it supplies the transactions and runs
  // the read cursors.
  private final RoomDatabase __db;

  // Built once and shared by both insert methods, so a row whose id already exists is replaced
  // rather than rejected.
  private final EntityInsertionAdapter<FavoriteCityEntity> __insertionAdapterOfFavoriteCityEntity;

  // Deletes match on id alone, so deleteCity uses no other field of the entity.
  private final EntityDeletionOrUpdateAdapter<FavoriteCityEntity> __deletionAdapterOfFavoriteCityEntity;

  // Rewrites every column of the row whose id matches; with OR ABORT, a constraint violation
  // aborts the statement and the exception propagates out of updateCity.
  private final EntityDeletionOrUpdateAdapter<FavoriteCityEntity> __updateAdapterOfFavoriteCityEntity;

  public FavoritesCityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoriteCityEntity = new EntityInsertionAdapter<FavoriteCityEntity>(__db) {
      @Override
      public String createQuery() {
        // Sixteen placeholders, numbered 1 to 16 in this column order; bind must use the same
        // numbers, so adding a column means changing both together.
        return "INSERT OR REPLACE INTO `favorite_city` (`id`,`name`,`region`,`countryCode`,`latitude`,`longitude`,`gmtOffset`,`gmt`,`isExternal`,`isPinned`,`calculationMethod`,`juristicMethod`,`adjustingMethod`,`deltas`,`timeZoneId`,`customCalculationMethod`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteCityEntity value) {
        // id is a primitive and is always bound; with REPLACE, inserting an entity whose id
        // matches an existing row deletes that row and writes this one.
        stmt.bindLong(1, value.id);
        // Each nullable text field binds SQL NULL when the Java value is null, since bindString
        // does not accept null.
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.region == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.region);
        }
        if (value.countryCode == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.countryCode);
        }
        // Coordinates are stored as text, exactly as the entity holds them, with no numeric
        // conversion.
        if (value.latitude == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.latitude);
        }
        if (value.longitude == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.longitude);
        }
        // gmtOffset and gmt are boxed Integers: null becomes SQL NULL and any other value is
        // unboxed and stored as an integer, so null stays distinct from 0.
        if (value.gmtOffset == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.gmtOffset.intValue());
        }
        if (value.gmt == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.gmt.intValue());
        }
        // SQLite has no boolean type, so flags are stored as 1 for true and 0 for false; the read
        // methods turn any non-zero value back into true.
        final int _tmp;
        _tmp = value.isExternal ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isPinned ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        // The three method fields are primitive ints, so they are bound directly and never as
        // NULL.
        stmt.bindLong(11, value.calculationMethod);
        stmt.bindLong(12, value.juristicMethod);
        stmt.bindLong(13, value.adjustingMethod);
        final String _tmp_2;
        // The deltas list is turned into one string by StringTypeConverter; if the converter
        // returns null, the column gets NULL.
        _tmp_2 = StringTypeConverter.someObjectListToString(value.deltas);
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_2);
        }
        if (value.timeZoneId == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.timeZoneId);
        }
        if (value.customCalculationMethod == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.customCalculationMethod);
        }
      }
    };
    this.__deletionAdapterOfFavoriteCityEntity = new EntityDeletionOrUpdateAdapter<FavoriteCityEntity>(__db) {
      @Override
      public String createQuery() {
        // Only id is bound; an id that matches no row deletes nothing and raises no error.
        return "DELETE FROM `favorite_city` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteCityEntity value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfFavoriteCityEntity = new EntityDeletionOrUpdateAdapter<FavoriteCityEntity>(__db) {
      @Override
      public String createQuery() {
        // Seventeen placeholders: 1 to 16 set the columns in the same order as the insert, and 17
        // is the id in the WHERE clause.
        return "UPDATE OR ABORT `favorite_city` SET `id` = ?,`name` = ?,`region` = ?,`countryCode` = ?,`latitude` = ?,`longitude` = ?,`gmtOffset` = ?,`gmt` = ?,`isExternal` = ?,`isPinned` = ?,`calculationMethod` = ?,`juristicMethod` = ?,`adjustingMethod` = ?,`deltas` = ?,`timeZoneId` = ?,`customCalculationMethod` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteCityEntity value) {
        // Indexes 1 to 16 mirror the insert adapter's binding, so a column change must be made in
        // both bind methods.
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.region == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.region);
        }
        if (value.countryCode == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.countryCode);
        }
        if (value.latitude == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.latitude);
        }
        if (value.longitude == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.longitude);
        }
        if (value.gmtOffset == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.gmtOffset.intValue());
        }
        if (value.gmt == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.gmt.intValue());
        }
        final int _tmp;
        _tmp = value.isExternal ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isPinned ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        stmt.bindLong(11, value.calculationMethod);
        stmt.bindLong(12, value.juristicMethod);
        stmt.bindLong(13, value.adjustingMethod);
        final String _tmp_2;
        _tmp_2 = StringTypeConverter.someObjectListToString(value.deltas);
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_2);
        }
        if (value.timeZoneId == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.timeZoneId);
        }
        if (value.customCalculationMethod == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.customCalculationMethod);
        }
        // The WHERE placeholder takes the same id that was bound at index 1, so the update targets
        // the entity's own row and leaves its key unchanged; if no row has that id, nothing
        // changes.
        stmt.bindLong(17, value.id);
      }
    };
  }

  @Override
  public void insertCities(List<FavoriteCityEntity> entity) {
    // Begin, mark successful, then end: if insert throws before setTransactionSuccessful,
    // endTransaction rolls back, so a failure partway through the list leaves none of its cities
    // written.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and executes the one compiled statement once per list element; an empty list
      // executes nothing and commits an empty transaction.
      __insertionAdapterOfFavoriteCityEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertCity(FavoriteCityEntity entity) {
    __db.assertNotSuspendingTransaction();
    // A single-row write still runs in its own transaction, the same begin, success, end pattern
    // as the other write methods.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavoriteCityEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCity(FavoriteCityEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id and runs the DELETE inside the transaction opened above.
      __deletionAdapterOfFavoriteCityEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCity(FavoriteCityEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds all seventeen values and runs the UPDATE; a missing row is not treated as an
      // error.
      __updateAdapterOfFavoriteCityEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FavoriteCityEntity> getCities() {
    final String _sql = "SELECT * FROM favorite_city";
    // Borrows a query with zero argument slots from Room's pool; the finally block returns it with
    // release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for no copy of the cursor, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // if the result lacks any of these columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfGmtOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "gmtOffset");
      final int _cursorIndexOfGmt = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt");
      final int _cursorIndexOfExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "isExternal");
      final int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "isPinned");
      final int _cursorIndexOfCalculationMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "calculationMethod");
      final int _cursorIndexOfJuristicMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "juristicMethod");
      final int _cursorIndexOfAdjustingMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "adjustingMethod");
      final int _cursorIndexOfDeltas = CursorUtil.getColumnIndexOrThrow(_cursor, "deltas");
      final int _cursorIndexOfTimeZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZoneId");
      final int _cursorIndexOfCustomCalculationMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "customCalculationMethod");
      // Presized to the row count; an empty table yields an empty list, never null.
      final List<FavoriteCityEntity> _result = new ArrayList<FavoriteCityEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavoriteCityEntity _item;
        _item = new FavoriteCityEntity();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.region = _cursor.getString(_cursorIndexOfRegion);
        _item.countryCode = _cursor.getString(_cursorIndexOfCountryCode);
        _item.latitude = _cursor.getString(_cursorIndexOfLatitude);
        _item.longitude = _cursor.getString(_cursorIndexOfLongitude);
        // Checked with isNull first because getInt cannot report NULL; without this check, a
        // stored NULL would come back as a number instead of null.
        if (_cursor.isNull(_cursorIndexOfGmtOffset)) {
          _item.gmtOffset = null;
        } else {
          _item.gmtOffset = _cursor.getInt(_cursorIndexOfGmtOffset);
        }
        if (_cursor.isNull(_cursorIndexOfGmt)) {
          _item.gmt = null;
        } else {
          _item.gmt = _cursor.getInt(_cursorIndexOfGmt);
        }
        final int _tmp;
        // Any non-zero value reads as true, the reverse of the 1/0 binding in the insert and
        // update adapters.
        _tmp = _cursor.getInt(_cursorIndexOfExternal);
        _item.isExternal = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPinned);
        _item.isPinned = _tmp_1 != 0;
        _item.calculationMethod = _cursor.getInt(_cursorIndexOfCalculationMethod);
        _item.juristicMethod = _cursor.getInt(_cursorIndexOfJuristicMethod);
        _item.adjustingMethod = _cursor.getInt(_cursorIndexOfAdjustingMethod);
        // Parses the stored string back into the list through StringTypeConverter, the inverse of
        // the call used when binding.
        _item.deltas = StringTypeConverter.stringToSomeObjectList(_cursor.getString(_cursorIndexOfDeltas));
        _item.timeZoneId = _cursor.getString(_cursorIndexOfTimeZoneId);
        _item.customCalculationMethod = _cursor.getString(_cursorIndexOfCustomCalculationMethod);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when a column lookup or row
      // conversion throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FavoriteCityEntity getCityById(int id) {
    final String _sql = "SELECT * FROM favorite_city WHERE id = ?";
    // One argument slot, filled at index 1 before the query runs; for id 5 the statement executes
    // as WHERE id = 5.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfGmtOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "gmtOffset");
      final int _cursorIndexOfGmt = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt");
      final int _cursorIndexOfExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "isExternal");
      final int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "isPinned");
      final int _cursorIndexOfCalculationMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "calculationMethod");
      final int _cursorIndexOfJuristicMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "juristicMethod");
      final int _cursorIndexOfAdjustingMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "adjustingMethod");
      final int _cursorIndexOfDeltas = CursorUtil.getColumnIndexOrThrow(_cursor, "deltas");
      final int _cursorIndexOfTimeZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZoneId");
      final int _cursorIndexOfCustomCalculationMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "customCalculationMethod");
      final FavoriteCityEntity _result;
      // Only the first row is read, and any further rows are ignored; with no matching row the
      // method returns null, so callers must handle a null result.
      if (_cursor.moveToFirst()) {
        _result = new FavoriteCityEntity();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.region = _cursor.getString(_cursorIndexOfRegion);
        _result.countryCode = _cursor.getString(_cursorIndexOfCountryCode);
        _result.latitude = _cursor.getString(_cursorIndexOfLatitude);
        _result.longitude = _cursor.getString(_cursorIndexOfLongitude);
        if (_cursor.isNull(_cursorIndexOfGmtOffset)) {
          _result.gmtOffset = null;
        } else {
          _result.gmtOffset = _cursor.getInt(_cursorIndexOfGmtOffset);
        }
        if (_cursor.isNull(_cursorIndexOfGmt)) {
          _result.gmt = null;
        } else {
          _result.gmt = _cursor.getInt(_cursorIndexOfGmt);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfExternal);
        _result.isExternal = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPinned);
        _result.isPinned = _tmp_1 != 0;
        _result.calculationMethod = _cursor.getInt(_cursorIndexOfCalculationMethod);
        _result.juristicMethod = _cursor.getInt(_cursorIndexOfJuristicMethod);
        _result.adjustingMethod = _cursor.getInt(_cursorIndexOfAdjustingMethod);
        _result.deltas = StringTypeConverter.stringToSomeObjectList(_cursor.getString(_cursorIndexOfDeltas));
        _result.timeZoneId = _cursor.getString(_cursorIndexOfTimeZoneId);
        _result.customCalculationMethod = _cursor.getString(_cursorIndexOfCustomCalculationMethod);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
