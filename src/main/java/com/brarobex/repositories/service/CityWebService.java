/*
 * Retrofit declaration of the city list request, GET get-cities against the client's base URL.
 */
package com.brarobex.repositories.service;

import com.brarobex.models.City;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CityWebService {

    @GET("get-cities")
    Call<List<City>> fetchCities();
}
