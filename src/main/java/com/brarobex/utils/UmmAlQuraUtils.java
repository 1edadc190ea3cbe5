/*
 * Computes an extra Isha offset in milliseconds, nonzero only under the Umm al-Qura method during
 * Islamic month 9.
 */
package com.brarobex.utils;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.CalculationParameters;
import com.brarobex.data.SettingsManager;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.joda.time.LocalDate;

public class UmmAlQuraUtils {

    public static long getIshaCorrection(Calendar calendar,
                                         CalculationParameters calculationParameters,
                                         SettingsManager settingsManager) {
        if (calculationParameters.method == CalculationMethod.UMM_AL_QURA) {
            // The month test uses the Islamic date after the corrections DateUtils derives from
            // settingsManager, so those corrections can move which days get the offset.
            LocalDate islamicDate = DateUtils.provideIslamicDateWithCorrections(calendar,
                    settingsManager);
            // Umm al-Qura shifts Isha by 30 minutes in the ninth Islamic month (Ramadan)
            if (islamicDate.monthOfYear().get() == 9) {
                // Equals 1,800,000 ms.
                return TimeUnit.MINUTES.toMillis(30);
            }
        }
        // A zero result leaves Isha unchanged when added.
        return 0;
    }
}
