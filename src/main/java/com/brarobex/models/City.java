/*
 * Holds a city's id, name, coordinates, country code, GMT offset and external flag. Only id and
 * name carry Gson's Expose and SerializedName annotations, while every other field is marked for
 * Jackson to ignore. With Jackson those fields are skipped, and with Gson set to require Expose
 * only id and name are handled. The empty constructor lets such libraries create instances, and
 * each setter returns this so that calls can be chained.
 */
package com.brarobex.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class City {

  @Expose
  @SerializedName("id")
  public int id;
  @Expose
  @SerializedName("name")
  public String name;

  @JsonIgnore
  public String latitude;
  @JsonIgnore
  public String longitude;
  @JsonIgnore
  public String countryCode;
  @JsonIgnore
  public float gmtOffset;

  @JsonIgnore
  public boolean isExternal;

  public City() {
  }

  public City(int id, String name, String latitude, String longitude, String countryCode, float gmtOffset,
      boolean isExternal) {
    this.id = id;
    this.name = name;
    this.latitude = latitude;
    this.longitude = longitude;
    this.countryCode = countryCode;
    this.gmtOffset = gmtOffset;
    this.isExternal = isExternal;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public City setId(int id) {
    this.id = id;
    return this;
  }

  public City setName(String name) {
    this.name = name;
    return this;
  }

  public City setLatitude(String latitude) {
    this.latitude = latitude;
    return this;
  }

  public City setLongitude(String longitude) {
    this.longitude = longitude;
    return this;
  }

  public City setCountryCode(String countryCode) {
    this.countryCode = countryCode;
    return this;
  }

  public City setGmtOffset(float gmtOffset) {
    this.gmtOffset = gmtOffset;
    return this;
  }

  public City setExternal(boolean external) {
    isExternal = external;
    return this;
  }
}
