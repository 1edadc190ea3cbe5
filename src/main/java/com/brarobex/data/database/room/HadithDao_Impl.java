/*
 * Runs the hadith table operations on one RoomDatabase. Inserts go through an adapter, the three
 * deletes use shared prepared statements created once, and the two reads are RxJava Singles. Each
 * write runs in its own transaction, which is marked successful only after the statement runs and
 * is ended in finally, so a failure leaves the table unchanged. Reads copy every matching row into
 * HadithEntity objects holding id and categoryId.
 */
package com.brarobex.data.database.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class HadithDao_Impl implements HadithDao {
  private final RoomDatabase __db;

  /**
   * Binds an entity's id and categoryId into the INSERT OR REPLACE on each insert.
   */
  private final EntityInsertionAdapter<HadithEntity> __insertionAdapterOfHadithEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllHadithFromCategory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteHadithBy;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public HadithDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHadithEntity = new EntityInsertionAdapter<HadithEntity>(__db) {
      @Override
      public String createQuery() {
        // Both key columns are bound as given, with no nullif, so an id of 0 is stored as 0.
        // REPLACE first removes any row with the same id and categoryId; for example, inserting
        // (7, 2) twice leaves one row.
        return "INSERT OR REPLACE INTO `hadith` (`id`,`categoryId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HadithEntity value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.categoryId);
      }
    };
    // Removes every hadith row in one category; rows of other categories and the category row
    // itself stay.
    this.__preparedStmtOfDeleteAllHadithFromCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM hadith WHERE categoryId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteHadithBy = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM hadith WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM hadith";
        return _query;
      }
    };
  }

  @Override
  public void insert(HadithEntity data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHadithEntity.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllHadithFromCategory(long categoryId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllHadithFromCategory.acquire();
    int _argIndex = 1;
    // The only placeholder is the category id; an id with no rows deletes nothing and raises no
    // error.
    _stmt.bindLong(_argIndex, categoryId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returned to the shared statement after the transaction ends, also when the delete throws.
      __preparedStmtOfDeleteAllHadithFromCategory.release(_stmt);
    }
  }

  @Override
  public void deleteHadithBy(long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHadithBy.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteHadithBy.release(_stmt);
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public Single<List<HadithEntity>> getAll() {
    final String _sql = "SELECT * from hadith";
    // There are no arguments to bind, so the pooled query is taken with zero slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Deferred: the table is read on each subscription, on whatever thread subscribes, so the
    // caller picks the scheduler.
    return Single.fromCallable(new Callable<List<HadithEntity>>() {
      @Override
      public List<HadithEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once per query and throw if the result lacks a column,
          // before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final List<HadithEntity> _result = new ArrayList<HadithEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HadithEntity _item;
            _item = new HadithEntity();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            _item.categoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query only at garbage collection, so repeat subscriptions reuse its
        // bindings.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<HadithEntity>> getHadithsById(long id) {
    // The argument is matched against categoryId, not id: getHadithsById(3) returns every hadith
    // row whose categoryId is 3.
    final String _sql = "SELECT * from hadith WHERE categoryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound before the Single is built, so every subscription queries the same category.
    _statement.bindLong(_argIndex, id);
    return Single.fromCallable(new Callable<List<HadithEntity>>() {
      @Override
      public List<HadithEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final List<HadithEntity> _result = new ArrayList<HadithEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HadithEntity _item;
            _item = new HadithEntity();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            _item.categoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
