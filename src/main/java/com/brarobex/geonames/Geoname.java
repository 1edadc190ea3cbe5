/*
 * Receives one place entry of a GeoNames search response, filled by Jackson from JSON properties
 * named like the fields.
 */
package com.brarobex.geonames;

public class Geoname {
    public int geonameId;
    public String toponymName;
    public String name;
    public String lat;
    public String lng;
    public String fcl;
    public String fcode;
    public String countryCode;
    public Timezone timezone;
}
