/*
 * Loads every row of the favorite_city table as a list of FavoriteCityEntity through a suspending
 * call. getAll acquires a pooled statement and hands a callable to CoroutinesRoom.execute; the
 * callable looks up each column index once, then walks the cursor and copies each row into a new
 * entity. Nullable text and integer columns are checked with isNull first, integer flags become
 * booleans, and the deltas text is turned into a list through JsonLists. The cursor and the pooled
 * statement are given back in a finally block whether the mapping succeeds or throws.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.json.util.JsonLists;

import com.brarobex.model.datasources.local.entity.FavoriteCityEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Reads the favorite_city table into FavoriteCityEntity objects. Nothing in this class writes to that
 * table.
 */
public final class FavoriteCityDaoImpl implements FavoriteCityDao {
  /**
   * Database every query in this class runs against; the class only borrows it and never closes
   * it.
   */
  private final RoomDatabase __db;

  public FavoriteCityDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Returns an empty list, so no converter class has to be registered for this DAO; the deltas
   * column is decoded by a direct JsonLists call instead.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object getAll(Continuation<? super List<? extends FavoriteCityEntity>> continuation) {
    final String _sql = "SELECT * FROM favorite_city";
    // Acquires a pooled statement with zero bind arguments; it must be released once the rows are
    // read, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passed to CoroutinesRoom.execute, which cancels it if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the callable is not wrapped in a transaction; execute normally runs it on Room's
    // query executor and resumes the continuation with the returned list.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<? extends FavoriteCityEntity>>() {
      @Override
      public List<? extends FavoriteCityEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Every column index is looked up once before the loop; a missing column throws
          // IllegalArgumentException here, before any entity is built.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfGmtOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "gmtOffset");
          final int _cursorIndexOfGmt = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt");
          final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "isExternal");
          final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "isPinned");
          final int _cursorIndexOfCalculationMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "calculationMethod");
          final int _cursorIndexOfJuristicMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "juristicMethod");
          final int _cursorIndexOfAdjustingMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "adjustingMethod");
          final int _cursorIndexOfDeltas = CursorUtil.getColumnIndexOrThrow(_cursor, "deltas");
          final int _cursorIndexOfTimeZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZoneId");
          final int _cursorIndexOfCustomCalculationMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "customCalculationMethod");
          // Sized from getCount so the list does not grow during the loop; an empty table gives an
          // empty list, never null.
          final List<FavoriteCityEntity> _result = new ArrayList<FavoriteCityEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FavoriteCityEntity _item;
            _item = new FavoriteCityEntity();
            // id is read without a null check, unlike the text columns that follow.
            _item.id = _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.name = null;
            } else {
              _item.name = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfRegion)) {
              _item.region = null;
            } else {
              _item.region = _cursor.getString(_cursorIndexOfRegion);
            }
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _item.countryCode = null;
            } else {
              _item.countryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _item.latitude = null;
            } else {
              _item.latitude = _cursor.getString(_cursorIndexOfLatitude);
            }
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _item.longitude = null;
            } else {
              _item.longitude = _cursor.getString(_cursorIndexOfLongitude);
            }
            // gmtOffset and gmt are nullable integers: a NULL column stays null on the entity
            // rather than becoming 0.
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
            // Flags are stored as integers and any non-zero value maps to true, so 1 gives true
            // and 0 gives false.
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsExternal);
            _item.isExternal = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPinned);
            _item.isPinned = _tmp_1 != 0;
            // The three method columns are plain integers read with no null check.
            _item.calculationMethod = _cursor.getInt(_cursorIndexOfCalculationMethod);
            _item.juristicMethod = _cursor.getInt(_cursorIndexOfJuristicMethod);
            _item.adjustingMethod = _cursor.getInt(_cursorIndexOfAdjustingMethod);
            final String _tmp_2;
            // A NULL deltas column is passed on as null, so what an absent list becomes on the
            // entity is decided by JsonLists.parseLongList.
            if (_cursor.isNull(_cursorIndexOfDeltas)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfDeltas);
            }
            _item.deltas = JsonLists.parseLongList(_tmp_2);
            if (_cursor.isNull(_cursorIndexOfTimeZoneId)) {
              _item.timeZoneId = null;
            } else {
              _item.timeZoneId = _cursor.getString(_cursorIndexOfTimeZoneId);
            }
            if (_cursor.isNull(_cursorIndexOfCustomCalculationMethod)) {
              _item.customCalculationMethod = null;
            } else {
              _item.customCalculationMethod = _cursor.getString(_cursorIndexOfCustomCalculationMethod);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs even when a lookup or parse throws, so the pooled statement is always returned.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
