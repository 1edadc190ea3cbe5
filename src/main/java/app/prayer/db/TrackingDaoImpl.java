package app.prayer.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.brarobex.data.entity.PrayerDay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kd.c0_2;

import pd.d_2;

import t0.a0_2;
import t0.f_2;
import t0.h0_2;
import t0.k_2;
import t0.w_2;

import v0.a_2;
import v0.b_2;

import x0.m_2;

/**
 * Maps PrayerDay objects to rows of the Tracking table and back; each prayer flag is stored as an
 * integer.
 */
public final class TrackingDaoImpl implements TrackingDao {
    private final w_2 database;

    private final h0_2 deleteAdapter;

    private final k_2<PrayerDay> insertionAdapter;

    public TrackingDaoImpl(w_2 database) {
        this.database = database;
        this.insertionAdapter = new k_2<PrayerDay>(database) {
            @Override
            public String e() {
                // On a uniqueness conflict SQLite replaces the existing row instead of failing, so
                // saving a conflicting row overwrites it.
                return "INSERT OR REPLACE INTO `Tracking` (`date`,`fajr`,`zuhr`,`asr`,`maghrib`,`isha`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void i(m_2 statement, PrayerDay value) {
                // Placeholder numbers 1 to 6 follow the column order in the INSERT text;
                // reordering columns there requires renumbering here.
                if (value.getDate() == null) {
                    statement.K(1);
                } else {
                    statement.z(1, value.getDate());
                }
                // true binds 1 and false binds 0; on read any nonzero int counts as true, so a
                // stored 2 also reads back as true.
                statement.m0(2, value.getFajr() ? 1L : 0L);
                statement.m0(3, value.getZuhr() ? 1L : 0L);
                statement.m0(4, value.getAsr() ? 1L : 0L);
                statement.m0(5, value.getMaghrib() ? 1L : 0L);
                statement.m0(6, value.getIsha() ? 1L : 0L);
            }
        };
        this.deleteAdapter = new h0_2(database) {
            @Override
            public String e() {
                return "DELETE FROM Tracking WHERE date = ?";
            }
        };
    }

    /**
     * Returns an immutable empty list, so callers must not add to it.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object loadDay(final String date, final d_2<? super PrayerDay> $completion) {
        final String _sql = "SELECT * FROM Tracking WHERE date = ?";
        final a0_2 _statement = a0_2.g(_sql, 1);
        int _argIndex = 1;
        if (date == null) {
            _statement.K(_argIndex);
        } else {
            _statement.z(_argIndex, date);
        }
        final CancellationSignal _cancellationSignal = b_2.a();
        return f_2.a(database, false, _cancellationSignal, new Callable<PrayerDay>() {
            @Override
            public PrayerDay call() {
                // Cursor and statement are both released in finally, even when a column lookup or
                // read throws; the cursor closes first.
                final Cursor _cursor = b_2.c(database, _statement, false, null);
                try {
                    // Column indexes come from the column names, so the column order of SELECT *
                    // does not matter.
                    final int _cursorIndexOfDate = a_2.e(_cursor, "date");
                    final int _cursorIndexOfFajr = a_2.e(_cursor, "fajr");
                    final int _cursorIndexOfZuhr = a_2.e(_cursor, "zuhr");
                    final int _cursorIndexOfAsr = a_2.e(_cursor, "asr");
                    final int _cursorIndexOfMaghrib = a_2.e(_cursor, "maghrib");
                    final int _cursorIndexOfIsha = a_2.e(_cursor, "isha");
                    final PrayerDay _result;
                    // Only the first matching row is read; no match yields null rather than a
                    // PrayerDay with default flags.
                    if (_cursor.moveToFirst()) {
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
                        _result = new PrayerDay(_tmpDate,_tmpFajr,_tmpZuhr,_tmpAsr,_tmpMaghrib,_tmpIsha);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.r();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteDay(final String date, final d_2<? super c0_2> $completion) {
        return f_2.b(database, true, new Callable<c0_2>() {
            @Override
            public c0_2 call() {
                // The delete statement is handed back to deleteAdapter via h after every run,
                // including failed ones.
                final m_2 _stmt = deleteAdapter.b();
                int _argIndex = 1;
                if (date == null) {
                    _stmt.K(_argIndex);
                } else {
                    _stmt.z(_argIndex, date);
                }
                // E() is reached only when C() returns normally; i() runs on every path, before
                // the statement is handed back.
                database.e();
                try {
                    _stmt.C();
                    database.E();
                    return c0_2.a;
                } finally {
                    database.i();
                    deleteAdapter.h(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object loadDaysBetween(final String dateAfter, final String dateBefore,
                                  final d_2<? super List<PrayerDay>> $completion) {
        // Selects rows with dateBefore < date <= dateAfter in ascending date order, because the
        // first placeholder takes dateAfter and the second takes dateBefore.
        final String _sql = "SELECT * FROM Tracking WHERE date <= ? AND date > ? ORDER BY date";
        final a0_2 _statement = a0_2.g(_sql, 2);
        int _argIndex = 1;
        if (dateAfter == null) {
            _statement.K(_argIndex);
        } else {
            _statement.z(_argIndex, dateAfter);
        }
        _argIndex = 2;
        if (dateBefore == null) {
            _statement.K(_argIndex);
        } else {
            _statement.z(_argIndex, dateBefore);
        }
        final CancellationSignal _cancellationSignal = b_2.a();
        return f_2.a(database, false, _cancellationSignal, new Callable<List<PrayerDay>>() {
            @Override
            public List<PrayerDay> call() {
                final Cursor _cursor = b_2.c(database, _statement, false, null);
                try {
                    final int _cursorIndexOfDate = a_2.e(_cursor, "date");
                    final int _cursorIndexOfFajr = a_2.e(_cursor, "fajr");
                    final int _cursorIndexOfZuhr = a_2.e(_cursor, "zuhr");
                    final int _cursorIndexOfAsr = a_2.e(_cursor, "asr");
                    final int _cursorIndexOfMaghrib = a_2.e(_cursor, "maghrib");
                    final int _cursorIndexOfIsha = a_2.e(_cursor, "isha");
                    // Presized to the row count; with no matching rows an empty list is returned,
                    // never null.
                    final List<PrayerDay> _result = new ArrayList<PrayerDay>(_cursor.getCount());
                    // Rows are read in query order, each into a new PrayerDay.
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
                    _statement.r();
                }
            }
        }, $completion);
    }

    @Override
    public Object saveDay(final PrayerDay day, final d_2<? super c0_2> $completion) {
        return f_2.b(database, true, new Callable<c0_2>() {
            @Override
            public c0_2 call() {
                // Same pattern as deleteDay: E() only after k(day) returns normally, and i()
                // always runs.
                database.e();
                try {
                    insertionAdapter.k(day);
                    database.E();
                    return c0_2.a;
                } finally {
                    database.i();
                }
            }
        }, $completion);
    }
}
