package com.brarobex.model.datasources.local.entity;

import java.util.List;

/**
 * Plain field holder. Coordinates are kept as strings, and the boxed gmt and gmtOffset stay null
 * until assigned.
 */
public class FavoriteCityEntity {

    public int id;
    public String name;
    public String region;
    public String countryCode;
    public String latitude;
    public String longitude;
    public int adjustingMethod;
    public int juristicMethod;
    public int calculationMethod;
    public String customCalculationMethod;
    public String timeZoneId;
    public boolean isExternal;
    public boolean isPinned;
    public Integer gmt;
    public Integer gmtOffset;
    public List<Long> deltas;
}
