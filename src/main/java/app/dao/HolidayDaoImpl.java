package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;

import entity.Holiday;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kd.c0_2;

import pd.d_2;

import t0.a0_2;
import t0.f_2;
import t0.j_2;
import t0.k_2;
import t0.w_2;

import v0.a_2;
import v0.b_2;

import x0.m_2;

/**
 * Maps Holiday to the holidays table. The three write adapters are built once per instance and
 * reused for every call.
 */
public final class HolidayDaoImpl implements HolidayDao {
  private final w_2 __db;

  private final k_2<Holiday> __insertionAdapterOfHoliday;

  private final j_2<Holiday> __deletionAdapterOfHoliday;

  private final j_2<Holiday> __updateAdapterOfHoliday;

  public HolidayDaoImpl(w_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfHoliday = new k_2<Holiday>(__db) {
      @Override
      public String e() {
        // OR REPLACE means an insert that clashes with an existing key removes that row first and
        // writes this one. nullif(?, 0) binds an id of 0 as NULL, so an entity with id 0 gets a
        // key chosen by SQLite when id is the integer primary key. Any other id overwrites the row
        // with that id.
        return "INSERT OR REPLACE INTO `holidays` (`id`,`code`,`name`,`description`,`islamicDay`,`islamicMonth`,`isMutable`,`notificationTitle`,`notificationText`,`duration`,`isDefault`,`isNotificationEnabled`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void i(m_2 statement, Holiday entity) {
        // Bind positions 1 to 12 must follow the column order in the INSERT above. Reordering
        // either one without the other stores values in the wrong columns.
        statement.m0(1, entity.id);
        // Nullable text fields branch on null, so z() is only ever given a non-null string.
        if (entity.code == null) {
          statement.K(2);
        } else {
          statement.z(2, entity.code);
        }
        if (entity.name == null) {
          statement.K(3);
        } else {
          statement.z(3, entity.name);
        }
        if (entity.description == null) {
          statement.K(4);
        } else {
          statement.z(4, entity.description);
        }
        statement.m0(5, entity.islamicDay);
        statement.m0(6, entity.islamicMonth);
        final int _tmp;
        // Booleans are stored as 1 or 0. The read paths below accept any nonzero value as true.
        _tmp = entity.isMutable ? 1 : 0;
        statement.m0(7, _tmp);
        if (entity.notificationTitle == null) {
          statement.K(8);
        } else {
          statement.z(8, entity.notificationTitle);
        }
        if (entity.notificationText == null) {
          statement.K(9);
        } else {
          statement.z(9, entity.notificationText);
        }
        statement.m0(10, entity.duration);
        final int _tmp_1;
        _tmp_1 = entity.isDefault ? 1 : 0;
        statement.m0(11, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.isNotificationEnabled ? 1 : 0;
        statement.m0(12, _tmp_2);
      }
    };
    this.__deletionAdapterOfHoliday = new j_2<Holiday>(__db) {
      @Override
      public String e() {
        // Only the id is matched, so the other fields of the passed entity make no difference. An
        // id with no row deletes nothing.
        return "DELETE FROM `holidays` WHERE `id` = ?";
      }

      @Override
      public void i(m_2 statement, Holiday entity) {
        // Only entity.id is bound; every other field is ignored.
        statement.m0(1, entity.id);
      }
    };
    this.__updateAdapterOfHoliday = new j_2<Holiday>(__db) {
      @Override
      public String e() {
        // OR ABORT makes a constraint failure undo this statement and raise an error, with no
        // replace. An id that matches no row updates nothing and does not insert.
        return "UPDATE OR ABORT `holidays` SET `id` = ?,`code` = ?,`name` = ?,`description` = ?,`islamicDay` = ?,`islamicMonth` = ?,`isMutable` = ?,`notificationTitle` = ?,`notificationText` = ?,`duration` = ?,`isDefault` = ?,`isNotificationEnabled` = ? WHERE `id` = ?";
      }

      @Override
      public void i(m_2 statement, Holiday entity) {
        // Positions 1 to 12 follow the SET list. Position 13 is the WHERE id.
        statement.m0(1, entity.id);
        if (entity.code == null) {
          statement.K(2);
        } else {
          statement.z(2, entity.code);
        }
        if (entity.name == null) {
          statement.K(3);
        } else {
          statement.z(3, entity.name);
        }
        if (entity.description == null) {
          statement.K(4);
        } else {
          statement.z(4, entity.description);
        }
        statement.m0(5, entity.islamicDay);
        statement.m0(6, entity.islamicMonth);
        final int _tmp;
        _tmp = entity.isMutable ? 1 : 0;
        statement.m0(7, _tmp);
        if (entity.notificationTitle == null) {
          statement.K(8);
        } else {
          statement.z(8, entity.notificationTitle);
        }
        if (entity.notificationText == null) {
          statement.K(9);
        } else {
          statement.z(9, entity.notificationText);
        }
        statement.m0(10, entity.duration);
        final int _tmp_1;
        _tmp_1 = entity.isDefault ? 1 : 0;
        statement.m0(11, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.isNotificationEnabled ? 1 : 0;
        statement.m0(12, _tmp_2);
        // The WHERE id and the SET id come from the same field, so an update never moves a row to
        // a different id.
        statement.m0(13, entity.id);
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(Holiday holiday) {
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfHoliday.k(holiday);
      // E() is reached only if the adapter call returned. On a throw it is skipped, while i() in
      // finally still runs.
      __db.E();
    } finally {
      __db.i();
    }
  }

  @Override
  public Object insertAll(List<? extends Holiday> holiday,
      d_2<? super c0_2> continuation) {
    return f_2.b(__db, true, new Callable<c0_2>() {
      @Override
      public c0_2 call() throws Exception {
        __db.e();
        try {
          __insertionAdapterOfHoliday.j(holiday);
          __db.E();
          return c0_2.a;
        } finally {
          __db.i();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(Holiday holiday, d_2<? super c0_2> continuation) {
    return f_2.b(__db, true, new Callable<c0_2>() {
      @Override
      public c0_2 call() throws Exception {
        __db.e();
        try {
          __deletionAdapterOfHoliday.j(holiday);
          __db.E();
          return c0_2.a;
        } finally {
          __db.i();
        }
      }
    }, continuation);
  }

  @Override
  public void update(Holiday holiday) {
    __db.d();
    __db.e();
    try {
      __updateAdapterOfHoliday.j(holiday);
      __db.E();
    } finally {
      __db.i();
    }
  }

  @Override
  public Holiday getById(int id) {
    final String _sql = "SELECT * FROM holidays WHERE id = ?";
    final a0_2 _statement = a0_2.g(_sql, 1);
    // SQL bind positions start at 1, not 0.
    int _argIndex = 1;
    _statement.m0(_argIndex, id);
    __db.d();
    final Cursor _cursor = b_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = a_2.e(_cursor, "id");
      final int _cursorIndexOfCode = a_2.e(_cursor, "code");
      final int _cursorIndexOfName = a_2.e(_cursor, "name");
      final int _cursorIndexOfDescription = a_2.e(_cursor, "description");
      final int _cursorIndexOfIslamicDay = a_2.e(_cursor, "islamicDay");
      final int _cursorIndexOfIslamicMonth = a_2.e(_cursor, "islamicMonth");
      final int _cursorIndexOfIsMutable = a_2.e(_cursor, "isMutable");
      final int _cursorIndexOfNotificationTitle = a_2.e(_cursor, "notificationTitle");
      final int _cursorIndexOfNotificationText = a_2.e(_cursor, "notificationText");
      final int _cursorIndexOfDuration = a_2.e(_cursor, "duration");
      final int _cursorIndexOfIsDefault = a_2.e(_cursor, "isDefault");
      final int _cursorIndexOfIsNotificationEnabled = a_2.e(_cursor, "isNotificationEnabled");
      final Holiday _result;
      // moveToFirst is false for an empty result, which is what makes the method return null.
      if (_cursor.moveToFirst()) {
        _result = new Holiday();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _result.code = null;
        } else {
          _result.code = _cursor.getString(_cursorIndexOfCode);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _result.description = null;
        } else {
          _result.description = _cursor.getString(_cursorIndexOfDescription);
        }
        // islamicDay, islamicMonth and duration have no null check, unlike the text columns.
        _result.islamicDay = _cursor.getInt(_cursorIndexOfIslamicDay);
        _result.islamicMonth = _cursor.getInt(_cursorIndexOfIslamicMonth);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsMutable);
        _result.isMutable = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfNotificationTitle)) {
          _result.notificationTitle = null;
        } else {
          _result.notificationTitle = _cursor.getString(_cursorIndexOfNotificationTitle);
        }
        if (_cursor.isNull(_cursorIndexOfNotificationText)) {
          _result.notificationText = null;
        } else {
          _result.notificationText = _cursor.getString(_cursorIndexOfNotificationText);
        }
        _result.duration = _cursor.getInt(_cursorIndexOfDuration);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefault);
        _result.isDefault = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsNotificationEnabled);
        _result.isNotificationEnabled = _tmp_2 != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.r();
    }
  }

  @Override
  public List<Holiday> getAll() {
    final String _sql = "SELECT * FROM holidays";
    final a0_2 _statement = a0_2.g(_sql, 0);
    __db.d();
    final Cursor _cursor = b_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = a_2.e(_cursor, "id");
      final int _cursorIndexOfCode = a_2.e(_cursor, "code");
      final int _cursorIndexOfName = a_2.e(_cursor, "name");
      final int _cursorIndexOfDescription = a_2.e(_cursor, "description");
      final int _cursorIndexOfIslamicDay = a_2.e(_cursor, "islamicDay");
      final int _cursorIndexOfIslamicMonth = a_2.e(_cursor, "islamicMonth");
      final int _cursorIndexOfIsMutable = a_2.e(_cursor, "isMutable");
      final int _cursorIndexOfNotificationTitle = a_2.e(_cursor, "notificationTitle");
      final int _cursorIndexOfNotificationText = a_2.e(_cursor, "notificationText");
      final int _cursorIndexOfDuration = a_2.e(_cursor, "duration");
      final int _cursorIndexOfIsDefault = a_2.e(_cursor, "isDefault");
      final int _cursorIndexOfIsNotificationEnabled = a_2.e(_cursor, "isNotificationEnabled");
      final List<Holiday> _result = new ArrayList<Holiday>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Holiday _item;
        _item = new Holiday();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _item.code = null;
        } else {
          _item.code = _cursor.getString(_cursorIndexOfCode);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.description = null;
        } else {
          _item.description = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.islamicDay = _cursor.getInt(_cursorIndexOfIslamicDay);
        _item.islamicMonth = _cursor.getInt(_cursorIndexOfIslamicMonth);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsMutable);
        _item.isMutable = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfNotificationTitle)) {
          _item.notificationTitle = null;
        } else {
          _item.notificationTitle = _cursor.getString(_cursorIndexOfNotificationTitle);
        }
        if (_cursor.isNull(_cursorIndexOfNotificationText)) {
          _item.notificationText = null;
        } else {
          _item.notificationText = _cursor.getString(_cursorIndexOfNotificationText);
        }
        _item.duration = _cursor.getInt(_cursorIndexOfDuration);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefault);
        _item.isDefault = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsNotificationEnabled);
        _item.isNotificationEnabled = _tmp_2 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.r();
    }
  }

  @Override
  public Object getAllAsync(d_2<? super List<? extends Holiday>> continuation) {
    final String _sql = "SELECT * FROM holidays";
    final a0_2 _statement = a0_2.g(_sql, 0);
    final CancellationSignal _cancellationSignal = b_2.a();
    return f_2.a(__db, false, _cancellationSignal, new Callable<List<? extends Holiday>>() {
      @Override
      public List<? extends Holiday> call() throws Exception {
        final Cursor _cursor = b_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = a_2.e(_cursor, "id");
          final int _cursorIndexOfCode = a_2.e(_cursor, "code");
          final int _cursorIndexOfName = a_2.e(_cursor, "name");
          final int _cursorIndexOfDescription = a_2.e(_cursor, "description");
          final int _cursorIndexOfIslamicDay = a_2.e(_cursor, "islamicDay");
          final int _cursorIndexOfIslamicMonth = a_2.e(_cursor, "islamicMonth");
          final int _cursorIndexOfIsMutable = a_2.e(_cursor, "isMutable");
          final int _cursorIndexOfNotificationTitle = a_2.e(_cursor, "notificationTitle");
          final int _cursorIndexOfNotificationText = a_2.e(_cursor, "notificationText");
          final int _cursorIndexOfDuration = a_2.e(_cursor, "duration");
          final int _cursorIndexOfIsDefault = a_2.e(_cursor, "isDefault");
          final int _cursorIndexOfIsNotificationEnabled = a_2.e(_cursor, "isNotificationEnabled");
          final List<Holiday> _result = new ArrayList<Holiday>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Holiday _item;
            _item = new Holiday();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _item.code = null;
            } else {
              _item.code = _cursor.getString(_cursorIndexOfCode);
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.name = null;
            } else {
              _item.name = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _item.description = null;
            } else {
              _item.description = _cursor.getString(_cursorIndexOfDescription);
            }
            _item.islamicDay = _cursor.getInt(_cursorIndexOfIslamicDay);
            _item.islamicMonth = _cursor.getInt(_cursorIndexOfIslamicMonth);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsMutable);
            _item.isMutable = _tmp != 0;
            if (_cursor.isNull(_cursorIndexOfNotificationTitle)) {
              _item.notificationTitle = null;
            } else {
              _item.notificationTitle = _cursor.getString(_cursorIndexOfNotificationTitle);
            }
            if (_cursor.isNull(_cursorIndexOfNotificationText)) {
              _item.notificationText = null;
            } else {
              _item.notificationText = _cursor.getString(_cursorIndexOfNotificationText);
            }
            _item.duration = _cursor.getInt(_cursorIndexOfDuration);
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefault);
            _item.isDefault = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsNotificationEnabled);
            _item.isNotificationEnabled = _tmp_2 != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.r();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<List<Holiday>> observeAll() {
    final String _sql = "SELECT * FROM holidays";
    final a0_2 _statement = a0_2.g(_sql, 0);
    // holidays is the only table named here and the only table the SQL reads.
    return __db.m().e(new String[] {"holidays"}, false, new Callable<List<Holiday>>() {
      @Override
      public List<Holiday> call() throws Exception {
        final Cursor _cursor = b_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = a_2.e(_cursor, "id");
          final int _cursorIndexOfCode = a_2.e(_cursor, "code");
          final int _cursorIndexOfName = a_2.e(_cursor, "name");
          final int _cursorIndexOfDescription = a_2.e(_cursor, "description");
          final int _cursorIndexOfIslamicDay = a_2.e(_cursor, "islamicDay");
          final int _cursorIndexOfIslamicMonth = a_2.e(_cursor, "islamicMonth");
          final int _cursorIndexOfIsMutable = a_2.e(_cursor, "isMutable");
          final int _cursorIndexOfNotificationTitle = a_2.e(_cursor, "notificationTitle");
          final int _cursorIndexOfNotificationText = a_2.e(_cursor, "notificationText");
          final int _cursorIndexOfDuration = a_2.e(_cursor, "duration");
          final int _cursorIndexOfIsDefault = a_2.e(_cursor, "isDefault");
          final int _cursorIndexOfIsNotificationEnabled = a_2.e(_cursor, "isNotificationEnabled");
          final List<Holiday> _result = new ArrayList<Holiday>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Holiday _item;
            _item = new Holiday();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _item.code = null;
            } else {
              _item.code = _cursor.getString(_cursorIndexOfCode);
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.name = null;
            } else {
              _item.name = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _item.description = null;
            } else {
              _item.description = _cursor.getString(_cursorIndexOfDescription);
            }
            _item.islamicDay = _cursor.getInt(_cursorIndexOfIslamicDay);
            _item.islamicMonth = _cursor.getInt(_cursorIndexOfIslamicMonth);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsMutable);
            _item.isMutable = _tmp != 0;
            if (_cursor.isNull(_cursorIndexOfNotificationTitle)) {
              _item.notificationTitle = null;
            } else {
              _item.notificationTitle = _cursor.getString(_cursorIndexOfNotificationTitle);
            }
            if (_cursor.isNull(_cursorIndexOfNotificationText)) {
              _item.notificationText = null;
            } else {
              _item.notificationText = _cursor.getString(_cursorIndexOfNotificationText);
            }
            _item.duration = _cursor.getInt(_cursorIndexOfDuration);
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefault);
            _item.isDefault = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsNotificationEnabled);
            _item.isNotificationEnabled = _tmp_2 != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run. Closing the statement here as well would break the
          // next run.
          _cursor.close();
        }
      }

      // The query is re-run on every change, so it is only released when the callable is collected.
      @Override
      protected void finalize() {
        _statement.r();
      }
    });
  }
}
