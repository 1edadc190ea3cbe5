/*
 * Declares the abstract Hilt activity component. It implements the injectors for the calendar,
 * holiday edit, holidays, tracking, Al Kahf, hadith, hadith main, hint, main and widget preference
 * dialog activities. It also provides entry points for default ViewModel factories and for
 * building fragment components.
 */
package com.brarobex;

public abstract class MainComponentBase implements com.brarobex.page.calendar.CalendarActivityInjector,
    com.brarobex.page.holidays.HolidayEditInjector, com.brarobex.page.holidays.HolidaysInjector,
    com.brarobex.page.tracking.TrackingActivityInjector, com.brarobex.ui.activity.AlKahfActivityInjector,
    com.brarobex.ui.activity.HadithActivityInjector, com.brarobex.ui.activity.HadithMainActivityInjector,
    com.brarobex.ui.activity.HintActivityInjector, com.brarobex.ui.activity.MainActivityInjector,
    com.brarobex.ui.activity.WidgetPreferenceDialogActivityInjector, dagger.hilt.android.components.ActivityComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
    dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
