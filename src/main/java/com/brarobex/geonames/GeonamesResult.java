/*
 * Top-level shape of a GeoNames search response: a total count plus the matching places.
 */
package com.brarobex.geonames;

public class GeonamesResult {
    public int totalResultsCount;
    public Geoname[] geonames;
}
