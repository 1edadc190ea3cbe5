/*
 * Keeps a Room-managed SQLite cache with two tables: ayah_cache, keyed by edition plus ayah
 * number, and edition_cache, keyed by identifier. createOpenHelper gives Room a delegate that
 * creates, drops and checks these tables. The delegate forwards lifecycle events to registered
 * callbacks once its own work is done. clearAllTables empties both tables together, and the
 * invalidation tracker watches both. Each DAO is built lazily, once per database object, on first
 * request.
 */
package com.brarobex.quran.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.AyahCacheDao;
import dao.AyahCacheDaoImpl;
import dao.EditionCacheDao;
import dao.EditionCacheDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class QuranCacheDatabase_Impl extends QuranCacheDatabase {
    /**
     * Volatile so the unlocked null check in ayahDao only sees an instance another thread has
     * fully published; the edition field below works the same way.
     */
    private volatile AyahCacheDao _ayahCacheDao;
    private volatile EditionCacheDao _editionCacheDao;

    /**
     * The delegate is wrapped in a RoomOpenHelper, which becomes the callback of a helper
     * configuration built from the context and name. The configured factory then creates the
     * helper that Room opens the database through.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The first hash after the callback equals the identity_hash written in createAllTables(). Changing the
        // table statements means updating both, or they fall out of step.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // A second row with the same edition and ayah number breaks the composite primary
                // key, so each edition holds one value per ayah.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ayah_cache` (`edition` TEXT NOT NULL, `ayahNumber` INTEGER NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`edition`, `ayahNumber`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `edition_cache` (`identifier` TEXT NOT NULL, `name` TEXT NOT NULL, `englishName` TEXT NOT NULL, `languageCode` TEXT NOT NULL, `editionType` TEXT NOT NULL, PRIMARY KEY(`identifier`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id 42 keeps a single identity row even if this
                // runs again.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e41063810d49fd0920df638698b8062d')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Both cache tables are dropped before any callback receives db. No callbacks skip
                // the loop.
                db.execSQL("DROP TABLE IF EXISTS `ayah_cache`");
                db.execSQL("DROP TABLE IF EXISTS `edition_cache`");
                List<? extends RoomDatabase.Callback> list = QuranCacheDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator<? extends RoomDatabase.Callback> it = list.iterator();
                    while (it.hasNext()) {
                        it.next().onDestructiveMigration(db);
                    }
                }
            }

            // Does no schema work of its own; it only passes the event to each registered
            // callback, in list order.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                List<? extends RoomDatabase.Callback> list = QuranCacheDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator<? extends RoomDatabase.Callback> it = list.iterator();
                    while (it.hasNext()) {
                        it.next().onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // db is stored in mDatabase before the invalidation tracker and the callbacks run,
                // so they see it already set.
                QuranCacheDatabase_Impl.this.mDatabase = db;
                // Tracking is set up on the open database before any callback gets the chance to
                // query it.
                QuranCacheDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<? extends RoomDatabase.Callback> list = QuranCacheDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator<? extends RoomDatabase.Callback> it = list.iterator();
                    while (it.hasNext()) {
                        it.next().onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
                // Runs after every migration to remove FTS sync triggers from the database.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each column gives name, type, not-null flag, primary-key position, default and
                // origin. Positions 1 and 2 follow PRIMARY KEY(edition, ayahNumber), and 0 marks a
                // column outside the key.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(3);
                hashMap.put("edition", new TableInfo.Column("edition", "TEXT", true, 1, null, 1));
                hashMap.put("ayahNumber", new TableInfo.Column("ayahNumber", "INTEGER", true, 2, null, 1));
                hashMap.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
                TableInfo ayahCacheInfo = new TableInfo("ayah_cache", hashMap, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // Reads the table as it exists on disk. Equality covers columns, foreign keys and
                // indices, so any drift from createAllTables fails here.
                TableInfo ayahCacheExisting = TableInfo.read(db, "ayah_cache");
                if (!ayahCacheInfo.equals(ayahCacheExisting)) {
                    // A false result stops the open with this expected-versus-found message;
                    // edition_cache is not checked once this table fails.
                    return new RoomOpenHelper.ValidationResult(false, "ayah_cache(com.brarobex.quran.data.local.AyahEntity).\n Expected:\n" + ayahCacheInfo + "\n Found:\n" + ayahCacheExisting);
                }
                HashMap<String, TableInfo.Column> hashMap2 = new HashMap<>(5);
                hashMap2.put("identifier", new TableInfo.Column("identifier", "TEXT", true, 1, null, 1));
                hashMap2.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap2.put("englishName", new TableInfo.Column("englishName", "TEXT", true, 0, null, 1));
                hashMap2.put("languageCode", new TableInfo.Column("languageCode", "TEXT", true, 0, null, 1));
                hashMap2.put("editionType", new TableInfo.Column("editionType", "TEXT", true, 0, null, 1));
                TableInfo editionCacheInfo = new TableInfo("edition_cache", hashMap2, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo editionCacheExisting = TableInfo.read(db, "edition_cache");
                if (!editionCacheInfo.equals(editionCacheExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "edition_cache(com.brarobex.quran.data.local.EditionEntity).\n Expected:\n" + editionCacheInfo + "\n Found:\n" + editionCacheExisting);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "e41063810d49fd0920df638698b8062d", "0d97f0051a3653b6057e62f2eedbf05a");
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    /**
     * Both deletes share one transaction, so either both tables are emptied or neither is. The
     * finally block always ends the transaction, then checkpoints the write-ahead log and vacuums
     * to shrink the file. VACUUM is skipped while a transaction is still open on this connection,
     * because SQLite refuses it inside one.
     */
    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `ayah_cache`");
            db.execSQL("DELETE FROM `edition_cache`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Only the checkpoint's side effect matters; the cursor is closed at once.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are mapped; both tables are observed under their own names.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "ayah_cache", "edition_cache");
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Keys each DAO interface to the converters its implementation says it needs.
        HashMap<Class<?>, List<Class<?>>> hashMap = new HashMap<>();
        hashMap.put(AyahCacheDao.class, AyahCacheDaoImpl.getRequiredConverters());
        hashMap.put(EditionCacheDao.class, EditionCacheDaoImpl.getRequiredConverters());
        return hashMap;
    }

    /**
     * No auto-migration specs or auto-migrations exist for this schema, so this and the next
     * method return empty collections.
     */
    @Override
    public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public List<androidx.room.migration.Migration> getAutoMigrations(Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> map) {
        return new ArrayList<>();
    }

    /**
     * Uses double-checked creation. A built DAO is returned without locking; otherwise the lock
     * makes two racing callers share one instance, because the second finds it set on the recheck.
     */
    @Override
    public AyahCacheDao ayahDao() {
        AyahCacheDao ayahCacheDao;
        if (this._ayahCacheDao != null) {
            return this._ayahCacheDao;
        }
        synchronized (this) {
            if (this._ayahCacheDao == null) {
                this._ayahCacheDao = new AyahCacheDaoImpl(this);
            }
            // Read into a local inside the lock, so the return doesn't depend on another read of
            // the volatile field.
            ayahCacheDao = this._ayahCacheDao;
        }
        return ayahCacheDao;
    }

    /**
     * Uses the same lazy, locked creation as ayahDao.
     */
    @Override
    public EditionCacheDao editionDao() {
        EditionCacheDao editionCacheDao;
        if (this._editionCacheDao != null) {
            return this._editionCacheDao;
        }
        synchronized (this) {
            if (this._editionCacheDao == null) {
                this._editionCacheDao = new EditionCacheDaoImpl(this);
            }
            editionCacheDao = this._editionCacheDao;
        }
        return editionCacheDao;
    }
}
