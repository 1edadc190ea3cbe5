/*
 * Stores and reads per-day records of five boolean flags in the Tracking table of a Room database,
 * looked up by a date string. The constructor builds two reusable statements: an INSERT OR REPLACE
 * adapter used by saveDay and a DELETE statement used by deleteDay. loadDay and loadDaysBetween
 * instead acquire a pooled query on each call. Every method hands its work to
 * CoroutinesRoom.execute, so callers suspend while a Callable runs; writes pass true and wrap the
 * statement in a transaction, and reads pass false with a cancellation signal. Flags are stored as
 * 1 or 0 and read back with any nonzero value meaning true.
 */
package app.prayer.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.brarobex.data.entity.PrayerDay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class TrackingDaoImpl implements TrackingDao {
    private final RoomDatabase database;

    /**
     * Shared DELETE statement reused across calls; each acquire must be paired with a release.
     */
    private final SharedSQLiteStatement deleteAdapter;

    /**
     * Writes a PrayerDay as one row; with OR REPLACE, a row that clashes with an existing one
     * under a table constraint is replaced instead of raising an error.
     */
    private final EntityInsertionAdapter<PrayerDay> insertionAdapter;

    public TrackingDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<PrayerDay>(database) {
            @Override
            protected String createQuery() {
                // Column order here fixes the bind slots used below: date is slot 1, then the five
                // flags in slots 2 to 6.
                return "INSERT OR REPLACE INTO `Tracking` (`date`,`fajr`,`zuhr`,`asr`,`maghrib`,`isha`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, PrayerDay value) {
                // A missing date is bound as SQL NULL; otherwise it is bound as text.
                if (value.getDate() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getDate());
                }
                // Each flag becomes 1 for true and 0 for false, so fajr true and zuhr false bind 1
                // to slot 2 and 0 to slot 3.
                statement.bindLong(2, value.getFajr() ? 1L : 0L);
                statement.bindLong(3, value.getZuhr() ? 1L : 0L);
                statement.bindLong(4, value.getAsr() ? 1L : 0L);
                statement.bindLong(5, value.getMaghrib() ? 1L : 0L);
                statement.bindLong(6, value.getIsha() ? 1L : 0L);
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM Tracking WHERE date = ?";
            }
        };
    }

    /**
     * The list is empty because every column is either text or an integer flag, so no type
     * converters are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object loadDay(final String date, final Continuation<? super PrayerDay> $completion) {
        final String _sql = "SELECT * FROM Tracking WHERE date = ?";
        // Pooled query with one argument slot; it is released in the finally block below after the
        // cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (date == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, date);
        }
        // The signal lets cancelling the calling coroutine abort the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<PrayerDay>() {
            @Override
            public PrayerDay call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column indexes are resolved by name once before any row is read, and a
                    // missing column throws here.
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfFajr = CursorUtil.getColumnIndexOrThrow(_cursor, "fajr");
                    final int _cursorIndexOfZuhr = CursorUtil.getColumnIndexOrThrow(_cursor, "zuhr");
                    final int _cursorIndexOfAsr = CursorUtil.getColumnIndexOrThrow(_cursor, "asr");
                    final int _cursorIndexOfMaghrib = CursorUtil.getColumnIndexOrThrow(_cursor, "maghrib");
                    final int _cursorIndexOfIsha = CursorUtil.getColumnIndexOrThrow(_cursor, "isha");
                    final PrayerDay _result;
                    // Only the first row is read; any further rows with the same date are ignored.
                    if (_cursor.moveToFirst()) {
                        final String _tmpDate;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmpDate = null;
                        } else {
                            _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        }
                        final boolean _tmpFajr;
                        // Any nonzero integer counts as true, so the 1 written by the insertion
                        // adapter reads back as true.
                        final int _tmp = _cursor.getInt(_cursorIndexOfFajr);
                        _tmpFajr = _tmp != 0;
                        final boolean _tmpZuhr;
                        final int _tmp_1 = _cursor.getInt(_cursorIndexOfZuhr);
                        _tmpZuhr = _tmp_1 != 0;
                        final boolean _tmpAsr;
                        final int _tmp_2 = _cursor.getInt(_cursorIndexOfAsr);
                        _tmpAsr = _tmp_2 != 0;
                        final boolean _tmpMaghrib;
                        final int _tmp_3 = _cursor.getInt(_cursorIndexOfMaghrib);
                        _tmpMaghrib = _tmp_3 != 0;
                        final boolean _tmpIsha;
                        final int _tmp_4 = _cursor.getInt(_cursorIndexOfIsha);
                        _tmpIsha = _tmp_4 != 0;
                        _result = new PrayerDay(_tmpDate,_tmpFajr,_tmpZuhr,_tmpAsr,_tmpMaghrib,_tmpIsha);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Runs whether reading succeeds or throws, so neither the cursor nor the
                    // pooled query is leaked.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteDay(final String date, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
                int _argIndex = 1;
                if (date == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, date);
                }
                // The delete is committed only if setTransactionSuccessful is reached; if
                // executeUpdateDelete throws, endTransaction rolls it back.
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    // Releasing after the transaction ends makes the shared statement available to
                    // the next caller.
                    deleteAdapter.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object loadDaysBetween(final String dateAfter, final String dateBefore,
                                  final Continuation<? super List<PrayerDay>> $completion) {
        // Slot 1, the <= bound, takes dateAfter and slot 2, the > bound, takes dateBefore.
        final String _sql = "SELECT * FROM Tracking WHERE date <= ? AND date > ? ORDER BY date";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (dateAfter == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, dateAfter);
        }
        _argIndex = 2;
        if (dateBefore == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, dateBefore);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<PrayerDay>>() {
            @Override
            public List<PrayerDay> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfFajr = CursorUtil.getColumnIndexOrThrow(_cursor, "fajr");
                    final int _cursorIndexOfZuhr = CursorUtil.getColumnIndexOrThrow(_cursor, "zuhr");
                    final int _cursorIndexOfAsr = CursorUtil.getColumnIndexOrThrow(_cursor, "asr");
                    final int _cursorIndexOfMaghrib = CursorUtil.getColumnIndexOrThrow(_cursor, "maghrib");
                    final int _cursorIndexOfIsha = CursorUtil.getColumnIndexOrThrow(_cursor, "isha");
                    // Capacity is preset to the row count; no matching rows gives an empty list,
                    // never null.
                    final List<PrayerDay> _result = new ArrayList<PrayerDay>(_cursor.getCount());
                    // Starting before the first row, moveToNext visits each row once in ORDER BY
                    // date order.
                    while (_cursor.moveToNext()) {
                        final PrayerDay _item;
                        final String _tmpDate;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmpDate = null;
                        } else {
                            _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        }
                        final boolean _tmpFajr;
                        final int _tmp = _cursor.getInt(_cursorIndexOfFajr);
                        _tmpFajr = _tmp != 0;
                        final boolean _tmpZuhr;
                        final int _tmp_1 = _cursor.getInt(_cursorIndexOfZuhr);
                        _tmpZuhr = _tmp_1 != 0;
                        final boolean _tmpAsr;
                        final int _tmp_2 = _cursor.getInt(_cursorIndexOfAsr);
                        _tmpAsr = _tmp_2 != 0;
                        final boolean _tmpMaghrib;
                        final int _tmp_3 = _cursor.getInt(_cursorIndexOfMaghrib);
                        _tmpMaghrib = _tmp_3 != 0;
                        final boolean _tmpIsha;
                        final int _tmp_4 = _cursor.getInt(_cursorIndexOfIsha);
                        _tmpIsha = _tmp_4 != 0;
                        _item = new PrayerDay(_tmpDate,_tmpFajr,_tmpZuhr,_tmpAsr,_tmpMaghrib,_tmpIsha);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object saveDay(final PrayerDay day, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    // The adapter binds the six values and runs the INSERT OR REPLACE statement.
                    insertionAdapter.insert(day);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }
}
