/*
 * Gson model of a GeoNames timezone: the JSON "gmtOffset" goes into gmt, "dstOffset" goes into the
 * field named gmtOffset, and the id is read under either key spelling.
 */
package com.brarobex.data.entity.geonames;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Timezone
{

    @SerializedName("gmtOffset")
    private float gmt;

    @SerializedName(value = "timezoneId", alternate = "timeZoneId")
    private String timeZoneId;

    public float getGmt() {
        return gmt;
    }

    /**
     * Returns the value read from JSON "dstOffset"; the JSON "gmtOffset" value is returned by
     * getGmt.
     */
    public float getGmtOffset() {
        return gmtOffset;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setGmt(float gmt) {
        this.gmt = gmt;
    }

    public void setGmtOffset(float gmtOffset) {
        this.gmtOffset = gmtOffset;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    @SerializedName("dstOffset")
    private float gmtOffset;

}
