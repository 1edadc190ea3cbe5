/*
 * Lists the pre-adhan lead times, each with a localized label and a duration in milliseconds, for
 * example MIN20 is 1,200,000.
 */
package com.brarobex.utils;

import android.content.Context;

import com.brarobex.R;

import java.util.concurrent.TimeUnit;

public class PreAdhanUtils {

  public enum PreAdhanTime {
    NONE,
    MIN15,
    MIN20,
    MIN30;

    public String getName(Context context){
      // The label is picked by ordinal, so the pre_adhan_time array must follow the constant
      // order, with NONE at entry 0.
      return context.getResources().getStringArray(R.array.pre_adhan_time)[this.ordinal()];
    }

    public long getTimeLong(){
      switch (this){
        case NONE: return 0L;
        case MIN15: return TimeUnit.MINUTES.toMillis(15);
        case MIN20: return TimeUnit.MINUTES.toMillis(20);
        case MIN30: return TimeUnit.MINUTES.toMillis(30);
      }
      return 0L;
    }

  }

}
