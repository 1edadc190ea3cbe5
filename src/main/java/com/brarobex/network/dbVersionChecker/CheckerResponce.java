/*
 * Gson target for the JSON field "Changed"; the boxed Boolean stays null when the response omits
 * it.
 */
package com.brarobex.network.dbVersionChecker;

import com.google.gson.annotations.SerializedName;

public class CheckerResponce {

    @SerializedName("Changed")
    private Boolean mChanged;

    public Boolean getChanged() {
        return mChanged;
    }

    public void setChanged(Boolean mChanged) {
        this.mChanged = mChanged;
    }

}
