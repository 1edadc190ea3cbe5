package com.brarobex.data.database.room;

import g9.CityDao;
import g9.HadithDao;
import t0.w_2;

/**
 * Abstract: both DAO getters are implemented outside this class.
 */
public abstract class AppDatabase extends w_2 {

   public abstract CityDao getCityDao();

   public abstract HadithDao getHadithDao();
}
