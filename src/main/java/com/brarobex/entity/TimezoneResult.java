/*
 * Gson-mapped holder for a single "dst" value; it stays null when the key is missing from the
 * JSON.
 */
package com.brarobex.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimezoneResult {

    @Expose
    @SerializedName("dst")
    private Integer dst;

    public Integer getDst() {
        return dst;
    }

    public void setDst(Integer dst) {
        this.dst = dst;
    }

}
