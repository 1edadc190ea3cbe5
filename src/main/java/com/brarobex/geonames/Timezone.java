/*
 * Only gmtOffset of the JSON timezone object is mapped; the searcher's mapper ignores the rest.
 */
package com.brarobex.geonames;

public class Timezone {
    public int gmtOffset;
}
