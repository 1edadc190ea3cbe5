package com.brarobex.network;

import com.brarobex.network.dbVersionChecker.CheckerResponce;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Api service for checking if prayers database was changed since given time for the
 * given cities codes
 */
public interface DbVersionCheckerService {

    /**
     * @param timestamp timestamp to compare the database version against
     * @param cities    cities codes in string format joined by comma ',' symbol
     * @return @see CheckerResponce with true if some info was changed, false otherwise
     */
    @GET("v5/compare-versions")
    Single<CheckerResponce> checkIfVersionChanged(@Query("timestamp") String timestamp, @Query("cityids") String cities);
}
