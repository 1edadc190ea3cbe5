/*
 * Reads and writes HolidayEntity rows in the holidays table, offering blocking, suspending and
 * LiveData forms of the same read. Each write method wraps one adapter call in a begin,
 * mark-successful, end transaction sequence, so a thrown exception rolls that write back. insert,
 * update, getById and getAll block the caller's thread; insertAll, delete and getAllAsync suspend
 * through CoroutinesRoom.execute; observeAll re-queries whenever the holidays table is
 * invalidated. All four read paths copy columns into entities the same way, so a column change
 * must be made in each of them and in both bind methods.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;

import com.brarobex.model.datasources.local.entity.HolidayEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Maps HolidayEntity to the holidays table. The three write adapters are built once per instance and
 * reused for every call.
 */
public final class HolidayDaoImpl implements HolidayDao {
  /**
   * Shared database behind every read, write and transaction in this class; the three adapters
   * below are built on the same instance.
   */
  private final RoomDatabase __db;

  /**
   * Runs the INSERT OR REPLACE statement defined below; used by both insert and insertAll.
   */
  private final EntityInsertionAdapter<HolidayEntity> __insertionAdapterOfHoliday;

  /**
   * Deletes by primary key only; every other field of the passed entity is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<HolidayEntity> __deletionAdapterOfHoliday;

  /**
   * Rewrites all twelve columns of the row whose id matches the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<HolidayEntity> __updateAdapterOfHoliday;

  /**
   * Stores the database and builds the three adapters; no statement is executed here.
   */
  public HolidayDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHoliday = new EntityInsertionAdapter<HolidayEntity>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, which lets SQLite assign a key when id is an
        // INTEGER PRIMARY KEY; a nonzero id that already exists makes OR REPLACE remove the old
        // row and write this one. For example id 0 adds a new row, while id 5 with row 5 present
        // replaces row 5.
        return "INSERT OR REPLACE INTO `holidays` (`id`,`code`,`name`,`description`,`islamicDay`,`islamicMonth`,`isMutable`,`notificationTitle`,`notificationText`,`duration`,`isDefault`,`isNotificationEnabled`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, HolidayEntity entity) {
        // Bind indexes follow the column list in createQuery one to one, so adding or reordering a
        // column means changing both together; null strings are bound as NULL, not as empty text.
        statement.bindLong(1, entity.id);
        if (entity.code == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.code);
        }
        if (entity.name == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.name);
        }
        if (entity.description == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.description);
        }
        // islamicDay, islamicMonth and duration are ints bound with bindLong, with no null
        // handling.
        statement.bindLong(5, entity.islamicDay);
        statement.bindLong(6, entity.islamicMonth);
        final int _tmp;
        // Booleans are stored as 1 or 0, matching the != 0 test the read methods use to turn them
        // back.
        _tmp = entity.isMutable ? 1 : 0;
        statement.bindLong(7, _tmp);
        if (entity.notificationTitle == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.notificationTitle);
        }
        if (entity.notificationText == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.notificationText);
        }
        statement.bindLong(10, entity.duration);
        final int _tmp_1;
        _tmp_1 = entity.isDefault ? 1 : 0;
        statement.bindLong(11, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.isNotificationEnabled ? 1 : 0;
        statement.bindLong(12, _tmp_2);
      }
    };
    this.__deletionAdapterOfHoliday = new EntityDeletionOrUpdateAdapter<HolidayEntity>(__db) {
      @Override
      protected String createQuery() {
        // Matches on id alone; an id that is not in the table deletes nothing and raises no error.
        return "DELETE FROM `holidays` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, HolidayEntity entity) {
        statement.bindLong(1, entity.id);
      }
    };
    this.__updateAdapterOfHoliday = new EntityDeletionOrUpdateAdapter<HolidayEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint failure cancel this statement and throw, so the surrounding
        // transaction is never marked successful and is rolled back. id is both set and matched,
        // and both bind to the same value, so the key never changes here.
        return "UPDATE OR ABORT `holidays` SET `id` = ?,`code` = ?,`name` = ?,`description` = ?,`islamicDay` = ?,`islamicMonth` = ?,`isMutable` = ?,`notificationTitle` = ?,`notificationText` = ?,`duration` = ?,`isDefault` = ?,`isNotificationEnabled` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, HolidayEntity entity) {
        // Indexes 1 to 12 bind the SET list in the same order and with the same null and boolean
        // handling as the insert adapter.
        statement.bindLong(1, entity.id);
        if (entity.code == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.code);
        }
        if (entity.name == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.name);
        }
        if (entity.description == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.description);
        }
        statement.bindLong(5, entity.islamicDay);
        statement.bindLong(6, entity.islamicMonth);
        final int _tmp;
        _tmp = entity.isMutable ? 1 : 0;
        statement.bindLong(7, _tmp);
        if (entity.notificationTitle == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.notificationTitle);
        }
        if (entity.notificationText == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.notificationText);
        }
        statement.bindLong(10, entity.duration);
        final int _tmp_1;
        _tmp_1 = entity.isDefault ? 1 : 0;
        statement.bindLong(11, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.isNotificationEnabled ? 1 : 0;
        statement.bindLong(12, _tmp_2);
        // Index 13 feeds the WHERE clause; an entity whose id has no row updates nothing.
        statement.bindLong(13, entity.id);
      }
    };
  }

  /**
   * Empty list: no type converter class is needed, as every column maps to a string, an int or an
   * int-backed flag.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(HolidayEntity holiday) {
    // Throws IllegalStateException when called from a coroutine context inside a suspending Room
    // transaction, since this blocking method must not run there.
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHoliday.insert(holiday);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object insertAll(List<? extends HolidayEntity> holiday,
      Continuation<? super Unit> continuation) {
    // true makes execute dispatch the callable on Room's transaction executor; the transaction
    // itself is opened inside the callable.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All rows go through one transaction, so a failure on any row rolls back the whole
          // list; an empty list writes nothing and still commits.
          __insertionAdapterOfHoliday.insert(holiday);
          __db.setTransactionSuccessful();
          // Unit.INSTANCE is the value the suspending caller resumes with.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(HolidayEntity holiday, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds only the id, so an entity whose other fields have since changed still
          // removes the row with that id.
          __deletionAdapterOfHoliday.handle(holiday);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void update(HolidayEntity holiday) {
    // Same guard as insert: this blocking write must not be called from within a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns a row count, but it is discarded, so the caller cannot tell whether any row
      // matched.
      __updateAdapterOfHoliday.handle(holiday);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public HolidayEntity getById(int id) {
    // Filters on the id column; if several rows matched, only the first returned would be mapped.
    final String _sql = "SELECT * FROM holidays WHERE id = ?";
    // One bind argument is declared, matching the single ? in the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Runs on the caller's thread, so this check rejects use from a suspending transaction just as
    // insert does.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Index lookup fails with IllegalArgumentException if the holidays table lacks any of these
      // columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfIslamicDay = CursorUtil.getColumnIndexOrThrow(_cursor, "islamicDay");
      final int _cursorIndexOfIslamicMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "islamicMonth");
      final int _cursorIndexOfIsMutable = CursorUtil.getColumnIndexOrThrow(_cursor, "isMutable");
      final int _cursorIndexOfNotificationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationTitle");
      final int _cursorIndexOfNotificationText = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationText");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final int _cursorIndexOfIsNotificationEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotificationEnabled");
      final HolidayEntity _result;
      // Only the first row is read; with no matching id the cursor is empty and the method returns
      // null rather than throwing.
      if (_cursor.moveToFirst()) {
        _result = new HolidayEntity();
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
      _statement.release();
    }
  }

  @Override
  public List<HolidayEntity> getAll() {
    final String _sql = "SELECT * FROM holidays";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Blocking read of every row on the calling thread, using the same row mapping as getAllAsync
    // and observeAll.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfIslamicDay = CursorUtil.getColumnIndexOrThrow(_cursor, "islamicDay");
      final int _cursorIndexOfIslamicMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "islamicMonth");
      final int _cursorIndexOfIsMutable = CursorUtil.getColumnIndexOrThrow(_cursor, "isMutable");
      final int _cursorIndexOfNotificationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationTitle");
      final int _cursorIndexOfNotificationText = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationText");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final int _cursorIndexOfIsNotificationEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotificationEnabled");
      // Presized from the row count; an empty table yields an empty list, not null.
      final List<HolidayEntity> _result = new ArrayList<HolidayEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HolidayEntity _item;
        _item = new HolidayEntity();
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
      // Cursor and pooled statement are returned in finally, so a mapping failure does not leak
      // them.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getAllAsync(Continuation<? super List<? extends HolidayEntity>> continuation) {
    final String _sql = "SELECT * FROM holidays";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passed to CoroutinesRoom.execute, which cancels it if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction wraps this read; the callable normally runs on Room's query
    // executor, and its list resumes the continuation.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<? extends HolidayEntity>>() {
      @Override
      public List<? extends HolidayEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfIslamicDay = CursorUtil.getColumnIndexOrThrow(_cursor, "islamicDay");
          final int _cursorIndexOfIslamicMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "islamicMonth");
          final int _cursorIndexOfIsMutable = CursorUtil.getColumnIndexOrThrow(_cursor, "isMutable");
          final int _cursorIndexOfNotificationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationTitle");
          final int _cursorIndexOfNotificationText = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationText");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
          final int _cursorIndexOfIsNotificationEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotificationEnabled");
          final List<HolidayEntity> _result = new ArrayList<HolidayEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HolidayEntity _item;
            _item = new HolidayEntity();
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
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<List<HolidayEntity>> observeAll() {
    final String _sql = "SELECT * FROM holidays";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Returns LiveData that runs the callable when it becomes active and again after each write
    // that invalidates the holidays table; false means each run is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"holidays"}, false, new Callable<List<HolidayEntity>>() {
      @Override
      public List<HolidayEntity> call() throws Exception {
        // Each run opens a new cursor over the same bound statement, which is why the statement is
        // created outside this callable.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfIslamicDay = CursorUtil.getColumnIndexOrThrow(_cursor, "islamicDay");
          final int _cursorIndexOfIslamicMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "islamicMonth");
          final int _cursorIndexOfIsMutable = CursorUtil.getColumnIndexOrThrow(_cursor, "isMutable");
          final int _cursorIndexOfNotificationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationTitle");
          final int _cursorIndexOfNotificationText = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationText");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
          final int _cursorIndexOfIsNotificationEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotificationEnabled");
          final List<HolidayEntity> _result = new ArrayList<HolidayEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HolidayEntity _item;
            _item = new HolidayEntity();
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
          // Only the cursor is closed per run; the statement stays open for later runs.
          _cursor.close();
        }
      }

      // The query is re-run on every change, so it is only released when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
