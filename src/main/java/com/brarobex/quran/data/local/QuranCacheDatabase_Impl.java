package com.brarobex.quran.data.local;

import androidx.room.InvalidationTracker;

import dao.AyahCacheDao;
import dao.AyahCacheDaoImpl;
import dao.EditionCacheDao;
import dao.EditionCacheDaoImpl;

import j1.s_2;
import j1.v_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import n1.g_2;
import n1.h_2;

/**
 * Each DAO getter below hands out one shared instance per database object, created on first use.
 */
public final class QuranCacheDatabase_Impl extends QuranCacheDatabase {
    private volatile AyahCacheDao _ayahCacheDao;
    private volatile EditionCacheDao _editionCacheDao;

    @Override
    protected h_2 h(j1.h_2 configuration) {
        // The first hash after the callback equals the identity_hash written in a(). Changing the
        // table statements means updating both, or they fall out of step.
        v_2 openHelper = new v_2(configuration, new v_2.b_2(1) {
            @Override
            public void a(g_2 db) {
                // The composite key allows one row per edition and ayah number, so a second row
                // for the same pair conflicts instead of duplicating.
                db.t("CREATE TABLE IF NOT EXISTS `ayah_cache` (`edition` TEXT NOT NULL, `ayahNumber` INTEGER NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`edition`, `ayahNumber`))");
                db.t("CREATE TABLE IF NOT EXISTS `edition_cache` (`identifier` TEXT NOT NULL, `name` TEXT NOT NULL, `englishName` TEXT NOT NULL, `languageCode` TEXT NOT NULL, `editionType` TEXT NOT NULL, PRIMARY KEY(`identifier`))");
                db.t("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Fixed id 42 with INSERT OR REPLACE keeps a single master row however often this
                // runs.
                db.t("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e41063810d49fd0920df638698b8062d')");
            }

            @Override
            public void b(g_2 db) {
                // Both cache tables are dropped before any entry in h receives db. A null h skips
                // the loop.
                db.t("DROP TABLE IF EXISTS `ayah_cache`");
                db.t("DROP TABLE IF EXISTS `edition_cache`");
                List list = QuranCacheDatabase_Impl.this.h;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((s_2.b_2) it.next()).b(db);
                    }
                }
            }

            @Override
            public void c(g_2 db) {
                List list = QuranCacheDatabase_Impl.this.h;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((s_2.b_2) it.next()).a(db);
                    }
                }
            }

            @Override
            public void d(g_2 db) {
                // db is stored in field a before x and the entries in h run, so they see it
                // already set.
                QuranCacheDatabase_Impl.this.a = db;
                QuranCacheDatabase_Impl.this.x(db);
                List list = QuranCacheDatabase_Impl.this.h;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((s_2.b_2) it.next()).c(db);
                    }
                }
            }

            @Override
            public void e(g_2 db) {
            }

            @Override
            public void f(g_2 db) {
                l1.b_2.b(db);
            }

            @Override
            public v_2.c_2 g(g_2 db) {
                HashMap hashMap = new HashMap(3);
                // The fourth argument mirrors each column's place in the PRIMARY KEY clause:
                // edition 1, ayahNumber 2, value 0.
                hashMap.put("edition", new l1.e_2.a_2("edition", "TEXT", true, 1, null, 1));
                hashMap.put("ayahNumber", new l1.e_2.a_2("ayahNumber", "INTEGER", true, 2, null, 1));
                hashMap.put("value", new l1.e_2.a_2("value", "TEXT", true, 0, null, 1));
                l1.e_2 ayahCacheInfo = new l1.e_2("ayah_cache", hashMap, new HashSet(0), new HashSet(0));
                l1.e_2 ayahCacheExisting = l1.e_2.a(db, "ayah_cache");
                // A mismatch with the table read from db returns a failing result holding both
                // descriptions. edition_cache is then not checked.
                if (!ayahCacheInfo.equals(ayahCacheExisting)) {
                    return new v_2.c_2(false, "ayah_cache(com.brarobex.quran.data.local.AyahEntity).\n Expected:\n" + ayahCacheInfo + "\n Found:\n" + ayahCacheExisting);
                }
                HashMap hashMap2 = new HashMap(5);
                hashMap2.put("identifier", new l1.e_2.a_2("identifier", "TEXT", true, 1, null, 1));
                hashMap2.put("name", new l1.e_2.a_2("name", "TEXT", true, 0, null, 1));
                hashMap2.put("englishName", new l1.e_2.a_2("englishName", "TEXT", true, 0, null, 1));
                hashMap2.put("languageCode", new l1.e_2.a_2("languageCode", "TEXT", true, 0, null, 1));
                hashMap2.put("editionType", new l1.e_2.a_2("editionType", "TEXT", true, 0, null, 1));
                l1.e_2 editionCacheInfo = new l1.e_2("edition_cache", hashMap2, new HashSet(0), new HashSet(0));
                l1.e_2 editionCacheExisting = l1.e_2.a(db, "edition_cache");
                if (!editionCacheInfo.equals(editionCacheExisting)) {
                    return new v_2.c_2(false, "edition_cache(com.brarobex.quran.data.local.EditionEntity).\n Expected:\n" + editionCacheInfo + "\n Found:\n" + editionCacheExisting);
                }
                // Success only when both tables match.
                return new v_2.c_2(true, null);
            }
        }, "e41063810d49fd0920df638698b8062d", "0d97f0051a3653b6057e62f2eedbf05a");
        h_2.b_2 helperConfiguration = h_2.b_2.a(configuration.a).d(configuration.b).c(openHelper).b();
        return configuration.c.a(helperConfiguration);
    }

    @Override
    protected InvalidationTracker g() {
        // These names must be spelled exactly as in the CREATE statements.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "ayah_cache", "edition_cache");
    }

    @Override
    protected Map q() {
        HashMap hashMap = new HashMap();
        hashMap.put(AyahCacheDao.class, AyahCacheDaoImpl.getRequiredConverters());
        hashMap.put(EditionCacheDao.class, EditionCacheDaoImpl.getRequiredConverters());
        return hashMap;
    }

    @Override
    public Set p() {
        return new HashSet();
    }

    @Override
    public List j(Map map) {
        return new ArrayList();
    }

    @Override
    public AyahCacheDao ayahDao() {
        AyahCacheDao ayahCacheDao;
        // The volatile field lets this unlocked read see a fully built DAO. The recheck under the
        // lock stops racing threads from creating two.
        if (this._ayahCacheDao != null) {
            return this._ayahCacheDao;
        }
        synchronized (this) {
            if (this._ayahCacheDao == null) {
                this._ayahCacheDao = new AyahCacheDaoImpl(this);
            }
            ayahCacheDao = this._ayahCacheDao;
        }
        return ayahCacheDao;
    }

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
