/*
 * Builds the display label for a user-defined calculation method from its Fajr and Isha settings.
 * It also decides whether a date falls within the method's yearly active period. The label
 * combines one formatted parameter per prayer, shown either as an angle or as whole minutes
 * depending on that prayer's type.
 */
package com.brarobex.utils;

import android.content.Context;

import com.brarobex.R;
import com.brarobex.entity.CustomCalculationMethod;

import org.joda.time.LocalDate;

public class CalculationMethodUtils {


    public enum NamazTypeValue {
        ANGLE,
        MINUTES
    }

    public static String provideCustomCalculationMethodName(Context context, CustomCalculationMethod customCalculationMethod) {
        return context.getString(R.string.custom_method_parameters,
                provideFajrCustomParameterName(context, customCalculationMethod),
                provideIshaCustomParameterName(context, customCalculationMethod));
    }

    /**
     * Reads the Fajr value and type and formats them under the first prayer's name.
     */
    private static String provideFajrCustomParameterName(Context context, CustomCalculationMethod customCalculationMethod) {
        float fajr = customCalculationMethod.getFajr();
        String fajrName = context.getString(R.string.namaz_1_name);
        CustomCalculationMethod.Type fajrType = customCalculationMethod.getFajrType();
        return getCustomMethodParameter(context, fajrName, fajr, fajrType);
    }

    /**
     * Works the same way for Isha, using the Isha value and type and the fifth prayer's name.
     */
    private static String provideIshaCustomParameterName(Context context, CustomCalculationMethod customCalculationMethod) {
        float fajr = customCalculationMethod.getIsha();
        String fajrName = context.getString(R.string.namaz_5_name);
        CustomCalculationMethod.Type fajrType = customCalculationMethod.getIshaType();
        return getCustomMethodParameter(context, fajrName, fajr, fajrType);
    }

    /**
     * Angles keep their float value, while minutes are truncated to int, so 15.7 becomes 15. A
     * type matching neither case leaves the result null, and a null type throws from the switch.
     */
    private static String getCustomMethodParameter(Context context, String namazName, float namazValue, CustomCalculationMethod.Type type) {
        String result = null;
        switch (type) {
            case ANGLE:
                result = context.getString(R.string.custom_method_angles_parameter, namazName, namazValue);
                break;

            case TIME:
                result = context.getString(R.string.custom_method_minutes_parameter, namazName, (int) namazValue);
                break;
        }
        return result;
    }

    /**
     * Returns true whenever periods are off. The end day is clamped to the month's length, so day
     * 31 in February becomes the 28th or 29th. If the start falls after the end, as with 1
     * November to 15 February, the end moves into the next year. The date is then tested as is and
     * shifted one year either way. A date of 10 January 2024 therefore fails against 1 November
     * 2024 to 15 February 2025, but matches through its 2025 copy.
     */
    public static boolean isInBoundsDate(CustomCalculationMethod method, LocalDate date) {

        if (!method.isPeriodEnabled()) {
            return true;
        }

        LocalDate startMethod = new LocalDate(date.getYear(), method.getMonthOfStart(), 1)
                .plusDays(method.getDayOfStart() - 1);
        LocalDate endMonth = new LocalDate(date.getYear(), method.getMonthOfEnd(), 1);
        LocalDate endMethod = endMonth.withDayOfMonth(
                Math.min(method.getDayOfEnd(), endMonth.dayOfMonth().getMaximumValue()));

        if (startMethod.isAfter(endMethod)) {
            endMethod = endMethod.plusYears(1);
        }

        boolean isInCurrentYear = !(date.isBefore(startMethod) || date.isAfter(endMethod));

        boolean isInPrevYear = !(date.minusYears(1).isBefore(startMethod)
                || date.minusYears(1).isAfter(endMethod));

        boolean isInNextYear = !(date.plusYears(1).isBefore(startMethod)
                || date.plusYears(1).isAfter(endMethod));


        return isInCurrentYear || isInPrevYear || isInNextYear;
    }


}
