/*
 * Runs the category table operations against one RoomDatabase. The insert goes through an entity
 * adapter, the update and deletes go through shared prepared statements built once in the
 * constructor, and the localization query is wrapped in an RxJava Single. Each write opens a
 * transaction, marks it successful only after its statement ran, and ends it in finally, so an
 * exception rolls the write back. Shared statements are acquired before binding and released after
 * the transaction ends.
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
public final class HadithCategoryDao_Impl implements HadithCategoryDao {
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR ABORT text and binds an entity's three fields to it on each insert.
   */
  private final EntityInsertionAdapter<HadithCategoryEntity> __insertionAdapterOfHadithCategoryEntity;

  /**
   * Each SharedSQLiteStatement lends out one compiled statement per acquire. It must be released
   * after use, or later callers get a freshly compiled statement instead of the reused one.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCategory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCategory;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public HadithCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHadithCategoryEntity = new EntityInsertionAdapter<HadithCategoryEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns the next rowid. For example, a new
        // entity with default id 0 gets a generated key, while id 5 is stored as 5 and aborts if 5
        // already exists.
        return "INSERT OR ABORT INTO `category` (`id`,`name`,`localization`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HadithCategoryEntity value) {
        stmt.bindLong(1, value.id);
        // Null strings are bound as SQL NULL because bindString does not accept null.
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.localization == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.localization);
        }
      }
    };
    this.__preparedStmtOfUpdateCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE category SET Name = ? WHERE id = ? AND localization = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM category WHERE id = ? AND localization = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM category";
        return _query;
      }
    };
  }

  @Override
  public void insertCategory(HadithCategoryEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHadithCategoryEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCategory(String name, long id, String localizationKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCategory.acquire();
    // Bind indexes follow the placeholder order: name, id, localization.
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    _argIndex = 3;
    if (localizationKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localizationKey);
    }
    __db.beginTransaction();
    try {
      // The count of changed rows is not returned; an id and localization pair that matches
      // nothing simply updates zero rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after endTransaction, inside finally, so the shared statement is returned
      // even when execution throws.
      __preparedStmtOfUpdateCategory.release(_stmt);
    }
  }

  @Override
  public void deleteCategory(long id, String localizationKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCategory.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    _argIndex = 2;
    if (localizationKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localizationKey);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCategory.release(_stmt);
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
  public Single<List<HadithCategoryEntity>> getHadithWithCategories(String localizationKey) {
    final String _sql = "SELECT * from category WHERE localization = ?";
    // Takes a pooled query with one argument slot. The argument is bound now, before subscription,
    // and the query is kept until the Callable is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL; because localization = NULL is never true in SQL, the result is then
    // an empty list.
    if (localizationKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, localizationKey);
    }
    // Nothing is read until subscription. Each subscription reruns the query on the subscribing
    // thread and emits a fresh list.
    return Single.fromCallable(new Callable<List<HadithCategoryEntity>>() {
      @Override
      public List<HadithCategoryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLocalization = CursorUtil.getColumnIndexOrThrow(_cursor, "localization");
          final List<HadithCategoryEntity> _result = new ArrayList<HadithCategoryEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HadithCategoryEntity _item;
            _item = new HadithCategoryEntity();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            _item.name = _cursor.getString(_cursorIndexOfName);
            _item.localization = _cursor.getString(_cursorIndexOfLocalization);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned only when this Callable is garbage collected, which lets
        // the same Single be subscribed again.
        _statement.release();
      }
    });
  }
}
