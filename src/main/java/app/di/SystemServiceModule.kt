/*
 * Hands out Android system services and app helpers that need a Context. BatteryOptimizationHelper
 * and AlarmScheduler are built fresh per call, while providePrayerRepository returns
 * RepositoryImpl's instance.
 */
package app.di

import android.content.Context
import android.location.LocationManager
import android.os.Vibrator
import com.brarobex.notifications.AlarmScheduler
import app.repository.PrayerRepository
import app.repository.RepositoryImpl
import app.prayer.schedule.BatteryOptimizationHelper

class SystemServiceModule {

    fun provideLocationManager(context: Context): LocationManager {
        // The as cast throws if getSystemService returns null, so a device without this service
        // fails here.
        return context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    fun provideVibrator(context: Context): Vibrator {
        return context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    fun providePrayerRepository(context: Context): PrayerRepository {
        return RepositoryImpl.getInstance(context)
    }

    fun provideBatteryOptimizationHelper(context: Context): BatteryOptimizationHelper {
        return BatteryOptimizationHelper(context)
    }

    fun provideNotifier(context: Context): AlarmScheduler {
        return AlarmScheduler(context)
    }
}
