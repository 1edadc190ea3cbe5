/*
 * Maps City rows and RawPrayerDay rows between SQLite and their Kotlin objects for the
 * coroutine-based CityRepository. Each City's nested location, offsets, calculation and custom
 * period are flattened into one 26-column row, and each prayer day's date and six times into
 * month, day, hour and minute columns. Adapters and delete statements are built once in the
 * constructor and reused by every call, so the column order in each SQL string must stay in step
 * with the bind indexes. Each write runs in its own transaction, while the two fetches map cursor
 * rows into objects under a cancellation signal.
 */
package app.prayer.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import calculation.AsrMethod;
import calculation.Adjustment;
import calculation.CalculationMethod;
import calculation.CustomPeriod;
import com.brarobex.city.Calculation;
import com.brarobex.city.City;
import com.brarobex.city.Coordinates;
import com.brarobex.city.MidnightMethod;
import com.brarobex.city.PrayerOffset;

import brarobex.schedule.RawPrayerDay;

import app.time.MonthDay;
import app.time.RawTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CityDaoImpl extends CityRepository {
  // Database that every adapter and statement below is bound to; all transactions in this class
  // begin and end on it.
  private final RoomDatabase __db;

  // Writes a whole City as one row and replaces a conflicting row instead of failing; shared by
  // insertCity and insertCities.
  private final EntityInsertionAdapter<City> __insertionAdapterOfCity;

  // Writes prayer days and fails on a conflicting row; because insertPrayerDays runs it inside a
  // transaction, a failure undoes the whole batch.
  private final EntityInsertionAdapter<RawPrayerDay> __insertionAdapterOfRawPrayerDay;

  // Rewrites every column of the City row whose id matches the entity's id; used only by
  // updateCity.
  private final EntityDeletionOrUpdateAdapter<City> __updateAdapterOfCity;

  // Delete statements are compiled once and lent out through acquire; each caller hands its
  // statement back with release in a finally block so later calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRawPrayerDays;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRawPrayerDaysByCity;

  // Turns the enum-typed fields into strings for binding and back into enums when reading; both
  // insert and update adapters and fetchCity share this one instance.
  private final EnumConverter converters = new EnumConverter();

  // Builds all adapters and delete statements up front; none of them touches the database until a
  // method below uses it.
  public CityDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCity = new EntityInsertionAdapter<City>(__db) {
      @Override
      protected String createQuery() {
        // The 26 columns listed here fix the bind indexes used in bind below: 1 id, 2 to 4 the
        // text fields, 5 calculated, 6 midnight method, 7 and 8 location, 9 to 13 offsets, and 14
        // to 26 the calculation with its custom period.
        return "INSERT OR REPLACE INTO `City` (`id`,`name`,`countryCode`,`zoneId`,`calculated`,`midnightMethod`,`latitude`,`longitude`,`fajr`,`zuhr`,`asr`,`maghrib`,`isha`,`calculationMethod`,`asrMethod`,`adjustment`,`fajrValue`,`fajrType`,`ishaValue`,`ishaType`,`periodEnabled`,`dayOfStart`,`monthOfStart`,`dayOfEnd`,`monthOfEnd`,`defaultCalculationMethod`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, City value) {
        // The id is a primitive and is always bound, so it never goes in as NULL.
        stmt.bindLong(1, value.getId());
        // Nullable text is bound as SQL NULL instead of being passed to bindString.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCountryCode());
        }
        if (value.getZoneId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getZoneId());
        }
        // Booleans are stored as 1 or 0; fetchCity reads any non-zero value back as true.
        final int _tmp = value.isCalculated() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        // A converter result of null is stored as NULL, so this column holds either the
        // converter's string or nothing.
        final String _tmp_1 = converters.stringFromMidnightMethod(value.getMidnightMethod());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        // A null embedded object still has to fill its columns, so both coordinates get NULL;
        // every slot from 1 to 26 is bound on every path through this method.
        final Coordinates _tmpLocation = value.getLocation();
        if (_tmpLocation != null) {
          stmt.bindDouble(7, _tmpLocation.getLatitude());
          stmt.bindDouble(8, _tmpLocation.getLongitude());
        } else {
          stmt.bindNull(7);
          stmt.bindNull(8);
        }
        // Offsets for the five prayers fill slots 9 to 13 in prayer order, and all five become
        // NULL together when the PrayerOffset is null.
        final PrayerOffset _tmpPrayerOffset = value.getPrayerOffset();
        if (_tmpPrayerOffset != null) {
          stmt.bindLong(9, _tmpPrayerOffset.getFajr());
          stmt.bindLong(10, _tmpPrayerOffset.getZuhr());
          stmt.bindLong(11, _tmpPrayerOffset.getAsr());
          stmt.bindLong(12, _tmpPrayerOffset.getMaghrib());
          stmt.bindLong(13, _tmpPrayerOffset.getIsha());
        } else {
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
        }
        // Calculation covers slots 14 to 26 and nests CustomPeriod in 17 to 26, so a null
        // Calculation nulls all thirteen while a null CustomPeriod nulls only its ten.
        final Calculation _tmpCalculation = value.getCalculation();
        if (_tmpCalculation != null) {
          final String _tmp_2 = converters.stringFromCalculationMethod(_tmpCalculation.getCalculationMethod());
          if (_tmp_2 == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmp_2);
          }
          // The asr method is written through stringFromCity; fetchCity reads it back with
          // parseCity, and the two must stay paired.
          final String _tmp_3 = converters.stringFromCity(_tmpCalculation.getAsrMethod());
          if (_tmp_3 == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmp_3);
          }
          final String _tmp_4 = converters.stringFromAdjustment(_tmpCalculation.getAdjustment());
          if (_tmp_4 == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmp_4);
          }
          // A present Calculation may still lack a CustomPeriod; then 14 to 16 keep their values
          // and only 17 to 26 become NULL.
          final CustomPeriod _tmpCustomMethod = _tmpCalculation.getCustomMethod();
          if (_tmpCustomMethod != null) {
            // Threshold values are bound as doubles here and read back as floats by fetchCity.
            stmt.bindDouble(17, _tmpCustomMethod.getFajrValue());
            final String _tmp_5 = converters.stringFromAdjustMode(_tmpCustomMethod.getFajrType());
            if (_tmp_5 == null) {
              stmt.bindNull(18);
            } else {
              stmt.bindString(18, _tmp_5);
            }
            stmt.bindDouble(19, _tmpCustomMethod.getIshaValue());
            final String _tmp_6 = converters.stringFromAdjustMode(_tmpCustomMethod.getIshaType());
            if (_tmp_6 == null) {
              stmt.bindNull(20);
            } else {
              stmt.bindString(20, _tmp_6);
            }
            // periodEnabled follows the same 1 or 0 rule as calculated.
            final int _tmp_7 = _tmpCustomMethod.isPeriodEnabled() ? 1 : 0;
            stmt.bindLong(21, _tmp_7);
            // Start and end day and month are bound as plain numbers in slots 22 to 25, and
            // fetchCity passes them back to CustomPeriod in this same order.
            stmt.bindLong(22, _tmpCustomMethod.getDayOfStart());
            stmt.bindLong(23, _tmpCustomMethod.getMonthOfStart());
            stmt.bindLong(24, _tmpCustomMethod.getDayOfEnd());
            stmt.bindLong(25, _tmpCustomMethod.getMonthOfEnd());
            // The default method uses the same converter as slot 14, so both columns share one
            // string form.
            final String _tmp_8 = converters.stringFromCalculationMethod(_tmpCustomMethod.getDefaultCalculationMethod());
            if (_tmp_8 == null) {
              stmt.bindNull(26);
            } else {
              stmt.bindString(26, _tmp_8);
            }
          } else {
            stmt.bindNull(17);
            stmt.bindNull(18);
            stmt.bindNull(19);
            stmt.bindNull(20);
            stmt.bindNull(21);
            stmt.bindNull(22);
            stmt.bindNull(23);
            stmt.bindNull(24);
            stmt.bindNull(25);
            stmt.bindNull(26);
          }
        } else {
          // With no Calculation, all thirteen slots 14 to 26 are NULL; this is the exact case that
          // fetchCity maps back to a null Calculation.
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
        }
      }
    };
    // Insert adapter for prayer days; insertPrayerDays passes it a whole list at once.
    this.__insertionAdapterOfRawPrayerDay = new EntityInsertionAdapter<RawPrayerDay>(__db) {
      @Override
      protected String createQuery() {
        // A row that breaks a constraint makes the insert throw instead of replacing anything.
        // Bind slots: 1 id, 2 cityId, 3 and 4 month and day, then hour and minute pairs for fajr 5
        // and 6, sunrise 7 and 8, zuhr 9 and 10, asr 11 and 12, maghrib 13 and 14, isha 15 and 16.
        return "INSERT OR ABORT INTO `RawPrayerDay` (`id`,`cityId`,`month`,`day`,`fajrhour`,`fajrminute`,`sunrisehour`,`sunriseminute`,`zuhrhour`,`zuhrminute`,`asrhour`,`asrminute`,`maghribhour`,`maghribminute`,`ishahour`,`ishaminute`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, RawPrayerDay value) {
        // The id is a nullable Long, so a day without an id is written with NULL in slot 1.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // cityId is always bound; it is the column that deleteCityDays and fetchPrayerDays filter
        // on.
        stmt.bindLong(2, value.getCityId());
        // Each embedded value fills two slots, so a null date or time writes NULL into both; for
        // example a null sunrise binds NULL at 7 and at 8.
        final MonthDay _tmpRawDate = value.getRawDate();
        if (_tmpRawDate != null) {
          stmt.bindLong(3, _tmpRawDate.getMonth());
          stmt.bindLong(4, _tmpRawDate.getDay());
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
        }
        final RawTime _tmpRawFajr = value.getRawFajr();
        if (_tmpRawFajr != null) {
          stmt.bindLong(5, _tmpRawFajr.getHour());
          stmt.bindLong(6, _tmpRawFajr.getMinute());
        } else {
          stmt.bindNull(5);
          stmt.bindNull(6);
        }
        final RawTime _tmpRawSunrise = value.getRawSunrise();
        if (_tmpRawSunrise != null) {
          stmt.bindLong(7, _tmpRawSunrise.getHour());
          stmt.bindLong(8, _tmpRawSunrise.getMinute());
        } else {
          stmt.bindNull(7);
          stmt.bindNull(8);
        }
        final RawTime _tmpRawZuhr = value.getRawZuhr();
        if (_tmpRawZuhr != null) {
          stmt.bindLong(9, _tmpRawZuhr.getHour());
          stmt.bindLong(10, _tmpRawZuhr.getMinute());
        } else {
          stmt.bindNull(9);
          stmt.bindNull(10);
        }
        final RawTime _tmpRawAsr = value.getRawAsr();
        if (_tmpRawAsr != null) {
          stmt.bindLong(11, _tmpRawAsr.getHour());
          stmt.bindLong(12, _tmpRawAsr.getMinute());
        } else {
          stmt.bindNull(11);
          stmt.bindNull(12);
        }
        final RawTime _tmpRawMaghrib = value.getRawMaghrib();
        if (_tmpRawMaghrib != null) {
          stmt.bindLong(13, _tmpRawMaghrib.getHour());
          stmt.bindLong(14, _tmpRawMaghrib.getMinute());
        } else {
          stmt.bindNull(13);
          stmt.bindNull(14);
        }
        // Isha fills the last two slots, 15 and 16, matching the end of the column list.
        final RawTime _tmpRawIsha = value.getRawIsha();
        if (_tmpRawIsha != null) {
          stmt.bindLong(15, _tmpRawIsha.getHour());
          stmt.bindLong(16, _tmpRawIsha.getMinute());
        } else {
          stmt.bindNull(15);
          stmt.bindNull(16);
        }
      }
    };
    // Update adapter for City; its handle call runs the statement below once per entity.
    this.__updateAdapterOfCity = new EntityDeletionOrUpdateAdapter<City>(__db) {
      @Override
      protected String createQuery() {
        // Slots 1 to 26 carry the new values in the same order as the insert, and slot 27 is the
        // id in the WHERE clause. If no row has that id, no row changes and no error is raised.
        return "UPDATE OR ABORT `City` SET `id` = ?,`name` = ?,`countryCode` = ?,`zoneId` = ?,`calculated` = ?,`midnightMethod` = ?,`latitude` = ?,`longitude` = ?,`fajr` = ?,`zuhr` = ?,`asr` = ?,`maghrib` = ?,`isha` = ?,`calculationMethod` = ?,`asrMethod` = ?,`adjustment` = ?,`fajrValue` = ?,`fajrType` = ?,`ishaValue` = ?,`ishaType` = ?,`periodEnabled` = ?,`dayOfStart` = ?,`monthOfStart` = ?,`dayOfEnd` = ?,`monthOfEnd` = ?,`defaultCalculationMethod` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, City value) {
        // Slots 1 to 26 repeat the insert adapter's binding exactly, so a column change has to be
        // made in both places.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCountryCode());
        }
        if (value.getZoneId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getZoneId());
        }
        final int _tmp = value.isCalculated() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final String _tmp_1 = converters.stringFromMidnightMethod(value.getMidnightMethod());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        final Coordinates _tmpLocation = value.getLocation();
        if (_tmpLocation != null) {
          stmt.bindDouble(7, _tmpLocation.getLatitude());
          stmt.bindDouble(8, _tmpLocation.getLongitude());
        } else {
          stmt.bindNull(7);
          stmt.bindNull(8);
        }
        final PrayerOffset _tmpPrayerOffset = value.getPrayerOffset();
        if (_tmpPrayerOffset != null) {
          stmt.bindLong(9, _tmpPrayerOffset.getFajr());
          stmt.bindLong(10, _tmpPrayerOffset.getZuhr());
          stmt.bindLong(11, _tmpPrayerOffset.getAsr());
          stmt.bindLong(12, _tmpPrayerOffset.getMaghrib());
          stmt.bindLong(13, _tmpPrayerOffset.getIsha());
        } else {
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
        }
        final Calculation _tmpCalculation = value.getCalculation();
        if (_tmpCalculation != null) {
          final String _tmp_2 = converters.stringFromCalculationMethod(_tmpCalculation.getCalculationMethod());
          if (_tmp_2 == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmp_2);
          }
          final String _tmp_3 = converters.stringFromCity(_tmpCalculation.getAsrMethod());
          if (_tmp_3 == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmp_3);
          }
          final String _tmp_4 = converters.stringFromAdjustment(_tmpCalculation.getAdjustment());
          if (_tmp_4 == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmp_4);
          }
          final CustomPeriod _tmpCustomMethod = _tmpCalculation.getCustomMethod();
          if (_tmpCustomMethod != null) {
            stmt.bindDouble(17, _tmpCustomMethod.getFajrValue());
            final String _tmp_5 = converters.stringFromAdjustMode(_tmpCustomMethod.getFajrType());
            if (_tmp_5 == null) {
              stmt.bindNull(18);
            } else {
              stmt.bindString(18, _tmp_5);
            }
            stmt.bindDouble(19, _tmpCustomMethod.getIshaValue());
            final String _tmp_6 = converters.stringFromAdjustMode(_tmpCustomMethod.getIshaType());
            if (_tmp_6 == null) {
              stmt.bindNull(20);
            } else {
              stmt.bindString(20, _tmp_6);
            }
            final int _tmp_7 = _tmpCustomMethod.isPeriodEnabled() ? 1 : 0;
            stmt.bindLong(21, _tmp_7);
            stmt.bindLong(22, _tmpCustomMethod.getDayOfStart());
            stmt.bindLong(23, _tmpCustomMethod.getMonthOfStart());
            stmt.bindLong(24, _tmpCustomMethod.getDayOfEnd());
            stmt.bindLong(25, _tmpCustomMethod.getMonthOfEnd());
            final String _tmp_8 = converters.stringFromCalculationMethod(_tmpCustomMethod.getDefaultCalculationMethod());
            if (_tmp_8 == null) {
              stmt.bindNull(26);
            } else {
              stmt.bindString(26, _tmp_8);
            }
          } else {
            stmt.bindNull(17);
            stmt.bindNull(18);
            stmt.bindNull(19);
            stmt.bindNull(20);
            stmt.bindNull(21);
            stmt.bindNull(22);
            stmt.bindNull(23);
            stmt.bindNull(24);
            stmt.bindNull(25);
            stmt.bindNull(26);
          }
        } else {
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
        }
        // Slot 27 feeds WHERE id = ?; it is the same id as slot 1, so the row keeps its key, for
        // example a City with id 5 binds 5 twice and rewrites row 5.
        stmt.bindLong(27, value.getId());
      }
    };
    // This statement touches only the City table; prayer days for the same id are removed
    // separately through deleteCityDays.
    this.__preparedStmtOfDeleteCity = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        final String _query = "DELETE FROM City WHERE id =?";
        return _query;
      }
    };
    // Has no placeholder and empties RawPrayerDay for every city; it is the statement behind
    // deleteAll.
    this.__preparedStmtOfDeleteAllRawPrayerDays = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        final String _query = "DELETE FROM RawPrayerDay";
        return _query;
      }
    };
    // Removes the prayer days of one city and leaves its City row in place.
    this.__preparedStmtOfDeleteRawPrayerDaysByCity = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        final String _query = "DELETE FROM RawPrayerDay WHERE cityId =?";
        return _query;
      }
    };
  }

  // Seen from Java, a suspend function returns Object: either Unit or the coroutine suspension
  // marker. The true flag tells Room the work writes, and the explicit begin, mark-success and end
  // order means an exception from insert skips setTransactionSuccessful so endTransaction rolls
  // the change back.
  @Override
  public Object insertCity(final City city, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCity.insert(city);
          // Marking success before endTransaction is what makes endTransaction commit; without it
          // the insert would be discarded.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts the whole list in one transaction, so either every city is written or, if one insert
  // throws, none are. An empty list opens and commits a transaction that writes no rows.
  @Override
  public Object insertCities(final List<City> cities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCity.insert(cities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // One transaction for the batch: if a conflict makes, say, the 40th day throw, the transaction
  // is never marked successful and the 39 days already inserted are rolled back too.
  @Override
  public Object insertPrayerDays(final List<RawPrayerDay> data,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __insertionAdapterOfRawPrayerDay.insert(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Runs the update adapter inside a transaction; the affected-row count it returns is not used,
  // so updating an id with no row completes normally.
  @Override
  public Object updateCity(final City city, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // handle binds all 27 slots through the adapter and executes the UPDATE for this one
          // city.
          __updateAdapterOfCity.handle(city);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Binds the id before the transaction starts and releases the statement after endTransaction,
  // inside the finally block, so it is handed back even when the delete throws.
  @Override
  public Object deleteCity(final int cityId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // Borrows the shared DELETE statement; it must be released below before another call can
        // reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCity.acquire();
        _stmt.bindLong(1, cityId);
        __db.beginTransaction();
        try {
          // The number of deleted rows is not used; an unknown id simply deletes nothing and still
          // commits.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteCity.release(_stmt);
        }
      }
    }, $completion);
  }

  // Clears RawPrayerDay rows for all cities; City rows are left as they are. No argument is bound
  // because the statement has no placeholder.
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // Follows the same acquire, transaction, then release order as deleteCity.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRawPrayerDays.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllRawPrayerDays.release(_stmt);
        }
      }
    }, $completion);
  }

  // Same acquire, bind, transaction and release order as deleteCity, but matched against
  // RawPrayerDay.cityId, so only that city's days are removed.
  @Override
  public Object deleteCityDays(final int cityId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRawPrayerDaysByCity.acquire();
        _stmt.bindLong(1, cityId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteRawPrayerDaysByCity.release(_stmt);
        }
      }
    }, $completion);
  }

  // Reads one City by id, or null when no row matches. The query is taken from Room's pool with
  // one argument slot and bound before execution; the read runs without a transaction, since the
  // false flag marks it as a read.
  @Override
  public Object fetchCity(final int cityId, final Continuation<? super City> $completion) {
    final String _sql = "SELECT * FROM City WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cityId);
    // The cancellation signal lets cancelling the calling coroutine stop the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<City>() {
      @Override
      public City call() {
        // Column indexes are looked up by name from SELECT *, so the table's physical column order
        // does not matter, but a missing column throws here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneId");
          final int _cursorIndexOfCalculated = CursorUtil.getColumnIndexOrThrow(_cursor, "calculated");
          final int _cursorIndexOfMidnightMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "midnightMethod");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfFajr = CursorUtil.getColumnIndexOrThrow(_cursor, "fajr");
          final int _cursorIndexOfZuhr = CursorUtil.getColumnIndexOrThrow(_cursor, "zuhr");
          final int _cursorIndexOfAsr = CursorUtil.getColumnIndexOrThrow(_cursor, "asr");
          final int _cursorIndexOfMaghrib = CursorUtil.getColumnIndexOrThrow(_cursor, "maghrib");
          final int _cursorIndexOfIsha = CursorUtil.getColumnIndexOrThrow(_cursor, "isha");
          final int _cursorIndexOfCalculationMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "calculationMethod");
          final int _cursorIndexOfAsrMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "asrMethod");
          final int _cursorIndexOfAdjustment = CursorUtil.getColumnIndexOrThrow(_cursor, "adjustment");
          final int _cursorIndexOfFajrValue = CursorUtil.getColumnIndexOrThrow(_cursor, "fajrValue");
          final int _cursorIndexOfFajrType = CursorUtil.getColumnIndexOrThrow(_cursor, "fajrType");
          final int _cursorIndexOfIshaValue = CursorUtil.getColumnIndexOrThrow(_cursor, "ishaValue");
          final int _cursorIndexOfIshaType = CursorUtil.getColumnIndexOrThrow(_cursor, "ishaType");
          final int _cursorIndexOfPeriodEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "periodEnabled");
          final int _cursorIndexOfDayOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dayOfStart");
          final int _cursorIndexOfMonthOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "monthOfStart");
          final int _cursorIndexOfDayOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "dayOfEnd");
          final int _cursorIndexOfMonthOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "monthOfEnd");
          final int _cursorIndexOfDefaultCalculationMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultCalculationMethod");
          final City _result;
          // Only the first row is read; any further rows the cursor holds are ignored.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final String _tmpZoneId;
            if (_cursor.isNull(_cursorIndexOfZoneId)) {
              _tmpZoneId = null;
            } else {
              _tmpZoneId = _cursor.getString(_cursorIndexOfZoneId);
            }
            final boolean _tmpCalculated;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCalculated);
            // Any non-zero integer becomes true and 0 becomes false, mirroring the 1 or 0 written
            // by both adapters.
            _tmpCalculated = _tmp != 0;
            final MidnightMethod _tmpMidnightMethod;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMidnightMethod)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfMidnightMethod);
            }
            // The converter receives null for a NULL column and decides the resulting enum value
            // itself.
            _tmpMidnightMethod = converters.parseMidnightMethod(_tmp_1);
            // Location and offsets are built on every read, with no null check on their columns,
            // unlike Calculation below.
            final Coordinates _tmpLocation;
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            _tmpLocation = new Coordinates(_tmpLatitude,_tmpLongitude);
            final PrayerOffset _tmpPrayerOffset;
            final int _tmpFajr;
            _tmpFajr = _cursor.getInt(_cursorIndexOfFajr);
            final int _tmpZuhr;
            _tmpZuhr = _cursor.getInt(_cursorIndexOfZuhr);
            final int _tmpAsr;
            _tmpAsr = _cursor.getInt(_cursorIndexOfAsr);
            final int _tmpMaghrib;
            _tmpMaghrib = _cursor.getInt(_cursorIndexOfMaghrib);
            final int _tmpIsha;
            _tmpIsha = _cursor.getInt(_cursorIndexOfIsha);
            _tmpPrayerOffset = new PrayerOffset(_tmpFajr,_tmpZuhr,_tmpAsr,_tmpMaghrib,_tmpIsha);
            final Calculation _tmpCalculation;
            // Calculation is null only when all thirteen columns from calculationMethod to
            // defaultCalculationMethod are NULL, which is exactly what the adapters write for a
            // null Calculation; a single non-null column, for example only adjustment, is enough
            // to build one.
            if ((_cursor.isNull(_cursorIndexOfCalculationMethod) && _cursor.isNull(_cursorIndexOfAsrMethod) && _cursor.isNull(_cursorIndexOfAdjustment) && _cursor.isNull(_cursorIndexOfFajrValue) && _cursor.isNull(_cursorIndexOfFajrType) && _cursor.isNull(_cursorIndexOfIshaValue) && _cursor.isNull(_cursorIndexOfIshaType) && _cursor.isNull(_cursorIndexOfPeriodEnabled) && _cursor.isNull(_cursorIndexOfDayOfStart) && _cursor.isNull(_cursorIndexOfMonthOfStart) && _cursor.isNull(_cursorIndexOfDayOfEnd) && _cursor.isNull(_cursorIndexOfMonthOfEnd) && _cursor.isNull(_cursorIndexOfDefaultCalculationMethod))) {
              _tmpCalculation = null;
            } else {
              final CalculationMethod _tmpCalculationMethod;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfCalculationMethod)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfCalculationMethod);
              }
              _tmpCalculationMethod = converters.parseCalculationMethod(_tmp_2);
              final AsrMethod _tmpAsrMethod;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfAsrMethod)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfAsrMethod);
              }
              // The asr method is read back through parseCity, the counterpart of the
              // stringFromCity call made when writing.
              _tmpAsrMethod = converters.parseCity(_tmp_3);
              final Adjustment _tmpAdjustment;
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfAdjustment)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfAdjustment);
              }
              _tmpAdjustment = converters.parseAdjustment(_tmp_4);
              // Once a Calculation is built, its CustomPeriod is always built as well, from the
              // columns fajrValue to defaultCalculationMethod; the float and int columns among
              // them are read with no null check of their own.
              final CustomPeriod _tmpCustomMethod;
              final float _tmpFajrValue;
              _tmpFajrValue = _cursor.getFloat(_cursorIndexOfFajrValue);
              final CustomPeriod.AdjustMode _tmpFajrType;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfFajrType)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfFajrType);
              }
              _tmpFajrType = converters.parseAdjustMode(_tmp_5);
              final float _tmpIshaValue;
              _tmpIshaValue = _cursor.getFloat(_cursorIndexOfIshaValue);
              final CustomPeriod.AdjustMode _tmpIshaType;
              final String _tmp_6;
              if (_cursor.isNull(_cursorIndexOfIshaType)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfIshaType);
              }
              _tmpIshaType = converters.parseAdjustMode(_tmp_6);
              final boolean _tmpPeriodEnabled;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfPeriodEnabled);
              _tmpPeriodEnabled = _tmp_7 != 0;
              final int _tmpDayOfStart;
              _tmpDayOfStart = _cursor.getInt(_cursorIndexOfDayOfStart);
              final int _tmpMonthOfStart;
              _tmpMonthOfStart = _cursor.getInt(_cursorIndexOfMonthOfStart);
              final int _tmpDayOfEnd;
              _tmpDayOfEnd = _cursor.getInt(_cursorIndexOfDayOfEnd);
              final int _tmpMonthOfEnd;
              _tmpMonthOfEnd = _cursor.getInt(_cursorIndexOfMonthOfEnd);
              final CalculationMethod _tmpDefaultCalculationMethod;
              final String _tmp_8;
              if (_cursor.isNull(_cursorIndexOfDefaultCalculationMethod)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getString(_cursorIndexOfDefaultCalculationMethod);
              }
              _tmpDefaultCalculationMethod = converters.parseCalculationMethod(_tmp_8);
              _tmpCustomMethod = new CustomPeriod(_tmpFajrValue,_tmpFajrType,_tmpIshaValue,_tmpIshaType,_tmpPeriodEnabled,_tmpDayOfStart,_tmpMonthOfStart,_tmpDayOfEnd,_tmpMonthOfEnd,_tmpDefaultCalculationMethod);
              _tmpCalculation = new Calculation(_tmpCalculationMethod,_tmpAsrMethod,_tmpAdjustment,_tmpCustomMethod);
            }
            // The constructor order differs from the column order: location comes before
            // countryCode and zoneId, and calculated comes after the offsets.
            _result = new City(_tmpId,_tmpName,_tmpLocation,_tmpCountryCode,_tmpZoneId,_tmpPrayerOffset,_tmpCalculated,_tmpCalculation,_tmpMidnightMethod);
          } else {
            // No matching row gives null rather than an exception.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even if mapping throws, which
          // returns the query object to Room's pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns every prayer day of one city sorted by month and then day, so 31 January comes before
  // 1 February. An unknown city gives an empty list, never null, and the query runs outside a
  // transaction with the same cancellation setup as fetchCity.
  @Override
  public Object fetchPrayerDays(final int cityId,
      final Continuation<? super List<RawPrayerDay>> $completion) {
    final String _sql = "SELECT * FROM RawPrayerDay WHERE cityId =? ORDER BY month, day";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cityId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RawPrayerDay>>() {
      @Override
      public List<RawPrayerDay> call() {
        // Indexes are looked up by name from SELECT *; a missing column throws before any row is
        // read.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
          final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
          final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
          final int _cursorIndexOfFajr = CursorUtil.getColumnIndexOrThrow(_cursor, "fajrhour");
          final int _cursorIndexOfFajr_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fajrminute");
          final int _cursorIndexOfSunrise = CursorUtil.getColumnIndexOrThrow(_cursor, "sunrisehour");
          final int _cursorIndexOfSunrise_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sunriseminute");
          final int _cursorIndexOfZuhr = CursorUtil.getColumnIndexOrThrow(_cursor, "zuhrhour");
          final int _cursorIndexOfZuhr_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "zuhrminute");
          final int _cursorIndexOfAsr = CursorUtil.getColumnIndexOrThrow(_cursor, "asrhour");
          final int _cursorIndexOfAsr_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "asrminute");
          final int _cursorIndexOfMaghrib = CursorUtil.getColumnIndexOrThrow(_cursor, "maghribhour");
          final int _cursorIndexOfMaghrib_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "maghribminute");
          final int _cursorIndexOfIsha = CursorUtil.getColumnIndexOrThrow(_cursor, "ishahour");
          final int _cursorIndexOfIsha_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ishaminute");
          // The list is presized to the cursor's row count, and rows are appended in the cursor's
          // sorted order.
          final List<RawPrayerDay> _result = new ArrayList<RawPrayerDay>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RawPrayerDay _item;
            final Long _tmpId;
            // A NULL id is kept as a null Long, matching how the insert adapter writes a missing
            // id.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final int _tmpCityId;
            _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
            final MonthDay _tmpRawDate;
            final int _tmpMonth;
            _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
            final int _tmpDay;
            _tmpDay = _cursor.getInt(_cursorIndexOfDay);
            // The date is built on every row from month and day with no null check.
            _tmpRawDate = new MonthDay(_tmpMonth,_tmpDay);
            final RawTime _tmpRawFajr;
            // Fajr, sunrise, maghrib and isha are null only when both hour and minute are NULL; if
            // either column holds a value, a RawTime is built from both.
            if (!(_cursor.isNull(_cursorIndexOfFajr) && _cursor.isNull(_cursorIndexOfFajr_1))) {
              final int _tmpHour;
              _tmpHour = _cursor.getInt(_cursorIndexOfFajr);
              final int _tmpMinute;
              _tmpMinute = _cursor.getInt(_cursorIndexOfFajr_1);
              _tmpRawFajr = new RawTime(_tmpHour,_tmpMinute);
            }  else  {
              _tmpRawFajr = null;
            }
            final RawTime _tmpRawSunrise;
            if (!(_cursor.isNull(_cursorIndexOfSunrise) && _cursor.isNull(_cursorIndexOfSunrise_1))) {
              final int _tmpHour_1;
              _tmpHour_1 = _cursor.getInt(_cursorIndexOfSunrise);
              final int _tmpMinute_1;
              _tmpMinute_1 = _cursor.getInt(_cursorIndexOfSunrise_1);
              _tmpRawSunrise = new RawTime(_tmpHour_1,_tmpMinute_1);
            }  else  {
              _tmpRawSunrise = null;
            }
            // Zuhr and asr have no null check and are always built from their two columns.
            final RawTime _tmpRawZuhr;
            final int _tmpHour_2;
            _tmpHour_2 = _cursor.getInt(_cursorIndexOfZuhr);
            final int _tmpMinute_2;
            _tmpMinute_2 = _cursor.getInt(_cursorIndexOfZuhr_1);
            _tmpRawZuhr = new RawTime(_tmpHour_2,_tmpMinute_2);
            final RawTime _tmpRawAsr;
            final int _tmpHour_3;
            _tmpHour_3 = _cursor.getInt(_cursorIndexOfAsr);
            final int _tmpMinute_3;
            _tmpMinute_3 = _cursor.getInt(_cursorIndexOfAsr_1);
            _tmpRawAsr = new RawTime(_tmpHour_3,_tmpMinute_3);
            final RawTime _tmpRawMaghrib;
            if (!(_cursor.isNull(_cursorIndexOfMaghrib) && _cursor.isNull(_cursorIndexOfMaghrib_1))) {
              final int _tmpHour_4;
              _tmpHour_4 = _cursor.getInt(_cursorIndexOfMaghrib);
              final int _tmpMinute_4;
              _tmpMinute_4 = _cursor.getInt(_cursorIndexOfMaghrib_1);
              _tmpRawMaghrib = new RawTime(_tmpHour_4,_tmpMinute_4);
            }  else  {
              _tmpRawMaghrib = null;
            }
            final RawTime _tmpRawIsha;
            if (!(_cursor.isNull(_cursorIndexOfIsha) && _cursor.isNull(_cursorIndexOfIsha_1))) {
              final int _tmpHour_5;
              _tmpHour_5 = _cursor.getInt(_cursorIndexOfIsha);
              final int _tmpMinute_5;
              _tmpMinute_5 = _cursor.getInt(_cursorIndexOfIsha_1);
              _tmpRawIsha = new RawTime(_tmpHour_5,_tmpMinute_5);
            }  else  {
              _tmpRawIsha = null;
            }
            // Constructor arguments follow the column order: id, cityId, date, then the six times
            // from fajr to isha.
            _item = new RawPrayerDay(_tmpId,_tmpCityId,_tmpRawDate,_tmpRawFajr,_tmpRawSunrise,_tmpRawZuhr,_tmpRawAsr,_tmpRawMaghrib,_tmpRawIsha);
            _result.add(_item);
          }
          // The cursor and pooled query are freed in the finally block below after this list is
          // returned or if mapping throws.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reports no converter classes that must be supplied from outside; the EnumConverter this class
  // uses is created in its own field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Runs the inherited implementation inside a database transaction.
  @Override
  public Object loadCity(final int cityId, final Continuation<? super City> $completion) {
    // super.loadCity runs with the transaction's continuation, so the database work it does on
    // this database commits together or, if it throws, rolls back together.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> CityDaoImpl.super.loadCity(cityId, __cont), $completion);
  }
}
