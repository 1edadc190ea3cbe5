/*
 * Reads and writes ayah_cache rows through Room. getAyahs runs a bound SELECT and turns each
 * cursor row into an AyahCache, and insertAll writes a whole list inside one transaction. The
 * insertion adapter is built once in the constructor and reused by every insertAll call. Both
 * methods call assertNotSuspendingTransaction before they touch the database.
 */
package dao;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AyahCacheDaoImpl implements AyahCacheDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<AyahCache> __insertionAdapterOfAyahCache;

    public AyahCacheDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAyahCache = new EntityInsertionAdapter<AyahCache>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that conflicts with a unique or primary key replace the
                // stored one instead of failing the insert.
                return "INSERT OR REPLACE INTO `ayah_cache` (`edition`,`ayahNumber`,`value`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AyahCache value) {
                stmt.bindString(1, value.getEdition());
                stmt.bindLong(2, value.getAyahNumber());
                stmt.bindString(3, value.getValue());
            }
        };
    }

    @Override
    public List<AyahCache> getAyahs(String edition, int first, int last) {
        // BETWEEN includes both ends, so first=5 and last=7 return ayahs 5, 6 and 7 of that
        // edition in ayahNumber order. When first is greater than last, no row matches.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM ayah_cache WHERE edition = ? AND ayahNumber BETWEEN ? AND ? ORDER BY ayahNumber", 3);
        _statement.bindString(1, edition);
        _statement.bindLong(2, first);
        _statement.bindLong(3, last);
        __db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            int _cursorIndexOfEdition = _cursor.getColumnIndexOrThrow("edition");
            int _cursorIndexOfAyahNumber = _cursor.getColumnIndexOrThrow("ayahNumber");
            int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
            // The list is sized from the row count. When no cached rows fall in the range, the
            // result is an empty list, not null.
            List<AyahCache> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new AyahCache(_cursor.getString(_cursorIndexOfEdition),
                        _cursor.getInt(_cursorIndexOfAyahNumber), _cursor.getString(_cursorIndexOfValue)));
            }
            return _result;
        } finally {
            // This runs even when a column lookup or a read throws, so the cursor is always closed
            // and the pooled query released.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insertAll(List<AyahCache> ayahs) {
        __db.assertNotSuspendingTransaction();
        // The whole list shares one transaction. If any row fails, endTransaction runs without
        // setTransactionSuccessful and rolls every row back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfAyahCache.insert(ayahs);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
