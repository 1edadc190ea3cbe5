/*
 * Gives Room access to edition_cache. getAll reads the whole table into EditionCache objects.
 * insert writes one edition inside its own transaction, using an insertion adapter built once in
 * the constructor. Both methods call assertNotSuspendingTransaction first.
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

public final class EditionCacheDaoImpl implements EditionCacheDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<EditionCache> __insertionAdapterOfEditionCache;

    public EditionCacheDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEditionCache = new EntityInsertionAdapter<EditionCache>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes an insert that hits a unique or primary-key conflict overwrite
                // the stored row instead of throwing.
                return "INSERT OR REPLACE INTO `edition_cache` (`identifier`,`name`,`englishName`,`languageCode`,`editionType`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EditionCache value) {
                stmt.bindString(1, value.getIdentifier());
                stmt.bindString(2, value.getName());
                stmt.bindString(3, value.getEnglishName());
                stmt.bindString(4, value.getLanguageCode());
                stmt.bindString(5, value.getEditionType());
            }
        };
    }

    @Override
    public List<EditionCache> getAll() {
        // There is no WHERE and no ORDER BY, so every row comes back in whatever order SQLite
        // returns. The statement takes zero bind arguments.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM edition_cache", 0);
        __db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            List<EditionCache> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Column indexes are looked up again for every row. The answer is the same each
                // time, unlike the indexes that getAyahs caches once before its loop.
                _result.add(new EditionCache(
                        _cursor.getString(_cursor.getColumnIndexOrThrow("identifier")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("name")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("englishName")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("languageCode")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("editionType"))));
            }
            return _result;
        } finally {
            // Closes the cursor and releases the pooled statement even if reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(EditionCache edition) {
        __db.assertNotSuspendingTransaction();
        // Without setTransactionSuccessful, endTransaction rolls the insert back, so a failed bind
        // or write leaves the table unchanged.
        __db.beginTransaction();
        try {
            __insertionAdapterOfEditionCache.insert(edition);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
