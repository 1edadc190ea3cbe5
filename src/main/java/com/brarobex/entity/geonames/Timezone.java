/*
 * Holds a time zone record that Gson fills from the JSON keys given by the serialized names.
 */
package com.brarobex.entity.geonames;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Timezone {
    @SerializedName("gmtOffset")
    private float gmt;
    @Expose
    @SerializedName("dstOffset")
    private float gmtOffset;
    @Expose
    @SerializedName("timeZoneId")
    private String timeZoneId;

    public float getGmt() {
        return gmt;
    }

    public void setGmt(float gmt) {
        this.gmt = gmt;
    }

    public float getGmtOffset() {
        return gmtOffset;
    }

    public void setGmtOffset(float gmtOffset) {
        this.gmtOffset = gmtOffset;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }
}
